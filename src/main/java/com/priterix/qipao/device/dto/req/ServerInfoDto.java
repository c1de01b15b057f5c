/*
 * Carries a domain name and an int port for a server setting; it declares no serialVersionUID, so
 * Java derives one from the class structure.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: ServerInfoDto
 * 说明: 设置服务器域名和端口号
 */
public class ServerInfoDto implements Serializable {

  
    private String domainName;
    /**
     * Stored as given, with no range check against 0 to 65535.
     */
    private int port;
    
    public String getDomainName() {
        return domainName;
    }
    public int getPort() {
        return port;
    }
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    public void setPort(int port) {
        this.port = port;
    }
  

   
}
