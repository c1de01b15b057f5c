/*
 * Carries three strings: a rebind flag kept as text, a security code and a terminal UUID, each
 * null until its setter runs, with no validation.
 */
package com.priterix.qipao.dto.json.receive;

public class RebindDto {
  private String needRebind;
  private String securityCode;
  private String terminalUuid;
  public String getNeedRebind() {
    return needRebind;
  }
  public String getSecurityCode() {
    return securityCode;
  }
  public String getTerminalUuid() {
    return terminalUuid;
  }
  public void setNeedRebind(String needRebind) {
    this.needRebind = needRebind;
  }
  public void setSecurityCode(String securityCode) {
    this.securityCode = securityCode;
  }
  public void setTerminalUuid(String terminalUuid) {
    this.terminalUuid = terminalUuid;
  }
  
  

}
