/*
 * Pairs a bookId with the appraiseData text of one appraisal, as a Serializable bean whose fields
 * are set and read without checks.
 */
package com.priterix.qipao.dto.json.receive;

import java.io.Serializable;

/**
 * @ClassName: AddAppraiseDto
 * @Description: 添加一条评价的待交互Dto
 * 
 */
public class AddAppraiseDto implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 146082369604950683L;

	private String bookId;
	private String appraiseData;

	public String getAppraiseData() {
		return appraiseData;
	}

	public String getBookId() {
		return bookId;
	}

	public void setAppraiseData(String appraiseData) {
		this.appraiseData = appraiseData;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

}
