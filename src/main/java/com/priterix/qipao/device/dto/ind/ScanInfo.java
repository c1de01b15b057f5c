package com.priterix.qipao.device.dto.ind;

import android.bluetooth.BluetoothDevice;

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
     * Set only by the scanned-device constructor; not serialized.
     */
    private transient BluetoothDevice device;
    private int rssi;

    /**
     * Leaves name and address null until their setters are called.
     */
    public ScanInfo(){}
    
    /**
     * Sets name, address and signal strength; state keeps its default of false.
     */
    public ScanInfo(String _name, String _address, int _rssi) {
        this.name = _name;
        this.address = _address;
        this.rssi = _rssi;
    }

    /**
     * Keeps the scanned device with its name, address and signal strength.
     */
    public ScanInfo(BluetoothDevice _device, int _rssi) {
        this(_device.getName(), _device.getAddress(), _rssi);
        this.device = _device;
        this.rssi = _rssi;
    }

    
    
    
    
    public String getAddress() {
        return address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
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
