/*
 * A serializable bean for one day's photos. DayAlbumAdapter reads only dayAlbum, taking its size,
 * the first four paths and the first entry's creation date. The getters return the stored
 * references themselves.
 */
package com.priterix.qipao.adapter;

import com.priterix.qipao.db.MyAlbum;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAlbumDto implements Serializable {

	private static final long serialVersionUID = -8761151281631733357L;
	private String createDate;
	private ArrayList<MyAlbum> dayAlbum;
	private int listIndex;

	public String getCreateDate() {
		return createDate;
	}

	public ArrayList<MyAlbum> getDayAlbum() {
		return dayAlbum;
	}

	public int getListIndex() {
		return listIndex;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDayAlbum(ArrayList<MyAlbum> dayAlbum) {
		this.dayAlbum = dayAlbum;
	}

	public void setListIndex(int listIndex) {
		this.listIndex = listIndex;
	}

}
