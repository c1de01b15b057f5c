/*
 * Wraps a list of scan results in one serializable object.
 */
package com.priterix.qipao.device.dto.ind;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 类名: ScanDeviceDto
 * 说明: 返回扫描到的设备列表
 */
public class ScanDeviceDto implements Serializable {
    
    private static final long serialVersionUID = -2238897792765182098L;
    
    /**
     * Starts empty, so the getter returns a list rather than null until a setter call stores
     * something else.
     */
    private ArrayList<ScanInfo>  scanResults =  new ArrayList<ScanInfo>();

    public ArrayList<ScanInfo> getmScanResults() {
        return scanResults;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setmScanResults(ArrayList<ScanInfo> scanResults) {
        this.scanResults = scanResults;
    }

}
