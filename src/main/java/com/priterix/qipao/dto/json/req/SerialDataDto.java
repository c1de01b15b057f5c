package com.priterix.qipao.dto.json.req;

/**
 * Pairs a data string with its serialNumber. Both are kept as text and are null until set.
 */
public class SerialDataDto {
  private String data;
  private String serialNumber;


  /**
   * @return the data
   */
  public String getData() {
    return data;
  }

  /**
   * @return the serialNumber
   */
  public String getSerialNumber() {
    return serialNumber;
  }
 
  /**
   * @param data the data to set
   */
  public void setData(String data) {
    this.data = data;
  }

  /**
   * @param serialNumber the serialNumber to set
   */
  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }



}
