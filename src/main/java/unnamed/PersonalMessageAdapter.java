/*
 * List adapter for system messages whose rows scroll sideways to show a delete button. getView
 * binds each row and stores its position as a tag on the delete button and content view, and
 * onClick reads that tag back. Delete asks the fragment to confirm; a content tap either puts a
 * detail fragment into the thirdMenuFragment container when the activity is a PersonalUI, or
 * starts a web-view activity with the message content. reloadMessages and removeMessage change the
 * inherited item list and then refresh the list view.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.push.Messages;
import com.dalrovan.scity.fragment.personal.PersonalSystemMsgFragment;
import com.dalrovan.scity.ui.personal.PersonalSystemMsgWebViewUI;
import com.dalrovan.scity.ui.personal.PersonalUI;

public final class PersonalMessageAdapter extends BaseItemAdapter implements View.OnClickListener{

	private PersonalSystemMsgFragment fragment;
	private int itemWidth;

	protected FragmentHost listener;
	
	public PersonalMessageAdapter(PersonalSystemMsgFragment fragment, int itemWidth) {
		this.fragment = fragment;
		this.itemWidth = itemWidth;
		
	}
	
	public PersonalMessageAdapter(PersonalSystemMsgFragment fragment, int itemWidth, FragmentHost listener) {
		this.fragment = fragment;
		this.itemWidth = itemWidth;
		this.listener = listener;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder = null;
		if (convertView == null) {
			Log.i("i", ""+position);
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.sysmsgui_item_list, null);
			holder = new MessageHolder(this);
			holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			holder.actionView = convertView.findViewById(R.id.ll_action);
			holder.deleteButton = (Button) convertView.findViewById(R.id.sysmsg_delete_btn);
			holder.titleView = (TextView) convertView.findViewById(R.id.system_msg_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.system_msg_time);
			holder.contentView = convertView.findViewById(R.id.ll_content);
			// Content width is set to itemWidth once, when the row is inflated; reused rows keep
			// it.
			holder.contentView.getLayoutParams().width = itemWidth;
			
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		
		// A reused row may still be scrolled sideways from its previous item, so it is reset to
		// the start.
		if(holder.scrollView.getScrollX() != 0) {
			holder.scrollView.scrollTo(0, 0);
		}
		
		// The position tag tells onClick which item was tapped; it is rewritten on every bind
		// because rows are reused for other positions.
		holder.deleteButton.setTag(position);
		
		holder.deleteButton.setOnClickListener(this);
		
		Messages msg = (Messages) getItem(position);
		holder.titleView.setText(msg.getDetail());
		holder.timeView.setText(msg.getExtra());
		
		holder.contentView.setTag(position);
		holder.contentView.setOnClickListener(this);
		
		return convertView;
	}


	
	public void reloadMessages() {
		// Appends to the current items rather than replacing them, so two calls list each message
		// twice.
		items.addAll(DatabaseManager.getMessages());
		
		notifyDataSetChanged();
	}

	public void removeMessage(int position) {
		// -1 removes every message; any other value is the index to remove.
		if(position == -1) {
			items.clear();
		} else {
			items.remove(position);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Both click targets carry the Integer position tag set in getView.
		int pos = (Integer) v.getTag();
		switch (v.getId()) {
			case R.id.sysmsg_delete_btn:
				if (fragment != null) {
					fragment.confirmDelete(pos);
				}
				break;
			case R.id.ll_content:
				if (fragment.getActivity() != null) {
					if (fragment.getActivity() instanceof PersonalUI) {
						FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
						NewsDetailFragment f = NewsDetailFragment.newInstance(listener, ((Messages)items.get(pos)).getContent(), ((Messages)items.get(pos)).getDetail(),((Messages)items.get(pos)).getExtra());
						ft.replace(R.id.thirdMenuFragment, f);
						ft.commit();
						// listener is null when the two-argument constructor was used.
						if (null != listener) {
							listener.onDetailShown();
						}
					} else {
						Intent intent = new Intent();
						intent.setClass(fragment.getActivity(), PersonalSystemMsgWebViewUI.class);
						intent.putExtra("MsgContent", ((Messages)items.get(pos)).getContent());
						fragment.startActivity(intent);
					}
				}
				break;
			default:
				break;
		}
	}
}
