/*
 * Holds one tire entry with etrto, tireSize, a short length and an index, and formats the first
 * three for display.
 */
package com.priterix.qipao.dto.json.receive;

import java.io.Serializable;
import java.text.MessageFormat;

public class TireSizeDto implements Serializable {

	private static final long serialVersionUID = 3459190581661762308L;
	private String etrto;
	private String tireSize;
	private short length;
	private int index ;
	public String getEtrto() {
		return etrto;
	}

	public int getIndex() {
		return index;
	}

	public short getLength() {
		return length;
	}

	public String getTireSize() {
		return tireSize;
	}

	public void setEtrto(String etrto) {
		this.etrto = etrto;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLength(short length) {
		this.length = length;
	}

	public void setTireSize(String tireSize) {
		this.tireSize = tireSize;
	}

	@Override
	public String toString() {
		// index is not printed; MessageFormat applies locale grouping to length, so 2105 shows as
		// 2,105 in many locales.
		return MessageFormat.format("型号：{0}--尺寸：{1}--周长：{2}", etrto, tireSize, length);
	}
 
}
