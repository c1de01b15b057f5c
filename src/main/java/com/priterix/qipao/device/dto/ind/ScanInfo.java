package com.priterix.qipao.device.dto.ind;

import java.io.Serializable;

public class ScanInfo implements Serializable {
    private static final long serialVersionUID = 3027412446809726765L;
    
    private String name;    
    private String address;  
    /**
     * Reads false until setState is called.
     */
    private boolean state = false;  

    /**
     * Leaves name and address null until their setters are called.
     */
    public ScanInfo(){}
    
    /**
     * Sets name and address only; state keeps its default of false.
     */
    public ScanInfo(String _name, String _address, int _rssi) {
        this.name = _name;
        this.address = _address;
    }

    
    
    
    
    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }


    

    public boolean isState() {
        return state;
    }

    public void setAddress(String address) {
        this.address = address;
    }



    public void setName(String name) {
        this.name = name;
    }

    public void setState(boolean state) {
        this.state = state;
    }



    
    
    

}
