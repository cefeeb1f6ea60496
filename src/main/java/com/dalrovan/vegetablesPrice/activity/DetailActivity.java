/*
 * Detail screen for one goods item. onCreate reads the item's fields from the intent extras, sets
 * the follow button's label from the FocusDao record, picks the recipe or ingredient panel, and
 * sends a menu-list request for the goods name to MenuListCallback, which is given this activity.
 * Clicks keep two rows of paired menu and ingredient buttons in step, add, re-enable or delete the
 * stored follow record, or open MenuDetailActivity when the clicked view's id equals a menu
 * entry's id. Static accessors at the end expose private views, layout params and menuList to
 * classes holding the instance.
 */
package com.dalrovan.vegetablesPrice.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrovan.vegetablesPrice.json.FocusInfo;
import com.dalrovan.vegetablesPrice.json.MenuInfoJson;
import com.dalrovan.vegetablesPrice.json.MenuListResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.FocusDao;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MenuListCallback;
import unnamed.ScrollWatcher;

@SuppressLint({ "InflateParams", "ResourceAsColor" })
public class DetailActivity extends BaseActivity implements OnClickListener {

	private ImageView backView;
	private TextView focusView;
	private TextView titleView;
	private Button menuDynamicButton;
	private Button ingredientDynamicButton;
	private LinearLayout dongTitleLayout;
	private LinearLayout jingTitleLayout;
	private ScrollView scrollView;
	private LinearLayout.LayoutParams fullWidthParams;
	private LinearLayout.LayoutParams wrapParams;
	private Button menuStaticButton;
	private Button ingredientStaticButton;
	private ProgressBar progressBar;
	public int[] startPosition = new int[2];
	public int[] endPosition = new int[2];
	private List<MenuInfoJson> menuList = new ArrayList<MenuInfoJson>();
	private boolean menuMatched = false;

	// These empty defaults are replaced in onCreate by the intent extras; Bundle.getString yields
	// null for a missing key, so any of them can become null.
	private String goodsId = "";// 单个商品id
	private String focusText = "";// 关注内容
	private String menuSortId = "";// 子类id
	private String goodsName = "";// 商品名称
	private String goodsPrice = "";// 商品均价
	private String upOrDown = "";// 关注商品升降价
	private String menuSortName = "";// 菜单分类名称
	private boolean isIngredient;// 是否是原料

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_detail);
		// Requires the launching intent to carry extras; getExtras returns null otherwise and the
		// following reads would throw.
		Bundle receiveBundle = getIntent().getExtras();
		goodsId = receiveBundle.getString("goodsId");
		menuSortName = receiveBundle.getString("menuSortName");
		menuSortId = receiveBundle.getString("menuSortId");
		goodsName = receiveBundle.getString("goodsName");
		goodsPrice = receiveBundle.getString("goodsPrice");
		upOrDown = receiveBundle.getString("upOrDown");
		isIngredient = receiveBundle.getBoolean("isIngredient", false);

		titleView = (TextView) findViewById(IdResources.sh_common_head_2_title);
		titleView.setText(goodsName);
		backView = (ImageView) findViewById(IdResources.sh_common_head_2_back);
		backView.setOnClickListener(this);
		focusView = (TextView) findViewById(IdResources.sh_common_head_2_focus);

		// 查询该商品是否已被关注，根据是否已被关注控制focus按钮关注或取消关注状态
		FocusInfo fi = new FocusInfo();
		fi = FocusDao.findByGoodsId(goodsId);
		// A stored record counts as followed unless focusOn is "0", so both "no record" and "0"
		// show the follow label; getFocusOn must not be null here.
		if (fi != null && !fi.getFocusOn().equals("0")) {
			focusView.setText("取消关注");
		} else {
			focusView.setText("关注");
		}
		// onClick branches on this cached label text rather than on the view, so both must be
		// changed together.
		focusText = focusView.getText().toString();
		focusView.setOnClickListener(this);

		fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.gravity = Gravity.CENTER_VERTICAL;
		dongTitleLayout = (LinearLayout) findViewById(IdResources.title_dong);
		jingTitleLayout = (LinearLayout) findViewById(IdResources.title_jing);
		scrollView = (ScrollView) findViewById(IdResources.eee);
		menuDynamicButton = (Button) findViewById(IdResources.menu_dynamic_button);
		menuDynamicButton.setOnClickListener(this);
		ingredientDynamicButton = (Button) findViewById(IdResources.ingredient_dynamic_button);
		ingredientDynamicButton.setOnClickListener(this);
		menuStaticButton = (Button) findViewById(IdResources.menu_static_button);
		menuStaticButton.setOnClickListener(this);
		ingredientStaticButton = (Button) findViewById(IdResources.ingredient_static_button);
		ingredientStaticButton.setOnClickListener(this);
		// Only the dong title row is visible at start; the jing row starts hidden.
		jingTitleLayout.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(IdResources.draw_progress);

		// Both buttons of a pair get the same selected state so either title row shows the panel
		// that matches isIngredient.
		if (isIngredient) {
			ingredientDynamicButton.setSelected(true);
			ingredientStaticButton.setSelected(true);
			findViewById(IdResources.recipes).setVisibility(View.GONE);
			findViewById(IdResources.ingredient).setVisibility(View.VISIBLE);
		} else {
			menuDynamicButton.setSelected(true);
			menuStaticButton.setSelected(true);
			findViewById(IdResources.recipes).setVisibility(View.VISIBLE);
			findViewById(IdResources.ingredient).setVisibility(View.GONE);
		}
		scrollView.setOnTouchListener(new ScrollWatcher(this));

		// Shown before the request is sent; nothing in this class hides it again, and
		// getProgressBar exposes it to other classes.
		progressBar.setVisibility(View.VISIBLE);
		ApiClient.fetchMenuList(goodsName, new MenuListCallback(this, MenuListResult.class, goodsName));
	}

	@Override
	public void onClick(View v) {
		// Either button of a pair selects the same panel and updates all four buttons, keeping the
		// dong and jing rows identical.
		if (v.getId() == IdResources.menu_dynamic_button || v.getId() == IdResources.menu_static_button) {
			findViewById(IdResources.menu_dynamic_button).setSelected(true);
			findViewById(IdResources.menu_static_button).setSelected(true);
			findViewById(IdResources.ingredient_dynamic_button).setSelected(false);
			findViewById(IdResources.ingredient_static_button).setSelected(false);
			findViewById(IdResources.recipes).setVisibility(View.VISIBLE);
			findViewById(IdResources.ingredient).setVisibility(View.GONE);
		} else if (v.getId() == IdResources.ingredient_dynamic_button || v.getId() == IdResources.ingredient_static_button) {
			findViewById(IdResources.menu_dynamic_button).setSelected(false);
			findViewById(IdResources.menu_static_button).setSelected(false);
			findViewById(IdResources.ingredient_dynamic_button).setSelected(true);
			findViewById(IdResources.ingredient_static_button).setSelected(true);
			findViewById(IdResources.recipes).setVisibility(View.GONE);
			findViewById(IdResources.ingredient).setVisibility(View.VISIBLE);
		} else if (v.getId() == IdResources.sh_common_head_2_back) {
			finish();
		} else if (v.getId() == IdResources.sh_common_head_2_focus) {
			// Follow: the label flips first, then the store is updated. With no record, a new one
			// is inserted from the extras with focusOn "1"; a record at "0" is set back to "1"
			// with the current goodsPrice; a record with any other value is left as is.
			if (focusText.equals("关注")) {
				focusView.setText("取消关注");
				focusText = "取消关注";
				// 查询商品关注信息是否已经存入或者更新主页关注商品数据,如果没有则插入
				FocusInfo fi = new FocusInfo();
				fi = FocusDao.findByGoodsId(goodsId);
				if (fi == null) {
					FocusInfo focusInfo = new FocusInfo();
					focusInfo.setPrice(goodsPrice);
					focusInfo.setUpOrDown(upOrDown);
					focusInfo.setName(goodsName);
					focusInfo.setMenuSortName(menuSortName);
					focusInfo.setGoodsId(goodsId);
					focusInfo.setMenuSortId(menuSortId);
					focusInfo.setFocusOn("1");
					FocusDao.insert(focusInfo);
				} else {
					if (fi.getFocusOn().equals("0")) {
						FocusDao.updateFocusOn(goodsId, "1", goodsPrice);
					}
				}
			} else if (focusText.equals("取消关注")) {
				focusView.setText("关注");
				focusText = "关注";
				// 已存入的商品关注信息则删除
				FocusInfo fi = new FocusInfo();
				fi = FocusDao.findByGoodsId(goodsId);
				if (fi != null) {
					FocusDao.deleteByGoodsId(goodsId);
				}
			}
		} else {
			// Any other view is matched against menu ids parsed as integers; a non-numeric id
			// makes parseInt throw. The loop stops at the first match, and with an empty menuList
			// it does not run, leaving menuMatched as it was. The menuId sent on is rebuilt from
			// the view id, so id 42 is sent as "42".
			for (int i = 0; i < menuList.size(); i++) {
				if (v.getId() == Integer.parseInt(menuList.get(i).getId())) {
					menuMatched = true;
					break;
				} else {
					menuMatched = false;
				}
			}
			if (menuMatched) {
				Intent intent = new Intent(DetailActivity.this, MenuDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("menuId", String.valueOf(v.getId()));
				bundle.putString("goodsName", goodsName);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	// Replaces the menuList reference rather than copying into it, and returns the assigned list.
	public static List setMenuList(DetailActivity instance, List param) {
		return instance.menuList = param;
	}

	public static LinearLayout getDongTitleLayout(DetailActivity instance) {
		return instance.dongTitleLayout;
	}

	public static LinearLayout getJingTitleLayout(DetailActivity instance) {
		return instance.jingTitleLayout;
	}

	public static LinearLayout.LayoutParams getWrapParams(DetailActivity instance) {
		return instance.wrapParams;
	}

	public static List getMenuList(DetailActivity instance) {
		return instance.menuList;
	}

	public static LinearLayout.LayoutParams getFullWidthParams(DetailActivity instance) {
		return instance.fullWidthParams;
	}

	public static ProgressBar getProgressBar(DetailActivity instance) {
		return instance.progressBar;
	}

	public static ScrollView getScrollView(DetailActivity instance) {
		return instance.scrollView;
	}
}
