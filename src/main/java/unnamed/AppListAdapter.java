package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.data.AppListJson;
import com.dalrovan.scity.ICityApplication;

/**
 * Lists apps in one column or, when the inflated layout has a right half and columnMode is 2, two
 * per row. items, totalCount and pageNumber track the pages loaded so far.
 */
public final class AppListAdapter extends BaseItemAdapter implements View.OnClickListener {
	/**
	 * Index of the last loaded page. It is -1 after a reset, so the next request asks for page 0.
	 */
	int pageNumber = 0;
	// 指定加载的软件分类ID
	String categoryId = "0";
	long timeStamp = 0;
	int sortOrder = 0;
	int totalCount = 0;
	/**
	 * 2 halves getCount into rows of two; any other value counts one row per item.
	 */
	private int columnMode = 1;
	ListAdapterHolder loadController;
	PullToRefreshListView listView;
	RelativeLayout subRight;

	public AppListAdapter() {

	}

	/**
	 * Listadapter 加载回调
	 * 
	 * @param listView
	 *            the list view
	 * @param holder
	 *            the holder
	 */
	public AppListAdapter(PullToRefreshListView listView, ListAdapterHolder holder, int columnMode) {
		this.listView = listView;
		this.loadController = holder;
		this.columnMode = columnMode;
		this.listView.a((ListAdapter) this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new CardViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_item_ui, null);
			// Kept on the adapter, not the holder, so the last inflated layout decides, with
			// columnMode, the two-column binding below for every row.
			subRight = (RelativeLayout) convertView.findViewById(R.id.sub_right); // 右边部分控件
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.app_name);
			viewHolder.summaryView = (TextView) convertView.findViewById(R.id.app_desc);
			viewHolder.iconHolder = new ImageLoaderView((ImageView) convertView.findViewById(R.id.app_icon),
					R.drawable.app_default_icon);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.subscriber);
			viewHolder.labelView = (TextView) convertView.findViewById(R.id.subscribed);
			viewHolder.itemView = convertView.findViewById(R.id.app_recommend);

			// 右边部分控件
			if (subRight != null) {
				viewHolder.detailView = (TextView) convertView.findViewById(R.id.right_app_name);
				viewHolder.badgeView = (TextView) convertView.findViewById(R.id.right_app_desc);
				viewHolder.actionIconHolder = new ImageLoaderView((ImageView) convertView
						.findViewById(R.id.right_app_icon), R.drawable.app_default_icon);

				viewHolder.actionImageView = (ImageView) convertView.findViewById(R.id.right_subscriber);
				viewHolder.actionView = convertView.findViewById(R.id.right_app_recommend);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardViewHolder) convertView.getTag();
		}
		// Two columns: left item at position * 2, right item at position * 2 + 1
		if (subRight != null && columnMode == 2) {
			bindItem(viewHolder, position * 2);
			position *= 2;
			position++;
			// The right half starts the app it shows (onClick); a hidden half holds none.
			View rightHalf = convertView.findViewById(R.id.sub_right);
			rightHalf.setTag(position < totalCount ? getItem(position) : null);
			rightHalf.setOnClickListener(this);
			// position is now the right item's index; at or past totalCount the right half is
			// hidden. For example, with 5 items, row 2 points at index 5 and is hidden.
			if (position >= totalCount) {
				viewHolder.detailView.setVisibility(View.INVISIBLE);
				viewHolder.badgeView.setVisibility(View.INVISIBLE);
				viewHolder.actionView.setVisibility(View.INVISIBLE);
				viewHolder.actionImageView.setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.right_app_icon).setVisibility(View.INVISIBLE);
			} else {
				viewHolder.detailView.setVisibility(View.VISIBLE);
				viewHolder.badgeView.setVisibility(View.VISIBLE);
				viewHolder.actionView.setVisibility(View.VISIBLE);
				viewHolder.actionImageView.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.right_app_icon).setVisibility(View.VISIBLE);
				AppConfig app = (AppConfig) getItem(position);
				String sName = app.getName();
				if (sName != null) {
					// 如果卡片名称中包含“卡片”则全部省略掉
					int index = sName.indexOf("卡片");
					if (index != -1) {
						sName = sName.substring(0, index);
					}
				}
				viewHolder.detailView.setText(sName);
				String desc = app.getDescription();
				if (desc != null) {
					// 如果卡片名称中包含“卡片”则全部省略掉
					int index = desc.indexOf("卡片");
					if (index != -1) {
						desc = desc.substring(0, index);
					}
				}
				viewHolder.badgeView.setText(desc);
				viewHolder.actionIconHolder.load(app.getIconUrl());
				// 根据状态显示推荐标签
				if (app.getState() == 2) {
					viewHolder.actionView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.actionView.setVisibility(View.INVISIBLE);
				}
				// Subscription state is read fresh on each bind and stored as the button tag for
				// the click listener.
				boolean isSubscribe = AppStore.isAppStored(app);
				Log.i("isSubscribe", String.valueOf(isSubscribe));
				if (!isSubscribe) {
					viewHolder.actionImageView.setImageResource(R.drawable.subscribe_button_selector);
				} else {
					viewHolder.actionImageView.setImageResource(R.drawable.unsubscribe_button_selector);
				}
				viewHolder.actionImageView.setTag(Boolean.valueOf(isSubscribe));
				viewHolder.actionImageView.setOnClickListener(new ToggleSubscribeClickListener(this, app));
			}
		} else {
			bindItem(viewHolder, position);
		}
		return convertView;
	}

	public int getCount() {
		if (columnMode == 2) {
			// Rounds up: 5 items give (5 + 1) / 2 = 3 rows.
			int c = (totalCount + 1) / 2;
			return c;
		} else {
			return totalCount;
		}
	}

	/**
	 * 刷新并切换分类，从第1页开始加载
	 * 
	 * @param categoryId
	 *            the category id
	 * @param sortOrder
	 *            the sort order
	 * @param timeStamp
	 *            the time stamp
	 */
	public void reloadByCategory(String categoryId, int sortOrder, long timeStamp) {
		// Resets paging, count and items, then requests the first page with the new filters.
		loadController.startLoading();
		pageNumber = -1;
		listView.a(RefreshMode.BOTH);
		totalCount = 0;
		items.clear();
		// Prompt data change
		notifyDataSetChanged();
		// pageNumber + 1 is 0 here; pageNumber advances only when a page arrives with results.
		requestPage(pageNumber + 1, categoryId, sortOrder, timeStamp);
	}

	/**
	 * Remembers the filters so that loadNextPage and reloadCurrent repeat them.
	 */
	private void requestPage(int pageNumber, String categoryId, int sortOrder, long timeStamp) {
		this.categoryId = categoryId;
		this.sortOrder = sortOrder;
		this.timeStamp = timeStamp;
		ResponseCache.getInstance(listView.getContext()).clear("");
		/**
		 * Load Cards
		 */
		CityApiClient.loadAppList(ICityApplication.getOrLoadUser().getName(), categoryId, sortOrder, timeStamp, pageNumber,
				new AppListLoadMoreHandler(this, AppListJson.class));
	}

	/**
	 * 刷新当前，数据将从第1页开始加载
	 */
	public void reloadCurrent() {
		// reloadByCategory clears and notifies again itself.
		items.clear();
		reloadByCategory(categoryId, sortOrder, timeStamp);
		notifyDataSetChanged();
	}

	/**
	 * Asks for the page after the last one that returned results, so a failed or empty page is
	 * asked for again.
	 */
	public void loadNextPage() {
		requestPage(pageNumber + 1, categoryId, sortOrder, timeStamp);
	}

	/**
	 * Search fills the list from one request with no paging. Pulling is disabled and pageNumber
	 * stays -1.
	 */
	public void searchApps(String keyword) {
		loadController.startLoading();
		pageNumber = -1;
		listView.a(RefreshMode.DISABLED);
		totalCount = 0;
		items.clear();
		// Prompt data change
		notifyDataSetChanged();
		/**
		 * Load Cards
		 */
		CityApiClient.searchApps(keyword, new AppSearchHandler(this, AppListJson.class));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View obj, int position, long id) {
		// Skips positions that yield no app. A row of two shows items 2r and 2r + 1 (r counted
		// without the list's header): a tap that reaches here is on its left half.
		AppConfig app = (AppConfig) (subRight != null && columnMode == 2
				? getItem((position - ((ListView) adapterView).getHeaderViewsCount()) * 2)
				: adapterView.getItemAtPosition(position));
		if (app != null) {
			app.startApplication(adapterView.getContext());
		}
	}

	/**
	 * A tap on a row's right half starts the app shown there.
	 */
	public void onClick(View half) {
		AppConfig app = (AppConfig) half.getTag();
		if (app != null) {
			app.startApplication(half.getContext());
		}
	}

	/**
	 * Binds the left or only item. Names and descriptions are cut at the first "卡片", so "天气卡片"
	 * becomes "天气".
	 */
	private void bindItem(CardViewHolder viewHolder, int position) {
		// Get Card Data From APP Json Object
		AppConfig app = (AppConfig) getItem(position);
		String sName = app.getName();
		if (sName != null) {
			// 如果卡片名称中包含“卡片”则全部省略掉
			int index = sName.indexOf("卡片");
			if (index != -1) {
				sName = sName.substring(0, index);
			}
		}
		viewHolder.titleView.setText(sName);
		String desc = app.getDescription();
		if (desc != null) {
			// 如果卡片名称中包含“卡片”则全部省略掉
			int index = desc.indexOf("卡片");
			if (index != -1) {
				desc = desc.substring(0, index);
			}
		}
		viewHolder.summaryView.setText(desc);
		viewHolder.iconHolder.load(app.getIconUrl());
		// 根据状态显示推荐标签
		if (app.getState() == 2) {
			viewHolder.itemView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.itemView.setVisibility(View.INVISIBLE);
		}
		boolean isSubscribe = AppStore.isAppStored(app);

		Log.i("isSubscribe", String.valueOf(isSubscribe));
		if (!isSubscribe) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setImageResource(R.drawable.subscribe_button_selector);
			viewHolder.labelView.setVisibility(View.GONE);
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.labelView.setVisibility(View.VISIBLE);
		}
		viewHolder.imageView.setTag(Boolean.valueOf(isSubscribe));
		// A new listener on each bind carries the app now shown, so a recycled row never acts on
		// its old app.
		viewHolder.imageView.setOnClickListener(new SubscribeClickListener(this, app));

	}
}
