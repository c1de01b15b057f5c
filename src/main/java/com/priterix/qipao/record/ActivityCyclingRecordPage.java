package com.priterix.qipao.record;

import com.priterix.qipao.dto.json.receive.Page;

import java.util.List;

/**
 * @描述 骑行记录分页列表
 */
public class ActivityCyclingRecordPage extends Page {

    /**
     * Changing this value breaks deserialization of previously serialized pages.
     */
    private static final long serialVersionUID = 6573812550769819380L;
    
    /** 骑行记录DTO列表 */
    private List<ActivityCyclingRecordDTO> content;

    /**
     * @return the content
     */
    public List<ActivityCyclingRecordDTO> getContent() {
        // Null until set. Paging fields come from Page.
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(List<ActivityCyclingRecordDTO> content) {
        this.content = content;
    }

}
