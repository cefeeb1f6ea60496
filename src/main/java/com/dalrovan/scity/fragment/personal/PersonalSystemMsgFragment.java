/*
 * Shows the system message list and asks for confirmation before deleting. onCreateView builds the
 * view, while the adapter is made only in onActivityCreated, once the screen width can be read,
 * and is then told to reload its messages. hideTitle works before or after the view exists because
 * it also records the request in titleHidden.
 */
package com.dalrovan.scity.fragment.personal;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;

import unnamed.BaseTrackedFragment;
import unnamed.DeleteMessageClickListener;
import unnamed.FragmentHost;
import unnamed.IcityDialogBuilder;
import unnamed.PersonalMessageAdapter;
import unnamed.SystemMsgCancelListener;
import unnamed.ToastUtil;

public class PersonalSystemMsgFragment extends BaseTrackedFragment {

	private boolean titleHidden = false;

	private ListView messageList;

	private PersonalMessageAdapter adapter;

	private View titleView;

	public PersonalSystemMsgFragment() {
		Bundle args = new Bundle();
		args.putString("title", "系统消息");
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		View v = arg0.inflate(R.layout.fragment_personal_msg, null);
		
		titleView = v.findViewById(R.id.personal_fragment_msg_title);
		// Applies a hideTitle call that came before the view was created.
		if (titleHidden) 
			titleView.setVisibility(View.GONE);	
		
		messageList = (ListView) v.findViewById(R.id.system_msg);
		// The nomsg view replaces the list whenever the adapter reports zero items.
		messageList.setEmptyView(v.findViewById(R.id.nomsg));
		
		return v;
	}

	public final void hideTitle() {
		if (titleView != null) 
			titleView.setVisibility(View.GONE);	
		titleHidden = true;
	}

	/**
	 * @see android.support.v4.app.Fragment#onActivityCreated(Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// With a host set, the adapter gets five-eighths of the screen width plus the fragment
		// host, for example 1080 px gives 675 px; without one it gets the full width.
		if (host != null) adapter = new PersonalMessageAdapter(this, dm.widthPixels * 5 / 8, getFragmentHost());
		else              adapter = new PersonalMessageAdapter(this, dm.widthPixels);
		
		messageList.setAdapter(adapter);
		adapter.reloadMessages();
	}
	
	public final void confirmDelete(int messageId) {
		// A messageId of -1 means all messages. With an empty list a toast is shown instead of a
		// dialog; otherwise the prompt wording depends on whether one message or all are targeted,
		// and the id goes on to the delete listener.
		if (messageId == -1 && adapter.getCount() == 0) 
			ToastUtil.makeText(getActivity(), "无消息可以删除.", Toast.LENGTH_SHORT).show();
		else { 
			new IcityDialogBuilder(getActivity())
					.setMessage(messageId == -1?"是否删除全部消息?":"是否删除当前消息?")
					.setLeftButton("确定", new DeleteMessageClickListener(this, messageId))
					.setRightButton("取消", new SystemMsgCancelListener(this))
					.setCancelable(true).show();
		}
	}
	
    /**
     * Static accessor for the adapter field; it returns null until onActivityCreated has run.
     */
    public static PersonalMessageAdapter getAdapter(
            PersonalSystemMsgFragment param0) {
        return param0.adapter;
    }

	public static PersonalSystemMsgFragment newInstance(final FragmentHost frgHost) {
		PersonalSystemMsgFragment fragment = new PersonalSystemMsgFragment();
		// The host is set before the fragment is attached, so the host != null test in
		// onActivityCreated sees it.
		fragment.setHost(frgHost);
		return fragment;
	}
}
