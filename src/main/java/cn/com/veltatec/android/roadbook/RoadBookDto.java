package cn.com.veltatec.android.roadbook;

import java.io.Serializable;
import java.util.Date;

/**
 * 轨迹点（百度坐标）。骑行记录的latLonData和路线数据都是它的JSON数组。
 */
public class RoadBookDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public Double latitude;

	public Double longitude;

	/**
	 * 采集时间，没有时为null
	 */
	public Date createDate;

	public RoadBookDto() {
	}

	public RoadBookDto(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public RoadBookDto(Double latitude, Double longitude, Date createDate) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.createDate = createDate;
	}
}
