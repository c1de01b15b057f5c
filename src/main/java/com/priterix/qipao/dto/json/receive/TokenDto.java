/*
 * Carries a token string, its expiry kept as text, an Integer id and a rebind flag.
 */
package com.priterix.qipao.dto.json.receive;

public class TokenDto {
  private String expires;
  private Integer id;
  /**
   * Primitive boolean, so it reads false until setRebindFlag is called, whereas id can stay null.
   */
  private boolean rebindFlag;
  private String token;

  public String getExpires() {
    return expires;
  }
  public Integer getId() {
    return id;
  }
  public String getToken() {
    return token;
  }
  public boolean isRebindFlag() {
    return rebindFlag;
  }
  public void setExpires(String expires) {
    this.expires = expires;
  }
  public void setId(Integer id) {
    this.id = id;
  }
  public void setRebindFlag(boolean rebindFlag) {
    this.rebindFlag = rebindFlag;
  }
  public void setToken(String token) {
    this.token = token;
  }

}
