package com.dalrovan.vegetablesPrice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrovan.vegetablesPrice.json.MenuInfoJson;
import com.dalrovan.vegetablesPrice.json.MenuListResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.RelationMenuCallback;
import unnamed.RelationMenuScrollListener;

public class RelationMenuActivity extends BaseActivity implements OnClickListener {

	// Recipes related to the goods named in the extra "goodsName". RelationMenuCallback adds one row
	// per recipe, whose view id is the menu id; a row opens MenuDetailActivity. The title row scrolls
	// with the list, and its pinned copy shows once it reaches the top (RelationMenuScrollHandler).
	private View dongTitle;
	private View jingTitle;
	private ScrollView scrollView;
	private LinearLayout.LayoutParams fullWidthParams;
	private LinearLayout.LayoutParams wrapParams;
	private List<MenuInfoJson> menus = new ArrayList<MenuInfoJson>();
	private String goodsName = "";
	// Two integer pairs, public for code outside this class.
	public int[] downPosition = new int[2];
	public int[] upPosition = new int[2];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_relation_menu);
		// The starting intent must carry extras; getExtras returns null otherwise.
		goodsName = getIntent().getExtras().getString("goodsName");
		((TextView) findViewById(IdResources.sh_common_head_1_title)).setText(goodsName);
		findViewById(IdResources.sh_common_head_1_back).setOnClickListener(this);
		fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.gravity = Gravity.CENTER_VERTICAL;
		dongTitle = findViewById(IdResources.title_dong);
		jingTitle = findViewById(IdResources.title_jing);
		jingTitle.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(IdResources.scrollblock);
		scrollView.setOnTouchListener(new RelationMenuScrollListener(this));
		ApiClient.fetchMenuList(goodsName, new RelationMenuCallback(this, MenuListResult.class));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdResources.sh_common_head_1_back) {
			finish();
			return;
		}
		// Any other click is a recipe row, whose view id is its menu id.
		Intent intent = new Intent(RelationMenuActivity.this, MenuDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("menuId", String.valueOf(v.getId()));
		bundle.putString("goodsName", goodsName);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// Static accessors let the callback and the scroll handler reach the activity's views, layout
	// params and menu list. The setter swaps the list object rather than copying its contents.
	public static List setMenus(RelationMenuActivity instance, List param) {
		return instance.menus = param;
	}

	public static List getMenus(RelationMenuActivity instance) {
		return instance.menus;
	}

	public static LinearLayout.LayoutParams getWrapParams(RelationMenuActivity instance) {
		return instance.wrapParams;
	}

	public static LinearLayout.LayoutParams getFullWidthParams(RelationMenuActivity instance) {
		return instance.fullWidthParams;
	}

	public static ScrollView getScrollView(RelationMenuActivity instance) {
		return instance.scrollView;
	}

	public static View getDongTitle(RelationMenuActivity instance) {
		return instance.dongTitle;
	}

	public static View getJingTitle(RelationMenuActivity instance) {
		return instance.jingTitle;
	}
}
