/*
 * Keyword search screen for regions. It lists search history through RegionSearchAdapter, clears
 * it on request and runs a KeywordSearchTask when the user submits a non-blank keyword. The static
 * getters give other classes the edit field and adapter of a given instance.
 */
package com.dalrovan.scity.ui.region;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.scity.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtil;
import unnamed.KeywordSearchTask;
import unnamed.RegionSearchAdapter;
import unnamed.ToastUtil;

public class RegionSeachUI extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener {
	
	private EditText keyWordEdit;
	private ListView historyList;
	private RegionSearchAdapter searchAdapter;
	public static EditText getKeyWordEdit(RegionSeachUI ui){
		return ui.keyWordEdit;
	}
	public static RegionSearchAdapter getHistoryAdapter(RegionSeachUI ui){
		return ui.searchAdapter;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pad_region_seach);
		findViewById(R.id.close_btn).setOnClickListener(this);
		findViewById(R.id.clear_history).setOnClickListener(this);
		keyWordEdit = (EditText) findViewById(R.id.search_key_word);
		keyWordEdit.setOnEditorActionListener(this);
		historyList = (ListView) findViewById(R.id.seach_region_list);
		searchAdapter = new RegionSearchAdapter(this);
		historyList.setAdapter(searchAdapter);
		// Fills the history list as soon as the adapter is attached.
		searchAdapter.refreshDistricts();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.close_btn:
			finish();
			break;
		case R.id.clear_history:
			searchAdapter.clearHistory();
			break;
			default:break;
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Reacts to the IME search action or any key-up event, and always returns true to consume
		// it.
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
               ( 	event != null && 
					event.getAction() == KeyEvent.ACTION_UP
				)) {
			String keyWord = v.getText().toString();
           // Blankness is checked on the trimmed text, but the untrimmed keyword is passed to the
           // task, which also gets a fresh empty list for its results.
           if(TextUtils.isEmpty(keyWord.trim())){
        	   ToastUtil.makeText(getApplicationContext(), "请输入关键字").show();
           }else {
        	   KeyboardUtil.hideKeyboard(this);
        	   List<DistrictBean> localDistricts = new ArrayList<DistrictBean>();
        	   KeywordSearchTask search  = new KeywordSearchTask(this,keyWord,localDistricts);
        	   search.start();
           }
        }
		return true;
	}
	
}
