package com.oblatia.waimai.entity;

/**
 * One goods item of the shop's dish list (m_goods_list) or of the dish editor (m_goods_edit).
 */
public class Dish {

	/** 列表中是否选中 */
	public boolean checked;

	/**
	 * Every field besides checked is a String, prices and counts included, so callers parse them
	 * where they need numbers.
	 */
	public String goodsId;
	public String name;
	public String categoryId;
	public String categoryName;
	public String price;
	public String marketPrice;
	public String image;
	public String state;
	public String keywords;
	public String describe;
	public String slogan;
	public String unit;
	public String unitName;
	public String timeout;
	public String sort;
	public String collect;
	public String saleNum;
	public String salesTotal;
	public String clickCount;
	public String goodStar;
	public String merchantId;
	public String merchantName;
	public String addUserId;
	public String addUserName;
	public String ifSeat;
	public String ifTakeout;
	public String addTime;

}
