/*
 * Extends the paged query with a city code and a list flag, and moves page size into a field of
 * its own.
 */
package com.priterix.qipao.dto.json.receive;

/**
 * 分页查询接收传输对象类
 *
 */
public class CityPageQueryDto extends PageQueryDto {

  /**
   * 每页条数
   */
  private int pageSize2;
  
  private String cityCode;
  
  private String listFlag;
  
  public String getCityCode() {
    return cityCode;
  }
  
  public String getListFlag() {
    return listFlag;
  }

  /**
   * Reads pageSize2, which is 0 until set, unlike the parent's default of Integer.MAX_VALUE;
   * parent code calling getPageSize gets this value.
   */
  @Override
  public int getPageSize() {
    return pageSize2;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }
  
  public void setListFlag(String listFlag) {
    this.listFlag = listFlag;
  }

  @Override
  public void setPageSize(int pageSize) {
    this.pageSize2 = pageSize;
  }

 

}
