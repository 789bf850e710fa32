package com.oblatia.waimai.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One refund of the pending and handled refund lists, with the goods of its order.
 * Unlike Order, this class is not Serializable and keeps camelCase field names.
 */
public class OrderDetail {

    private String refundId;

    /**
     * The refund's order (order_id); the receiver fields further down are that order's
     * receipt name, phone and address.
     */
    private String orderId;
    private String orderSn;
    private String refundSn;

    private String paySn;
    private String merchantId;
    
    private String merchantName;
    private String buyerId;
    private String buyerName;
    /**
     * Double arithmetic is subject to rounding error, and the class never checks refundAmount
     * against the goods list.
     */
    private double refundAmount;
    /**
     * The refund_type code of the record, not a count of the goods.
     */
    private int refundType;
    private int refundState;
    private String addTime;
    private String sellerTime;
    private String buyerMessage;
    /**
     * sellerMessage, finishTime, orderId, paySn and similar fields are write-only through this
     * class.
     */
    private String sellerMessage;
    private String finishTime;
    private String refundTime;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;

    /**
     * orderAddTime has a setter only and is never returned.
     */
    private String orderAddTime;

    /**
     * Starts empty, but setGoodsList stores the given reference, which may be null.
     */
    private List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    
    public List<GoodsItem> getGoodsList() {
    	return goodsList;
    }
    
    public void setRefundAmount(double refundAmount) {
    	this.refundAmount = refundAmount;
    }
    
    public void setRefundType(int refundType) {
    	this.refundType = refundType;
    }
    
    public void setOrderAddTime(String orderAddTime) {
    	this.orderAddTime = orderAddTime;
    }
    
    public void setGoodsList(List<GoodsItem> goodsList) {
    	this.goodsList = goodsList;
    }
    
    public double getRefundAmount() {
    	return refundAmount;
    }
    
    public void setRefundState(int refundState) {
    	this.refundState = refundState;
    }
    
    public void setReceiverName(String receiverName) {
    	this.receiverName = receiverName;
    }
    
    public int getRefundType() {
    	return refundType;
    }
    
    public void setReceiverPhone(String receiverPhone) {
    	this.receiverPhone = receiverPhone;
    }
    
    public int getRefundState() {
    	return refundState;
    }
    
    public void setReceiverAddress(String receiverAddress) {
    	this.receiverAddress = receiverAddress;
    }
    
    public String getReceiverName() {
    	return receiverName;
    }
    
    public void setRefundId(String refundId) {
    	this.refundId = refundId;
    }
    
    public String getReceiverPhone() {
    	return receiverPhone;
    }
    
    public void setOrderId(String orderId) {
    	this.orderId = orderId;
    }
    
    public String getReceiverAddress() {
    	return receiverAddress;
    }
    
    public void setOrderSn(String orderSn) {
    	this.orderSn = orderSn;
    }
    
    public String getRefundId() {
    	return refundId;
    }
    
    public void setRefundSn(String refundSn) {
    	this.refundSn = refundSn;
    }
    
    public String getOrderSn() {
    	return orderSn;
    }
    
    public void setPaySn(String paySn) {
    	this.paySn = paySn;
    }
    
    public String getBuyerName() {
    	return buyerName;
    }
    
    public void setMerchantId(String merchantId) {
    	this.merchantId = merchantId;
    }
    
    public String getAddTime() {
    	return addTime;
    }
    
    public void setMerchantName(String merchantName) {
    	this.merchantName = merchantName;
    }
    
    public String getBuyerMessage() {
    	return buyerMessage;
    }
    
    public void setBuyerId(String buyerId) {
    	this.buyerId = buyerId;
    }
    
    public String getRefundTime() {
    	return refundTime;
    }
    
    public void setBuyerName(String buyerName) {
    	this.buyerName = buyerName;
    }
    
    public void setAddTime(String addTime) {
    	this.addTime = addTime;
    }
    
    public void setSellerTime(String sellerTime) {
    	this.sellerTime = sellerTime;
    }
    
    public void setBuyerMessage(String buyerMessage) {
    	this.buyerMessage = buyerMessage;
    }
    
    public void setSellerMessage(String sellerMessage) {
    	this.sellerMessage = sellerMessage;
    }
    
    public void setFinishTime(String finishTime) {
    	this.finishTime = finishTime;
    }
    
    public void setRefundTime(String refundTime) {
    	this.refundTime = refundTime;
    }

}
