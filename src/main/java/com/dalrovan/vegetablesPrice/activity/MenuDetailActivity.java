/*
 * Shows one recipe's detail page. onCreate binds the layout, the back button and a touch listener
 * on the scroll view, then starts the detail request with the menu id from the intent. The
 * request's callback and the touch listener reach the activity's views, layout params and lists
 * only through the static accessors below, so those fields are the state they share with it. The
 * layout params stay null until a setter stores them, while both lists start empty rather than
 * null.
 */
package com.dalrovan.vegetablesPrice.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrovan.vegetablesPrice.json.MaterialInfoJson;
import com.dalrovan.vegetablesPrice.json.MenuDetailResult;
import com.dalrovan.vegetablesPrice.json.StepInfoJson;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MenuDetailCallback;
import unnamed.MenuDetailScrollListener;

public class MenuDetailActivity extends BaseActivity implements OnClickListener {

	// Recipe page for the menu id in the extra "menuId": MenuDetailCallback fills in the picture,
	// the name as the title, the material table and the numbered steps.
	private TextView titleView;
	private ScrollView scrollView;
	/**
	 * These three params are null until their setters run; each setter returns the value it
	 * stored, as the assignment expression yields it.
	 */
	private LinearLayout.LayoutParams titleParams;
	private LinearLayout.LayoutParams materialParams;
	private LinearLayout.LayoutParams stepParams;
	/**
	 * Created empty here and handed out by reference through getMaterials and getSteps, so any
	 * holder of a returned list shares it with the activity.
	 */
	private List<MaterialInfoJson> materials = new ArrayList<MaterialInfoJson>();
	private List<StepInfoJson> steps = new ArrayList<StepInfoJson>();
	public int[] downPosition = new int[2];
	public int[] upPosition = new int[2];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_relation_menu_detail_new_all);
		titleView = (TextView) findViewById(IdResources.sh_common_head_1_title);
		findViewById(IdResources.sh_common_head_1_back).setOnClickListener(this);
		scrollView = (ScrollView) findViewById(IdResources.scrollblock);
		scrollView.setOnTouchListener(new MenuDetailScrollListener(this));
		// The starting intent must carry extras; getExtras returns null otherwise.
		String menuId = getIntent().getExtras().getString("menuId");
		// Every view is looked up before this call, so the callback, which gets this activity, can
		// reach them through the accessors whenever the result comes.
		ApiClient.fetchMenuDetail(menuId, new MenuDetailCallback(this, MenuDetailResult.class));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is wired to this listener here; a click with any other id does
		// nothing.
		if (v.getId() == IdResources.sh_common_head_1_back) {
			finish();
		}
	}

	// Static accessors let the callback and the scroll handler reach the activity's views, layout
	// params and lists.
	public static TextView getTitleView(MenuDetailActivity instance) {
		return instance.titleView;
	}

	public static ScrollView getScrollView(MenuDetailActivity instance) {
		return instance.scrollView;
	}

	public static LinearLayout.LayoutParams setTitleParams(MenuDetailActivity instance, LinearLayout.LayoutParams param) {
		return instance.titleParams = param;
	}

	public static LinearLayout.LayoutParams getTitleParams(MenuDetailActivity instance) {
		return instance.titleParams;
	}

	public static LinearLayout.LayoutParams setMaterialParams(MenuDetailActivity instance, LinearLayout.LayoutParams param) {
		return instance.materialParams = param;
	}

	public static LinearLayout.LayoutParams getMaterialParams(MenuDetailActivity instance) {
		return instance.materialParams;
	}

	public static LinearLayout.LayoutParams setStepParams(MenuDetailActivity instance, LinearLayout.LayoutParams param) {
		return instance.stepParams = param;
	}

	public static LinearLayout.LayoutParams getStepParams(MenuDetailActivity instance) {
		return instance.stepParams;
	}

	/**
	 * The raw List return type gives callers no element type, so they must cast each item
	 * themselves.
	 */
	public static List getMaterials(MenuDetailActivity instance) {
		return instance.materials;
	}

	public static List getSteps(MenuDetailActivity instance) {
		return instance.steps;
	}

	/**
	 * One material cell pair: its name and its amount.
	 */
	public static void bindMaterial(TextView nameView, TextView countView, MaterialInfoJson material) {
		// Only sets the text; the caller creates both views and places them in the table.
		nameView.setText(material.getMaterial_name());
		countView.setText(material.getMaterial_count());
	}
}
