/*
 * Carries four strings describing a terminal for an identification request: version, serial
 * number, model and release date. No constructor or toString is declared, and every field stays
 * null until set.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: IdentifyReqDto
 * 说明: 终端识别
 */
public class IdentifyReqDto implements Serializable {

    private static final long serialVersionUID = 6650658231649552593L;
    
    private String version;    
    private String serialNumber;    
    private String model;    
    /**
     * Held as plain text; this class does not parse or check its format.
     */
    private String releaseDate;
    
    
    public String getModel() {
        return model;
    }
    public String getReleaseDate() {
        return releaseDate;
    }
    public String getSerialNumber() {
        return serialNumber;
    }
    public String getVersion() {
        return version;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public void setVersion(String version) {
        this.version = version;
    }

    
  
}
