/*
 * Adds the page's list of RoadBookRspDto items to the Page metadata; the list is stored and
 * returned by reference, not copied.
 */
package com.priterix.qipao.dto.json.receive;

import java.util.List;

public class RoadBookRspPage extends Page {

	private static final long serialVersionUID = -6097929094804702706L;
	
	private List<RoadBookRspDto> content ;

	public List<RoadBookRspDto> getContent() {
		return content;
	}

	public void setContent(List<RoadBookRspDto> content) {
		this.content = content;
	}
	
}
