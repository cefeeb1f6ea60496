/*
 * Hosts the fragment whose class name is given in the "fragment" extra, created by reflection and
 * placed in the fragment container. A header title is shown, with the back button made visible,
 * only when the new fragment already carries arguments. The title is taken from its "title"
 * argument or, failing that, from the "title" intent extra.
 */
package com.dalrovan.scity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.dalrovan.icity.mobile.R;

public class ForFragmentUI extends CommonHeadUI{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_for_fragment);
		if (getIntent()!=null) {
			Intent data = getIntent();
			String fragClass = data.getStringExtra("fragment");
			Class<?> config;
			try {
				config = Class.forName(fragClass);
				Fragment fragment = (Fragment)config.newInstance();
				// A fresh instance has arguments only if its constructor set them; otherwise no
				// header title is shown.
				Bundle args = fragment.getArguments();
				if(args!=null){
					String title = args.getString("title");
				    if(TextUtils.isEmpty(title)){
				    	title = data.getStringExtra("title");
				    }
					if(!TextUtils.isEmpty(title)){
						// actionHead is called before back is used, because it is the method that
						// looks the back button up.
						actionHead(title);
					    back.setVisibility(View.VISIBLE);
				    }
				}
			   // The fragment is added whether or not a title was shown; the caught reflection
			   // failures leave the container empty.
			   getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	

}
