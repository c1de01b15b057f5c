/*
 * Holds a list of ModuleUseRecord entries under a single data property.
 */
package com.priterix.qipao.aboutapp;

import java.util.List;

/**
 * 模块使用记录的集合
 *
 */
public class ModuleUsePayload {

	private List<ModuleUseRecord> data;

	public List<ModuleUseRecord> getData() {
		return data;
	}

	public void setData(List<ModuleUseRecord> data) {
		this.data = data;
	}
	
}
