/*
 * Carries one int count of practice history packets, 0 until setPracticeinfoSum runs; there is no
 * constructor beyond the default.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: PracticeInfoRspDto  >>> 练习历史包个数
 */
public class PracticeInfoRspDto implements Serializable {

    private static final long serialVersionUID = -5208861738919854498L;
    
    private int practiceinfoSum;
    
    
    
    public int getPracticeinfoSum() {
        return practiceinfoSum;
    }
    public void setPracticeinfoSum(int practiceinfoSum) {
        this.practiceinfoSum = practiceinfoSum;
    }



   
}
