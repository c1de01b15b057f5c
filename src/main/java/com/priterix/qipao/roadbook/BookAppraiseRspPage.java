/*
 * Adds a typed list of book appraisal entries to the paging fields inherited from Page, so one
 * object carries one page of appraisal results.
 */
package com.priterix.qipao.roadbook;

import com.priterix.qipao.dto.json.receive.Page;

import java.util.List;

public class BookAppraiseRspPage extends Page {

    private static final long serialVersionUID = 2301028970613403713L;
    private List<BookAppraiseResDto> content;
    
    public List<BookAppraiseResDto> getContent() {
        return content;
    }
    public void setContent(List<BookAppraiseResDto> content) {
        this.content = content;
    }
}
