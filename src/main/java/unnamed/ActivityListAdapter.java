/*
 * Shows ActivityBean entries two to a row in a PullToRefreshListView, filled from three built-in
 * sample activities. loadSampleActivities, also reached through refresh and reset, empties the
 * list and shows the loading state through ListAdapterHolder. It then adds the samples, hides the
 * loading state and posts an ActivityRefreshTask 700 ms later. getView inflates a two-half row
 * once and keeps an array of two ActivityViewHolder objects in its tag. On every call it binds
 * flat entries position * 2 and position * 2 + 1 into those holders.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.ActivityBean;

import java.util.ArrayList;

public final class ActivityListAdapter extends BaseAdapter {

	/** 数据源. */
	private ArrayList<ActivityBean> activities = new ArrayList<ActivityBean>();
	/** 列表视图. */
	PullToRefreshListView listView;
	/** 加载回调. */
	private ListAdapterHolder listener;
	/**
	 * Obtained from the application context in the constructor; getView uses it to resolve the ids
	 * of the two row halves.
	 */
	ApiConfig resources;

	@Override
	public Object getItem(int position) {
		return getActivity(position);
	}

	/**
	 * Returns null instead of throwing for indexes at or past the end, which is how getView
	 * detects an empty right half when the list has an odd size.
	 */
	private ActivityBean getActivity(int position) {
		if (position < activities.size()) {
			return activities.get(position);
		} else {
			return null;
		}
	}

	public ActivityListAdapter(PullToRefreshListView listView, ListAdapterHolder listener) {
		this.listView = listView;
		this.listener = listener;
		this.listView.a(this);
		resources = ApiConfig.getInstance(listView.getContext().getApplicationContext());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// Counts rows, rounded up: 3 activities give (3 + 1) / 2 = 2 rows, and the second row
		// holds only entry 2; 0 activities give 0 rows.
		return (activities.size() + 1) / 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ActivityViewHolder[] holders = new ActivityViewHolder[2];
		// 最后新建的holder，复用视图时为null
		ActivityViewHolder lastHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_two, null);
			for (int i = 0; i < 2; i++) {
				ActivityViewHolder holder = new ActivityViewHolder(this);
				holders[i] = holder;
				lastHolder = holder;
				// Each half is found by the id ApiConfig returns for "item0" or "item1", and its
				// children are looked up inside that half, so both halves can use the same child
				// ids.
				holder.itemView = convertView.findViewById(resources.getId("item" + i));
				holder.itemContent = holder.itemView.findViewById(R.id.activity_view);
				holder.statusView = (TextView) holder.itemView.findViewById(R.id.activity_status);
				// imageView
				holder.imageLoader = new ImageLoaderView((ImageView) holder.itemView.findViewById(R.id.activity_image));
				holder.titleView = (TextView) holder.itemView.findViewById(R.id.activity_title);
				holder.publisherView = (TextView) holder.itemView.findViewById(R.id.publisher);
				holder.timeView = (TextView) holder.itemView.findViewById(R.id.activity_time);
				holder.joinCountView = (TextView) holder.itemView.findViewById(R.id.join_count);
				holder.progressBar = (ProgressBar) holder.itemView.findViewById(R.id.join_count_progressBar);
			}
			convertView.setTag(holders);
		} else {
			// A recycled row must carry the two-element holder array set when it was inflated,
			// since no views are looked up again here.
			holders = (ActivityViewHolder[]) convertView.getTag();
		}

		for (int i = 0; i < 2; i++) {
			// Row 1 binds entries 2 and 3; with 3 activities, index 3 yields null and that half is
			// hidden.
			ActivityBean activityBean = getActivity(position * 2 + i);
			ActivityViewHolder holder = holders[i];
			if (activityBean != null) {
				holder.itemContent.setVisibility(View.VISIBLE);
				holder.statusView.setText(activityBean.getStatus());
				// imageView
				holder.imageLoader.load(activityBean.getActivityImage());
				holder.titleView.setText(activityBean.getActivityTitle());
				holder.timeView.setText(activityBean.getActivityTime());
				holder.publisherView.setText(activityBean.getPublisher());

				// ProgressBar进度
				holder.progressBar.setMax(500);
				holder.progressBar.setProgress(300);
			} else {
				// INVISIBLE rather than GONE keeps the half's space, so a lone left entry keeps
				// its width.
				holder.itemContent.setVisibility(View.INVISIBLE);
			}

			// lastHolder is null on recycled rows, so the log shows whether this row was newly
			// inflated.
			Log.e("activity_center", position + (activityBean==null?"":activityBean.getActivityTitle()) + lastHolder);
		}

		return convertView;
	}

	public void loadSampleActivities() {
		// The list is emptied and redrawn empty before the loading state is shown and the samples
		// are added.
		activities.clear();
		notifyDataSetChanged();
		listView.a(RefreshMode.BOTH);
		listener.showLoading();

		ActivityBean activityBean = new ActivityBean();
		activityBean.setActivityTitle("中秋小区大优惠1");
		activityBean.setActivityTime("2014.05.14");
		activityBean.setPublisher("张三");
		activityBean.setJoinCount("501");
		activityBean.setStatus("已过期1");
		activityBean.setActivityImage("http://images.example:80/upload-apk/455/455-4dfb60e8-6789-4bc2-bc67-e6189347242d.png");
		ActivityBean activityBean2 = new ActivityBean();
		activityBean2.setActivityTitle("中秋小区大优惠2");
		activityBean2.setActivityTime("2014.05.15");
		activityBean2.setPublisher("王五");
		activityBean2.setJoinCount("50 2");
		activityBean2.setStatus("已过期2");
		activityBean2.setActivityImage("http://images.example:80/upload-apk/455/455-4dfb60e8-6789-4bc2-bc67-e6189347242d.png");
		ActivityBean activityBean3 = new ActivityBean();
		activityBean3.setActivityTitle("中秋小区大优惠3");
		activityBean3.setActivityTime("2014.05.16");
		activityBean3.setPublisher("赵六");
		activityBean3.setJoinCount("503");
		activityBean3.setStatus("已过期3");
		activityBean3.setActivityImage("http://images.example:80/upload-apk/455/455-4dfb60e8-6789-4bc2-bc67-e6189347242d.png");
		activities.add(activityBean);
		activities.add(activityBean2);
		activities.add(activityBean3);
		notifyDataSetChanged();
		listener.hideLoading();

		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread; each call posts one more task.
		new Handler().postDelayed(new ActivityRefreshTask(this), 700);
	}

	public void refresh() {
		resetList();
	}

	public void reset() {
		resetList();
	}

	/**
	 * Both refresh and reset end here; loadSampleActivities clears and notifies by itself, then
	 * refills the same three samples.
	 */
	private void resetList() {

		activities.clear();
		loadSampleActivities();
		notifyDataSetChanged();
	}

}
