/*
 * Holds one appraisal entry for a book: the appraisal text, the book id, the user who wrote it and
 * when it was created. Plain getters and setters expose each value, and the class is serializable
 * so a whole entry can be passed as one object.
 */
package com.priterix.qipao.roadbook;

import com.priterix.qipao.dto.json.receive.UserBaseInfoDto;

import java.io.Serializable;

public class BookAppraiseResDto implements Serializable {
    private static final long serialVersionUID = 9209248430593055262L;

    private String appraiseData;
    private String bookId;
    public UserBaseInfoDto owner;
    private java.util.Date createdDate;

    public String getAppraiseData() {
        return appraiseData;
    }

    public String getBookId() {
        return bookId;
    }

    public java.util.Date getCreatedDate() {
        return this.createdDate;
    }

    public UserBaseInfoDto getOwner() {
        return owner;
    }

    public void setAppraiseData(String appraiseData) {
        this.appraiseData = appraiseData;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCreatedDate(java.util.Date date) {
        this.createdDate = date;
    }

    public void setOwner(UserBaseInfoDto owner) {
        this.owner = owner;
    }

}
