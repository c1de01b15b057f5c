/*
 * Carries a byte open position and a lock password string. An instance is either built empty and
 * filled by setters, or built in one step by the two-argument constructor.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: KeylockInfoDto
 * 说明: 密码锁安装位置和密码
 */
public class KeylockInfoDto implements Serializable {

    private static final long serialVersionUID = -5614000326488962227L;

    private byte openPosition;
    private String lockPwd;
    
    
    public KeylockInfoDto(){}
    
    public KeylockInfoDto(byte position,String pwd){
        openPosition = position;
        lockPwd = pwd;
    }
    
    
    public String getLockPwd() {
        return lockPwd;
    }
    public byte getOpenPosition() {
        return openPosition;
    }
    public void setLockPwd(String lockPwd) {
        this.lockPwd = lockPwd;
    }
    public void setOpenPosition(byte openPosition) {
        this.openPosition = openPosition;
    }
    @Override
    public String toString() {
        // The password part is left out when lockPwd is null, leaving a trailing separator:
        // position 2 with no password prints "KeylockInfoDto [openPosition=2, ]".
        return "KeylockInfoDto [openPosition=" + openPosition + ", "
                + (lockPwd != null ? "lockPwd=" + lockPwd : "") + "]";
    }

   
    
}
