/*
 * Shows the help layout and gives taps on its image to a PersonalHelpBackListener built with this
 * activity.
 */
package com.dalrovan.scity.ui.personal;

import android.os.Bundle;
import android.widget.ImageView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.CommonHeadUI;

import unnamed.PersonalHelpBackListener;

public class PersonalHelpUI extends CommonHeadUI {
	private ImageView helpImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal_help_ui);
		// Looked up after setContentView, since before it the view is not in the hierarchy.
		helpImage = (ImageView) this.findViewById(R.id.per_help_img);
		helpImage.setOnClickListener(new PersonalHelpBackListener(this));
	}
}
