/*
 * Holder for one goods line of an order: identifiers, name, unit price, quantity, image and a
 * separately stored total.
 */
package com.oblatia.waimai.entity;

public class GoodsItem {

	private String recId;
	private String orderId;
	private String goodsId;
	private String goodsName;
	private double unitPrice;
	private int quantity;
	private String goodsImage;

	/**
	 * Set on its own, because nothing here multiplies unitPrice by quantity: a line with unitPrice
	 * 12.5 and quantity 2 holds 25.0 only if the caller stores that value, and double rounding
	 * applies.
	 */
	private double totalPrice;

	/**
	 * goodsImage and goodsTimeout are written separately and have setters only.
	 */
	private String goodsTimeout;
	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsTimeout(String goodsTimeout) {
		this.goodsTimeout = goodsTimeout;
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

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

}
