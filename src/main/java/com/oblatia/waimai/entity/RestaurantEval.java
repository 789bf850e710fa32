/*
 * Serializable holder for one page of evaluations; evalList is the only field with a getter, while
 * pageTotal and hasMore are written through setters.
 */
package com.oblatia.waimai.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RestaurantEval implements Serializable
{
	private static final long serialVersionUID = -3753915308631683701L;

	private String badReply;

	private String id;

	private String notReply;

	private String pageTotal;

	/**
	 * Starts empty; setEvalList replaces it with the caller's list.
	 */
	private List<Eval> evalList = new ArrayList<Eval>();

	private boolean hasMore;

	public List<Eval> getEvalList() {
		return evalList;
	}
	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}
	public void setEvalList(List<Eval> evalList) {
		this.evalList = evalList;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

}
