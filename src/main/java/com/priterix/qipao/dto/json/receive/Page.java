/*
 * Holds the paging metadata of one result page (number, size, numberOfElements, totalElements,
 * totalPages and the first/last flags) as a Serializable bean; RoadBookRspPage extends it with the
 * page's content list.
 */
package com.priterix.qipao.dto.json.receive;

import java.io.Serializable;

public class Page implements Serializable {

	private static final long serialVersionUID = 3310404209174903904L;
	
	/**
	 * Nothing here keeps these values consistent with each other; first, last and totalPages are
	 * stored as received, so a caller must not derive one from another.
	 */
	private boolean last;
	private int totalPages;
	private int totalElements;
	private int numberOfElements;
	private boolean first;
	private int size;
	private int number;
	
	public int getNumber() {
		return number;
	}
	public int getNumberOfElements() {
		return numberOfElements;
	}
	public int getSize() {
		return size;
	}
	public int getTotalElements() {
		return totalElements;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public boolean isFirst() {
		return first;
	}
	public boolean isLast() {
		return last;
	}
	public void setFirst(boolean first) {
		this.first = first;
	}
	public void setLast(boolean last) {
		this.last = last;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setNumberOfElements(int numberOfElements) {
		this.numberOfElements = numberOfElements;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTotalElements(int totalElements) {
		this.totalElements = totalElements;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
