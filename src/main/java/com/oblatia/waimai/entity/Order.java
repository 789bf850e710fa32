/*
 * Serializable holder for one order as shown in order lists and details: identifiers, buyer and
 * receiver data, payment and timing strings, money amounts as doubles, integer state codes and the
 * list of goods lines. Fields keep underscore names while accessors use camel case, so setOrderSn
 * writes order_sn. Values are stored as given: no state code is checked, no amount is derived from
 * the goods list and no time string is parsed.
 */
package com.oblatia.waimai.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单数据实体类
 *
 */
public class Order implements Serializable{

	private String order_id;
	private String order_sn;
	private String pay_sn;
	private String merchant_id;
	private String buyer_id;
	private String buyer_name;
	private String buyer_email;
	private String add_time;
	private String payment_code;
	private String payment_name;
	private String payment_time;
	private String finnshed_time;
	/**
	 * The four amounts are doubles set independently; nothing here adds goods_amount and
	 * shipping_fee into order_amount, so keeping them consistent is up to the caller.
	 */
	private double goods_amount;
	private double order_amount;
	private double shipping_fee;
	private double refund_amount;
	/**
	 * State fields are plain ints with no range check; their meaning comes from the code that sets
	 * them, and order_state is kept apart from the state_desc text.
	 */
	private int evaluation_state;
	private int order_state;
	private int refund_state;
	private String order_from;
	private int order_type;
	private String send_type;
	private String receipt_name;
	private String receipt_tel;
	private String receipt_address;
	private String remark;
	/**
	 * An int, unlike the string time fields around it; read and written through getTimeOut and
	 * setTimeOut.
	 */
	private int time_out;
	private String delay_time;// 催单时间
	private String do_time;// 接单时间
	private String refund_type;// 退货原因
	private String is_print;
	private String state_desc;
	private String send_time;
	private String receive_time;

	/**
	 * Both kept as strings, so the count and the discount are neither parsed nor validated here.
	 */
	private String today_ordernum;
	private String order_discount;

	/**
	 * Starts as an empty list, so getGoodsList returns non-null unless setGoodsList was given
	 * null; the setter stores the given list itself.
	 */
	private List<GoodsItem> goodsList = new ArrayList<GoodsItem>();



	public String getOrderDiscount() {
		return order_discount;
	}

	public void setGoodsAmount(double goods_amount) {
		this.goods_amount = goods_amount;
	}

	public void setTimeOut(int time_out) {
		this.time_out = time_out;
	}

	public void setOrderDiscount(String order_discount) {
		this.order_discount = order_discount;
	}

	public void setGoodsList(List<GoodsItem> goodsList) {
		this.goodsList = goodsList;
	}

	public String getTodayOrdernum() {
		return today_ordernum;
	}

	public void setOrderAmount(double order_amount) {
		this.order_amount = order_amount;
	}

	public void setOrderType(int order_type) {
		this.order_type = order_type;
	}

	public void setTodayOrdernum(String today_ordernum) {
		this.today_ordernum = today_ordernum;
	}

	public int getTimeOut() {
		return time_out;
	}

	public void setRefundAmount(double refund_amount) {
		this.refund_amount = refund_amount;
	}

	public void setEvaluationState(int evaluation_state) {
		this.evaluation_state = evaluation_state;
	}

	public void setReceiveTime(String receive_time) {
		this.receive_time = receive_time;
	}

	public String getDoTime() {
		return do_time;
	}

	public void setShippingFee(double shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public void setOrderState(int order_state) {
		this.order_state = order_state;
	}

	public void setDoTime(String do_time) {
		this.do_time = do_time;
	}

	public List<GoodsItem> getGoodsList() {
		return goodsList;
	}

	public void setRefundState(int refund_state) {
		this.refund_state = refund_state;
	}

	public void setSendTime(String send_time) {
		this.send_time = send_time;
	}

	public String getOrderId() {
		return order_id;
	}

	public void setFinnshedTime(String finnshed_time) {
		this.finnshed_time = finnshed_time;
	}

	public String getOrderSn() {
		return order_sn;
	}

	public void setOrderId(String order_id) {
		this.order_id = order_id;
	}

	public String getPaymentName() {
		return payment_name;
	}

	public void setOrderSn(String order_sn) {
		this.order_sn = order_sn;
	}

	public double getOrderAmount() {
		return order_amount;
	}

	/**
	 * pay_sn, merchant_id, buyer_id, buyer_email, payment_code and payment_time have setters only,
	 * so they travel with the object but cannot be read back through it.
	 */
	public void setPaySn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

	public int getOrderState() {
		return order_state;
	}

	public void setMerchantId(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getStateDesc() {
		return state_desc;
	}

	public void setBuyerId(String buyer_id) {
		this.buyer_id = buyer_id;
	}

	public String getAddTime() {
		return add_time;
	}

	public void setBuyerName(String buyer_name) {
		this.buyer_name = buyer_name;
	}

	public double getShippingFee() {
		return shipping_fee;
	}

	public void setBuyerEmail(String buyer_email) {
		this.buyer_email = buyer_email;
	}

	public String getSendType() {
		return send_type;
	}

	public void setPaymentCode(String payment_code) {
		this.payment_code = payment_code;
	}

	public String getReceiptName() {
		return receipt_name;
	}

	public void setPaymentName(String payment_name) {
		this.payment_name = payment_name;
	}

	public String getReceiptTel() {
		return receipt_tel;
	}

	/**
	 * Only text; setting it never changes order_state, so the two can disagree when just one of
	 * them is updated.
	 */
	public void setStateDesc(String state_desc) {
		this.state_desc = state_desc;
	}

	public String getReceiptAddress() {
		return receipt_address;
	}

	/**
	 * add_time is a string, so any ordering of orders by time depends on its text format.
	 */
	public void setAddTime(String add_time) {
		this.add_time = add_time;
	}

	public String getRemark() {
		return remark;
	}

	public void setPaymentTime(String payment_time) {
		this.payment_time = payment_time;
	}

	public void setSendType(String send_type) {
		this.send_type = send_type;
	}

	public void setReceiptName(String receipt_name) {
		this.receipt_name = receipt_name;
	}

	public void setReceiptTel(String receipt_tel) {
		this.receipt_tel = receipt_tel;
	}

	public void setReceiptAddress(String receipt_address) {
		this.receipt_address = receipt_address;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
