/*
 * Holds paging input: page size, page number and sort field. A query built without calling any
 * setter asks for page 1 with a size of Integer.MAX_VALUE and a null sort.
 */
package com.priterix.qipao.dto.json.receive;

/**
 * 分页查询接收传输对象类
 *
 */
public class PageQueryDto {

  /**
   * 每页条数
   */
  private int pageSize = Integer.MAX_VALUE;

  /**
   * 页号
   */
  private int pageNumber = 1;

  /**
   * 排序字段
   */
  private String sort;

  public int getPageNumber() {
    return pageNumber;
  }

  public int getPageSize() {
    return pageSize;
  }

  public String getSort() {
    return sort;
  }

  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  /**
   * No range check: zero or negative sizes are stored as given, and a subclass may override this
   * pair to keep the size elsewhere.
   */
  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  @Override
  public String toString() {
    return "PageQueryDTO [pageSize=" + pageSize + ", pageNumber=" + pageNumber + ", sort="
        + sort + "]";
  }


}
