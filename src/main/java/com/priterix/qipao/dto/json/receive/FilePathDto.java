/*
 * Holds a single path string behind a getter and setter; it is null until set.
 */
package com.priterix.qipao.dto.json.receive;

public class FilePathDto {

  private String path;

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

}
