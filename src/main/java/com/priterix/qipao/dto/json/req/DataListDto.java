/*
 * Wraps a list of SerialDataDto entries; the accessors are named getData and setData although the
 * field is dataList, and the list may be null.
 */
package com.priterix.qipao.dto.json.req;

import java.util.List;

public class DataListDto {
  private List<SerialDataDto> dataList;

  public List<SerialDataDto> getData() {
    return dataList;
  }
  public void setData(List<SerialDataDto> dataList) {
    this.dataList = dataList;
  }
  
  

}
