/*
 * Carries an app version record as plain string properties, each behind a getter and setter pair
 * with no checks, conversion or defaults. Every property stays null until its setter is called,
 * including the flag-like isForceUpdate and isNew and the numeric-looking newVersionCode.
 */
package com.priterix.qipao.dto.json.receive;

public class AppVersionDto {
  private String id;
  /**
   * Kept as a String rather than a boolean, so callers must compare its text themselves; no
   * accepted values are enforced here.
   */
  private String isForceUpdate;
  private String isNew;
  private String memo;
  private String newVersion;
  private String newVersionCode;
  private String path;

  public String getId() {
    return id;
  }

  public String getIsForceUpdate() {
    return isForceUpdate;
  }

  public String getIsNew() {
    return isNew;
  }

  public String getMemo() {
    return memo;
  }

  public String getNewVersion() {
    return newVersion;
  }

  public String getNewVersionCode() {
    return newVersionCode;
  }

  public String getPath() {
    return path;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsForceUpdate(String isForceUpdate) {
    this.isForceUpdate = isForceUpdate;
  }

  public void setIsNew(String isNew) {
    this.isNew = isNew;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public void setNewVersion(String newVersion) {
    this.newVersion = newVersion;
  }

  public void setNewVersionCode(String newVersionCode) {
    this.newVersionCode = newVersionCode;
  }

  public void setPath(String path) {
    this.path = path;
  }
}
