/*
 * Carries one processed flag, false until set; it declares no serialVersionUID, so Java derives
 * one from the class.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: HandleDto >>> 处理结果
 */
public class HandleDto implements Serializable {

    private boolean processed;

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

}
