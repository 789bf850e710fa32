package com.oblatia.waimai.entity;

/**
 * One dish category of the category lists (gc_id, gc_name, goods_count, add_userid, add_username,
 * merchant_id, merchant_name and add_time).
 */
public class ShopInfo {

	/**
	 * Public and set directly, unlike the private fields with accessors.
	 */
	public boolean checked;

	private String merchantId;

	private String categoryName;

	private String addTime;

	private String categoryId;

	private String addUserName;

	/**
	 * addUserId, addUserName, merchantId, merchantName and addTime have setters only and cannot be read
	 * back through this class.
	 */
	private String addUserId;

	private String goodsCount;

	private String merchantName;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setAddUserId(String addUserId) {
		this.addUserId = addUserId;
	}

	public void setAddUserName(String addUserName) {
		this.addUserName = addUserName;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
