/*
 * A serializable holder for a list of photo lists and an int position. The getter and setter pass
 * the outer list by reference, so changes made through it are seen by every holder of that
 * reference.
 */
package com.priterix.qipao.adapter;

import com.priterix.qipao.db.MyAlbum;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAlbumList implements Serializable {

	private static final long serialVersionUID = -7863793448286452088L;
	private ArrayList<ArrayList<MyAlbum>> list;
	private int position;

	public ArrayList<ArrayList<MyAlbum>> getList() {
		return list;
	}

	public int getPosition() {
		return position;
	}

	public void setList(ArrayList<ArrayList<MyAlbum>> list) {
		this.list = list;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
