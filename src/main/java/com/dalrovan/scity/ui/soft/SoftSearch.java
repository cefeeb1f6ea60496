/*
 * App search screen. Submitting a keyword asks AppListAdapter to search, and the adapter, a shared
 * ListAdapterHolder and a PullToRefreshListView render the results. The activity subscribes to
 * event 31 for its whole lifetime and redraws the list when such an event carries code 5. Item
 * clicks are forwarded to the adapter, and a pull-down only builds a time label.
 */
package com.dalrovan.scity.ui.soft;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshBase;
import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.BaseActivity;

import unnamed.AppListAdapter;
import unnamed.CodeMessageEvent;
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;
import unnamed.ListAdapterHolder;
import unnamed.PullRefreshListener;
import unnamed.RefreshMode;

public class SoftSearch extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
															TextView.OnEditorActionListener,
															PullRefreshListener<ListView>,
															AppEventCallback {
	private EditText keyWordEdit;
	private TextView cancelButton;
	
	private AppListAdapter adapter;
	/**
	 * Items per row; it is read from resources in onCreate and handed to the adapter, with 1 as
	 * the default.
	 */
	private int lineCount = 1;
	private PullToRefreshListView  listView;
	private ListAdapterHolder holder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soft_search);
		keyWordEdit = (EditText) findViewById(R.id.soft_search_key_word);
		keyWordEdit.setOnEditorActionListener(this);
		cancelButton = (TextView) findViewById(R.id.soft_cancel);
		cancelButton.setOnClickListener(this);
		
		lineCount = getResources().getInteger(R.integer.line_count);
		// Must stay paired with the unregister in onDestroy so the dispatcher does not keep a
		// finished activity.
		EventDispatcher.register(31, this);
		
		listView = (PullToRefreshListView) findViewById(R.id.app_list);
		holder = new ListAdapterHolder();
		listView.a(holder.listener);
		listView.a(RefreshMode.DISABLED);
		// The adapter is built with the list and holder, and holder.init() runs after it.
		adapter = new AppListAdapter(listView,holder,lineCount);
		holder.init();
		listView.a((PullRefreshListener) this);
		listView.a((AdapterView.OnItemClickListener) this);
	}
	
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}	
	
	@Override
	protected void onDestroy() {
		EventDispatcher.unregister(31, this);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {					
        case R.id.soft_cancel:
        	finish();
        	break;
		default:
			break;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		adapter.onItemClick(arg0, arg1, arg2, arg3);
	}
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i("onPullDownToRefresh","onPullDownToRefresh");
		// Formats the current date and time in abbreviated form and passes the label to the object
		// returned by refreshView.g().
		String label = DateUtils.formatDateTime(this,System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.g().a(label);
	}

	@Override
	public final void onPullUpToRefresh() {
		Log.i("onPullUpToRefresh","onPullUpToRefresh");
	}




	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
		// The IME search action or any key-up event submits the trimmed keyword; the event is
		// always consumed.
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
	               ( 	event != null && 
						event.getAction() == KeyEvent.ACTION_UP
					)) {
			String keyWord = keyWordEdit.getText().toString().trim();
			if(keyWord != null){
				adapter.searchApps(keyWord);
			}
		}
		
		return true;
	}

	@Override
	public final void onEvent(int eventId, AppEvent event) {
		switch (eventId) {
		case 31:
		   // Casts the event to CodeMessageEvent, so events with id 31 are expected to be of that
		   // type; only code 5 triggers a redraw.
		   if(event != null && ((CodeMessageEvent)event).code == 5){
			   if(adapter != null)
				   adapter.notifyDataSetChanged();
		   }
			break;

		default:
			break;
		}
		
	}

}
