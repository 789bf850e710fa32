package com.oblatia.waimai.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Order, this class is not Serializable and keeps camelCase field names.
 */
public class OrderDetail {

    private String orderId;

    /**
     * Buyer and receiver contact fields are stored separately and are never copied into each
     * other.
     */
    private String buyerName;
    private String buyerPhone;
    private String buyerAddress;

    private String shopName;
    private String shopId;
    
    private String payTime;
    private String deliverTime;
    private String status;
    /**
     * Double arithmetic is subject to rounding error, and the class never checks totalPrice
     * against the goods list.
     */
    private double totalPrice;
    /**
     * Set independently of goodsList, so it may differ from goodsList.size().
     */
    private int itemCount;
    private int orderType;
    private String createTime;
    private String remark;
    private String payMethod;
    /**
     * couponCode, refundReason, buyerName, shopName and similar fields are write-only through this
     * class.
     */
    private String couponCode;
    private String refundReason;
    private String invoiceTitle;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;

    /**
     * The note field has a setter only and is never returned.
     */
    private String note;

    /**
     * Starts empty, but setGoodsList stores the given reference, which may be null.
     */
    private List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    
    public List<GoodsItem> getGoodsList() {
    	return goodsList;
    }
    
    public void setTotalPrice(double totalPrice) {
    	this.totalPrice = totalPrice;
    }
    
    public void setItemCount(int itemCount) {
    	this.itemCount = itemCount;
    }
    
    public void setNote(String note) {
    	this.note = note;
    }
    
    public void setGoodsList(List<GoodsItem> goodsList) {
    	this.goodsList = goodsList;
    }
    
    public double getTotalPrice() {
    	return totalPrice;
    }
    
    public void setOrderType(int orderType) {
    	this.orderType = orderType;
    }
    
    public void setReceiverName(String receiverName) {
    	this.receiverName = receiverName;
    }
    
    public int getItemCount() {
    	return itemCount;
    }
    
    public void setReceiverPhone(String receiverPhone) {
    	this.receiverPhone = receiverPhone;
    }
    
    public int getOrderType() {
    	return orderType;
    }
    
    public void setReceiverAddress(String receiverAddress) {
    	this.receiverAddress = receiverAddress;
    }
    
    public String getReceiverName() {
    	return receiverName;
    }
    
    public void setOrderId(String orderId) {
    	this.orderId = orderId;
    }
    
    public String getReceiverPhone() {
    	return receiverPhone;
    }
    
    public void setBuyerName(String buyerName) {
    	this.buyerName = buyerName;
    }
    
    public String getReceiverAddress() {
    	return receiverAddress;
    }
    
    public void setBuyerPhone(String buyerPhone) {
    	this.buyerPhone = buyerPhone;
    }
    
    public String getOrderId() {
    	return orderId;
    }
    
    public void setBuyerAddress(String buyerAddress) {
    	this.buyerAddress = buyerAddress;
    }
    
    public String getBuyerPhone() {
    	return buyerPhone;
    }
    
    public void setShopName(String shopName) {
    	this.shopName = shopName;
    }
    
    public String getStatus() {
    	return status;
    }
    
    public void setShopId(String shopId) {
    	this.shopId = shopId;
    }
    
    public String getCreateTime() {
    	return createTime;
    }
    
    public void setPayTime(String payTime) {
    	this.payTime = payTime;
    }
    
    public String getPayMethod() {
    	return payMethod;
    }
    
    public void setDeliverTime(String deliverTime) {
    	this.deliverTime = deliverTime;
    }
    
    public String getInvoiceTitle() {
    	return invoiceTitle;
    }
    
    public void setStatus(String status) {
    	this.status = status;
    }
    
    public void setCreateTime(String createTime) {
    	this.createTime = createTime;
    }
    
    public void setRemark(String remark) {
    	this.remark = remark;
    }
    
    public void setPayMethod(String payMethod) {
    	this.payMethod = payMethod;
    }
    
    public void setCouponCode(String couponCode) {
    	this.couponCode = couponCode;
    }
    
    public void setRefundReason(String refundReason) {
    	this.refundReason = refundReason;
    }
    
    public void setInvoiceTitle(String invoiceTitle) {
    	this.invoiceTitle = invoiceTitle;
    }

}
