/*
 * Carries the fields of a user record, including a password, a code, a type with its typeUuid, and
 * a userId. Getters for email, name, password, phone, sex, showName, type and userName turn null
 * into the empty string, while code, id, typeUuid, age and userId come back as stored and may be
 * null. Setters store values unchanged. It is Serializable with a fixed serialVersionUID.
 */
package com.priterix.qipao.dto.json.req;

import java.io.Serializable;

public class AssociatedUserReqDto implements Serializable {

  private static final long serialVersionUID = -6394943524011479686L;
  private String code;
  private String email;
  private String id;
  private String name;
  private String password;
  private String phone;
  private String sex;
  private String showName;
  private String type;

  /**
   * Boxed, and its getter does no defaulting, so it can return null, unlike UserDto.getAge, which
   * returns 0.
   */
  private Integer age;
  private String typeUuid;
  private Integer userId;
  private String userName;

  public Integer getAge() {
    return age;
  }

  public String getCode() {
    return code;
  }

  public String getEmail() {
    // Because null reads back as an empty string, callers cannot tell an unset field from one set
    // to an empty string; the same holds for the other defaulting getters.
    return email == null ? "" : email;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name == null ? "" : name;
  }

  public String getPassword() {
    return password == null ? "" : password;
  }

  public String getPhone() {
    return phone == null ? "" : phone;
  }

  public String getSex() {
    return sex == null ? "" : sex;
  }

  public String getShowName() {
    return showName == null ? "" : showName;
  }

  public String getType() {
    return type == null ? "" : type;
  }

  public String getTypeUuid() {
    return typeUuid;
  }

  public Integer getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName == null ? "" : userName;
  }

  public void setAge(Integer age) {
    this.age = age;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setShowName(String showName) {
    this.showName = showName;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setTypeUuid(String typeUuid) {
    this.typeUuid = typeUuid;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

}
