/*
 * Handles the update button of one bound-account row and picks the next screen by the account's
 * type. Both screens are started for a result on the adapter's activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrovan.scity.ui.personal.bind.PersonalBindUpdate;
import com.dalrovan.scity.zxing.activity.CaptureActivity;

final class BindAccountClickListener implements View.OnClickListener {
	final BindAccountAdapter owner;
	final int position;

	BindAccountClickListener(BindAccountAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only an exact "email" type opens PersonalBindUpdate, with the account serialized as the
		// "account" extra; any other type opens the capture screen.
		if (owner.accounts.getAccount(position).getAccountType().equals("email")) {
			Intent intent = new Intent(owner.activity, PersonalBindUpdate.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("account", owner.accounts.getAccount(position));
			intent.putExtras(bundle);
			owner.activity.startActivityForResult(intent, 3);
		} else {
			Intent intent = new Intent(owner.activity, CaptureActivity.class);
			owner.activity.startActivityForResult(intent, 2);
		}
	}
}
