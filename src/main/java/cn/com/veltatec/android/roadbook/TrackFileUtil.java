package cn.com.veltatec.android.roadbook;

import android.content.Context;
import android.util.Xml;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;

import com.baidu.mapapi.model.LatLng;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * 读取轨迹文件（GPX）
 */
public class TrackFileUtil {

	private static final String TAG = "TrackFileUtil";

	/**
	 * Reads the points of the app's private GPX file fileName, as RoadBookUtil.writeTrackFile
	 * writes it: every element with lat and lon attributes (trkpt, rtept, wpt), in file order.
	 * Null when the file is missing, empty, not GPX or has no points.
	 */
	public static ArrayList<LatLng> trackToLatLngs(String fileName, Context context) {
		String data = StorageUtils.readFileData(fileName, context);
		if (StringHelper.isBlank(data)) {
			return null;
		}
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(data));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String lat = parser.getAttributeValue(null, "lat");
					String lon = parser.getAttributeValue(null, "lon");
					if (lat != null && lon != null) {
						points.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
					}
				}
			}
		} catch (XmlPullParserException | IOException | NumberFormatException e) {
			LogUtil.e(TAG, fileName + ": " + e.getMessage());
			return null;
		}
		return points.isEmpty() ? null : points;
	}
}
