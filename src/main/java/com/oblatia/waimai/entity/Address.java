package com.oblatia.waimai.entity;

/**
 * Plain holder with no validation; street and phone can be set but have no getters.
 */
public class Address {

	private String province;
	
	private String city;
	
	private String district;
	
	private String street;

	private String phone;
	
	private String zipCode;

	public String getProvince() {
		return province;
	}

	public void setStreet(String street) {
		this.street = street;
	}
	
	public String getCity() {
		return city;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getDistrict() {
		return district;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public String getZipCode() {
		return zipCode;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setDistrict(String district) {
		this.district = district;
	}
	
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
}
