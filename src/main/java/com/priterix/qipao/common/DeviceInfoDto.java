/*
 * Serializable holder for one device's record: id, name, address, security code, bind time and the
 * int fields deviceMode, deviceVision and deviceTime. Every accessor stores or returns its field
 * as is, with no checks or conversion.
 */
package com.priterix.qipao.common;

import java.io.Serializable;

/**
 * 设备实体类
 **/
public class DeviceInfoDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible edits;
     * changing it makes earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 6192483156703516854L;
    /**
     * 设备id
     **/
    private String deviceId;

    /**
     * 设备名称
     **/
    private String deviceName;

    /**
     * 绑定时间
     **/
    private long bindDate;

    /**
     * Until they are set, the int fields read 0 and bindDate reads 0L. The class gives none of
     * them a unit or range.
     */
    private int deviceMode;

    private int deviceVision;

    private int deviceTime;

    /**
     * 设备地址
     **/
    private String deviceAddress;

    /**
     * 安全码
     **/
    private String securityCode;

    public long getBindDate() {
        return bindDate;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceTime() {
        return deviceTime;
    }

    public int getDeviceVision() {
        return deviceVision;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setBindDate(long bindDate) {
        this.bindDate = bindDate;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTime(int deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setDeviceVision(int deviceVision) {
        this.deviceVision = deviceVision;
    }

    /**
     * No field is transient, so securityCode goes into the serialized form as plain text along
     * with the rest.
     */
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
