/*
 * Holds the error and message strings of an error response as a Serializable bean; both stay null
 * until set, and nothing here validates them.
 */
package com.priterix.qipao.dto.json.receive;

import java.io.Serializable;

public class ResponseErrorDto implements Serializable {

	private static final long serialVersionUID = 5624285537314549993L;

	private String error;

	private String message;

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
