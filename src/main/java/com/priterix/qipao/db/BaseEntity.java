/*
 * Shared base for persisted rows keyed by a String id, recording who created and last updated a
 * row, when, and a soft-delete mark. The two-argument constructor fills all of these and generates
 * a random UUID as the id. setBaseInfo resets the audit fields on an existing object but keeps its
 * id. Subclasses add their own table mapping and columns.
 */
package com.priterix.qipao.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class BaseEntity implements Serializable {

    private static final long serialVersionUID = -3956636037659886967L;

    /**
     * String key; the no-argument constructor leaves it null until setId is called.
     */
    @Id(column = "id")
    private String       id;

    @Column(column = "createBy")
    private int          createBy;

    @Column(column = "createTime")
    private Date         createTime;

    @Column(column = "updateBy")
    private int          updateBy;

    @Column(column = "updateTime")
    private Date         updateTime;

    /**
     * Boxed so a row loaded without the column stays null; getDelMark reads that null as false.
     */
    @Column(column = "delMark")
    private Boolean      delMark;

    public BaseEntity() {
        super();
    }

    public BaseEntity(int createBy, Date createTime) {
        super();
        // A random UUID makes the id unique without asking the database for a key.
        this.id = UUID.randomUUID().toString();
        this.createBy = createBy;
        this.createTime = createTime;

        // A new entity counts as last updated by its creator at creation time.
        this.updateBy = createBy;
        this.updateTime = createTime;
        this.delMark = false;
    }

    public int getCreateBy() {
        return createBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Maps a null mark to false, so a row that was never marked reads as not deleted.
     */
    public boolean getDelMark() {
        return delMark == null ? false : delMark;
    }

    public String getId() {
        return id;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Unlike the constructor this leaves id untouched. updateBy is copied from the createBy field
     * assigned just above, so both end up equal to createdBy.
     */
    public void setBaseInfo(int createdBy, Date createTime) {
        this.createBy = createdBy;
        this.createTime = createTime;

        this.updateBy = createBy;
        this.updateTime = createTime;
        this.delMark = false;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDelMark(boolean delMark) {
        this.delMark = delMark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
