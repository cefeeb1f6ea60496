/*
 * Holds the parsed reply of a recommended card query: a list of CardData entries and an error
 * object. Each is exposed through a plain getter and setter with no checks.
 */
package com.dalrovan.icity.mobile.json.data;

import com.dalrovan.icity.mobile.json.card.CardData;

import java.io.Serializable;
import java.util.List;

public class RecomStickieCardsResult implements Serializable{


	/**
	 * 查询推荐卡片解析实体
	 */
	private static final long serialVersionUID = 1L;
	private Errorresponse error_response;
	private List<CardData> result;
	
	public Errorresponse getError_response() {
		return error_response;
	}
	public void setError_response(Errorresponse errorResponse) {
		this.error_response = errorResponse;
	}
	public List<CardData> getResult() {
		return result;
	}
	public void setResult(List<CardData> result) {
		this.result = result;
	}
}
