/*
 * Carries a user's id, showName and headPortrait as a Serializable bean with plain getters and
 * setters.
 */
package com.priterix.qipao.dto.json.receive;

import java.io.Serializable;

/**
 * 
 * @ClassName: UserBaseInfoDto
 * @Description: 用户基本信息
 * 
 */
public class UserBaseInfoDto implements Serializable {
    
	private static final long serialVersionUID = 1314504325963010104L;

	/**
	 * id is a primitive int, so an unset id reads as 0 rather than null, unlike the Integer id of
	 * UserConfirmDto.
	 */
	private int id;
	private String showName;
	private String headPortrait;

	public String getHeadPortrait() {
		return headPortrait;
	}

	public int getId() {
		return id;
	}

	public String getShowName() {
		return showName;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}
}
