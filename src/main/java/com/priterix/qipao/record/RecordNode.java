/*
 * Tree node for grouping cycling records, holding a type code, id, name, a day string, a
 * year-month Date and optional child nodes. The total mileage is the only field with a rule: null
 * is turned into 0 both when it is stored and when it is read, so getTotleMileage never returns
 * null.
 */
package com.priterix.qipao.record;

import java.util.Date;
import java.util.List;

/**
 * 骑行记录节点
 **/
public class RecordNode
{
    /** 数据类型 */
    private int type;
    /**
     * id
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 记录日期
     */
    private String recordDay;
    /**
     * 记录月份
     */
    private Date recordYM;
    /**
     * 子节点
     */
    private List<RecordNode> children;
    
    /**
     * 总路程，没有值的时候默认为0
     */
    private Long totleMileage;
    
    public RecordNode()
    {
    }

    /**
     * Returns null until setChildren is called, because no empty list is created by default.
     */
    public List<RecordNode> getChildren()
    {
        return children;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getRecordDay()
    {
        return recordDay;
    }

    public Date getRecordYM()
    {
        return recordYM;
    }


    public void setChildren(List<RecordNode> children)
    {
        this.children = children;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setRecordDay(String recordDay)
    {
        this.recordDay = recordDay;
    }

    public void setRecordYM(Date recordYM)
    {
        this.recordYM = recordYM;
    }

    public Long getTotleMileage()
    {
        // The null check here covers a node whose setter was never called, for which the field is
        // still null.
        return null == totleMileage ? 0L : totleMileage;
    }

    public void setTotleMileage(Long totleMileage)
    {
        // A null argument is stored as 0, so setTotleMileage(null) followed by getTotleMileage()
        // gives 0.
        this.totleMileage = null == totleMileage ? 0L : totleMileage;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
    
}
