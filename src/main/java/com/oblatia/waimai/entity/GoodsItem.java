package com.oblatia.waimai.entity;

public class GoodsItem {

	private String goodsId;
	private String goodsName;
	private String goodsSpec;
	private String goodsImage;
	/**
	 * Total price is stored separately and not derived from unit price and quantity, so the two
	 * can disagree; for example, 2 at 3.5 need not total 7.0.
	 */
	private double unitPrice;
	private int quantity;
	private String remark;

	private double totalPrice;

	/**
	 * Holds both note and remark, written separately; only setters exist for them.
	 */
	private String note;
	public String getGoodsImage() {
		return goodsImage;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
