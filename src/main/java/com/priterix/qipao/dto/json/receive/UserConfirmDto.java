/*
 * Carries a user's profile as a Serializable bean: login and display names, sex, stature, weight,
 * portrait, totals, age, contact details, area, device information and a reasonCode. The getters
 * for age, stature, weight, totalMileage and totalTime return 0 for a null field; the other
 * getters return the field as stored, null included.
 */
package com.priterix.qipao.dto.json.receive;

import java.io.Serializable;

/**
 * @ClassName: UserConfirmDto
 * @Description: 用户信息
 * 
 */
public class UserConfirmDto implements Serializable {

	private static final long serialVersionUID = -7947631128530121998L;
	/**
	 * id is a boxed Integer with no default, so getId may return null, unlike the int id of
	 * UserBaseInfoDto.
	 */
	private Integer id;
	private String loginName;
	private String showName;
	private String name;
	private String sex;
	private Integer stature;
	private Integer weight;
	private String headPortrait;
	private Integer totalMileage;
	private Integer totalTime;
	private Integer age;
	private String phone;
	private String email;
	private String area;
	private String deviceInfo;

	/**
	 * reasonCode is stored and returned as given; nothing in this class reads or interprets it.
	 */
	private String reasonCode;
	/**
	 * The null check runs before the ternary unboxes age, so setAge(null) followed by getAge()
	 * gives 0 instead of a NullPointerException.
	 */
	public Integer getAge() {
		return (age == null) ? 0 : age;
	}

	public String getArea() {
		return area;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public Integer getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public String getSex() {
		return sex;
	}

	public String getShowName() {
		return showName;
	}

	public Integer getStature() {
		return (stature == null) ? 0 : stature;
	}

	public Integer getTotalMileage() {
		return (totalMileage == null) ? 0 : totalMileage;
	}

	public Integer getTotalTime() {
		return (totalTime == null) ? 0 : totalTime;
	}

	/**
	 * Example: setWeight(null) then getWeight() returns 0, so a caller cannot tell an unknown
	 * weight from a stored 0.
	 */
	public Integer getWeight() {
		return (weight == null) ? 0 : weight;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setStature(Integer stature) {
		this.stature = stature;
	}

	public void setTotalMileage(Integer totalMileage) {
		this.totalMileage = totalMileage;
	}

	public void setTotalTime(Integer totalTime) {
		this.totalTime = totalTime;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

}
