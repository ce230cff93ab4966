/*
 * Holds a paging position and two evaluation counts decoded from a response's data object. parse
 * runs Http_error on the raw text and, only on success, replaces the instance with one that
 * fastjson binds from data. Any key missing from data leaves its int field at 0.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfoMO extends Base {
	
	private static final long serialVersionUID = 6390281795110758472L;
	
	/**
	 *页码
	 */
	private int pageNo;
	
	/**
	 *页面光标
	 */
	private int pageCursor;
	
	/**
	 * 已评价数
	 */
	private int effectEval;
	
	/**
	 * 系统默认评价数
	 */
	private int sysEval;
	
	public int getPageNo() {
		return pageNo;
	}
	
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	public int getPageCursor() {
		return pageCursor;
	}
	
	public void setPageCursor(int pageCursor) {
		this.pageCursor = pageCursor;
	}
	
	public int getEffectEval() {
		return effectEval;
	}
	
	public void setEffectEval(int effectEval) {
		this.effectEval = effectEval;
	}
	
	public int getSysEval() {
		return sysEval;
	}
	
	public void setSysEval(int sysEval) {
		this.sysEval = sysEval;
	}
	
	/**
	 * The caller must check the returned object's outcome; when the response is not a success, the
	 * fields are never filled from data.
	 */
	public static PageInfoMO parse(String jsonString) throws JSONException {
	    PageInfoMO pageInfoMO = new PageInfoMO();
	    pageInfoMO = (PageInfoMO) Http_error(pageInfoMO, jsonString);
		if (pageInfoMO.isSuccess()) {
		    JSONObject json = new JSONObject(jsonString);
			String data = json.getString("data");
            // A new object is bound here, so anything Http_error recorded on the earlier instance
            // is not kept.
            pageInfoMO = JSON.parseObject(data, PageInfoMO.class);
		}
		return pageInfoMO;
	}
	
}
