package com.oblatia.waimai.entity;

public class ShopInfo {

	/**
	 * Public and set directly, unlike the private fields with accessors.
	 */
	public boolean checked;

	private String price;

	private String subtitle;

	private String remark;

	private String title;

	private String description;

	/**
	 * url, description, price, status and remark have setters only and cannot be read back through
	 * this class.
	 */
	private String url;

	private String imageUrl;

	private String status;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
