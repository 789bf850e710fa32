package com.oblatia.waimai.entity;

/**
 * One notice of the notice list and the notice view (notice_id, notice_title, notice_content,
 * notice_type, add_time and delete_flg of wmm_notice).
 * Plain holder with no validation; type and deleteFlag can be set but have no getters.
 */
public class Address {

	private String noticeId;
	
	private String title;
	
	private String content;
	
	private String type;

	private String deleteFlag;
	
	private String addTime;

	public String getNoticeId() {
		return noticeId;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getTitle() {
		return title;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}
	
	public String getAddTime() {
		return addTime;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	
}
