/*
 * Wraps a single string id in a Serializable bean; the getter returns whatever was set, null
 * included.
 */
package com.priterix.qipao.dto.json.receive;

import java.io.Serializable;

/**
 * 
 * @ClassName: IDDto
 * @Description: json 待交互 只包含一个id
 * 
 */
public class IDDto implements Serializable {

	private static final long serialVersionUID = -6696869740827903577L;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
