package cn.com.veltatec.android.roadbook;

import android.content.Context;

import cn.com.veltatec.android.util.StorageUtils;

import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 轨迹点与地图坐标、轨迹文件（GPX）之间的转换
 */
public class RoadBookUtil {

	/**
	 * 转为地图坐标，顺序不变；null 得到空列表
	 */
	public static ArrayList<LatLng> dtoListToLatLon(List<RoadBookDto> list) {
		ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
		if (list != null) {
			for (RoadBookDto dto : list) {
				latLngs.add(new LatLng(dto.latitude, dto.longitude));
			}
		}
		return latLngs;
	}

	/**
	 * Writes the points, in order, as one GPX 1.1 track segment into the app's private file
	 * fileName (replacing it), which TrackFileUtil.trackToLatLngs and StorageUtils.readFileData read
	 * back. A point's time, when it has one, is written in UTC.
	 */
	public static void writeTrackFile(String fileName, List<RoadBookDto> list, Context context) {
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		time.setTimeZone(TimeZone.getTimeZone("UTC"));
		StringBuilder gpx = new StringBuilder();
		gpx.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		gpx.append("<gpx version=\"1.1\" creator=\"qipao\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
		gpx.append("<trk><trkseg>\n");
		if (list != null) {
			for (RoadBookDto dto : list) {
				gpx.append("<trkpt lat=\"").append(dto.latitude).append("\" lon=\"")
						.append(dto.longitude).append("\">");
				if (dto.createDate != null) {
					gpx.append("<time>").append(time.format(dto.createDate)).append("</time>");
				}
				gpx.append("</trkpt>\n");
			}
		}
		gpx.append("</trkseg></trk>\n</gpx>\n");
		StorageUtils.writeFileData(fileName, gpx.toString(), context);
	}
}
