/*
 * Shows up to three card IDs passed as the "PWD_CARD" string list extra, each decrypted with
 * ReversibleCipher using a string resource as the key, and hides card rows that have no ID. Two
 * click handlers open the activity rules screen and the auto-recharge help screen.
 */
package com.dalrovan.scity.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.CommonHeadUI;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReversibleCipher;

public class PersonalGetTrafficUI extends CommonHeadUI {
	private View cardLayout1;
	private View cardLayout2;
	private View cardLayout3;
	private TextView card1Text;
	private TextView card2Text;
	private TextView card3Text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal_get_traffic_ui);
		actionHead("活动专区");
		back.setVisibility(View.VISIBLE);
		cardLayout1 = this.findViewById(R.id.cardLayout1);
		cardLayout2 = this.findViewById(R.id.cardLayout2);
		cardLayout3 = this.findViewById(R.id.cardLayout3);
		card1Text = (TextView) this.findViewById(R.id.card1);
		card2Text = (TextView) this.findViewById(R.id.card2);
		card3Text = (TextView) this.findViewById(R.id.card3);
		Intent intent = this.getIntent();
		// The extra is iterated without a null check, so the caller must supply it.
		List<String> encryptCardIds = intent.getStringArrayListExtra("PWD_CARD");
		List<String> cardIds = new ArrayList<String>();
		// Entries are decrypted in list order, so the Nth card row shows the Nth entry.
		for (String cardId : encryptCardIds) {
			cardIds.add(new ReversibleCipher().decrypt(cardId, getResources().getString(R.string.test_str)));
		}

		// Exactly three entries fill every row and two hide the third; any other count, including
		// four or more, shows only the first entry, so the list needs at least one.
		if (cardIds.size() == 3) {
			card1Text.setText(cardIds.get(0));
			card2Text.setText(cardIds.get(1));
			card3Text.setText(cardIds.get(2));
		} else if (cardIds.size() == 2) {
			card1Text.setText(cardIds.get(0));
			card2Text.setText(cardIds.get(1));
			cardLayout3.setVisibility(View.GONE);
		} else {
			card1Text.setText(cardIds.get(0));

			cardLayout2.setVisibility(View.GONE);
			cardLayout3.setVisibility(View.GONE);
		}

	}

	/**
	 * 点击查看活动规则
	 * 
	 * @param v
	 */
	public void activity_rule_click(View v) {

		this.startActivity(new Intent(this.getApplicationContext(), TrafficRuleUI.class));
	}

	/**
	 * 点击查看 自动充值帮助
	 * 
	 * @param v
	 */
	public void auto_recharge_help_click(View v) {
		this.startActivity(new Intent(this.getApplicationContext(), TrafficAutoRechargeHelpUI.class));
	}
}
