/*
 * Declares only a serialVersionUID, so an instance carries its type and no data.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: ReadPhoneAlertRspDto
 * 说明: 来电提醒查询返回
 */
public class ReadPhoneAlertRspDto implements Serializable {

    
    private static final long serialVersionUID = -7877459579862807515L;

  
    

}
