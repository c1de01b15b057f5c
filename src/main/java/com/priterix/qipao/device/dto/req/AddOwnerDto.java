/*
 * Carries an owner id and a security code as two ints for a request; with no constructor declared,
 * both start at zero until set.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: AddOwnerDto
 * 说明: 增加骑行者id和安全码
 */
public class AddOwnerDto implements Serializable {

    private static final long serialVersionUID = 1681545029729497374L;
    
    private int ownerId;
    
    /**
     * Kept as an int, so any leading zeros of a code are not kept.
     */
    private int securityCode;
    
    public int getOwnerId() {
        return ownerId;
    }

    

    public int getSecurityCode() {
        return securityCode;
    }

  

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    

    public void setSecurityCode(int securityCode) {
        this.securityCode = securityCode;
    }



  
    
    
    

   


    
 
}
