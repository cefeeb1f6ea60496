/*
 * Lists the user's bound accounts, showing each account and its type with an update button whose
 * listener opens a screen for that row. The data comes from a ResultBindAccounts swapped in by
 * setAccounts, which does not notify observers itself.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts;

public final class BindAccountAdapter extends BaseAdapter {
	FragmentActivity activity;
	ResultBindAccounts accounts;
	
	public BindAccountAdapter(FragmentActivity activity){
		this.activity = activity;
		// Starts with an empty-constructed result so the field is not null before setAccounts is
		// called.
		accounts = new ResultBindAccounts();
	}
	
	public void setAccounts(ResultBindAccounts accounts){
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		return accounts.getAccounts().size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.getAccount(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BindAccountViewHolder holder;
		// Views are looked up once per inflated row and cached in a BindAccountViewHolder tag.
		if (convertView == null) {
			holder = new BindAccountViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.item_user_bind, null);
			holder.accountView = (TextView) convertView.findViewById(R.id.txt_account);
			holder.bindIcon = (ImageView) convertView.findViewById(R.id.img_bind_from);
			holder.bindFromView = (TextView) convertView.findViewById(R.id.txt_bind_from);
			holder.updateButton = (ImageButton) convertView.findViewById(R.id.btn_bind_update);
			convertView.setTag(holder);
		} else {
			holder = (BindAccountViewHolder) convertView.getTag();
		}
		holder.accountView.setText(accounts.getAccount(position).getAccount());
		holder.bindFromView.setText(accounts.getAccount(position).getAccountType());
		// A new listener is set on every bind, so a recycled row's button carries its current
		// position.
		holder.updateButton.setOnClickListener(new BindAccountClickListener(this, position));
		return convertView;
	}
}
