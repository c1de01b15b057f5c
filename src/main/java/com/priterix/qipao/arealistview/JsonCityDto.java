package com.priterix.qipao.arealistview;

/**
 * One entry of the asset area_data_file.json, a JSON array of
 * {"areaCode": ..., "areaName": ..., "sortLetters": ...}; sortLetters is the first letter of the
 * name's pinyin, upper case, read by the area picker.
 */
public class JsonCityDto {
	private String areaCode;
	private String areaName;
	private String sortLetters;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
