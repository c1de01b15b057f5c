/*
 * Loads a whole asset file into memory and decodes it as UTF-8 text. readAssetText returns that
 * text, and readMapPoints passes it to fastjson to build a list of MapPoint objects from a JSON
 * array. Both methods catch every exception, so callers get null or an empty string instead of an
 * error.
 */
package com.priterix.qipao.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.dto.location.MapPoint;

import java.io.InputStream;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class AssetJsonLoader {
	/**
	 * 读取Asset text文件
	* <p>Title: readMapPoints</p>
	* @param context
	* @param fileName
	 */
	public static List<MapPoint> readMapPoints(Context context,String fileName){
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			int length = in.available();    
            byte  [] buffer = new byte[length];     
            in. read(buffer);     
            String res = EncodingUtils.getString(buffer, "utf-8");
            in.close();
			return JSON.parseArray(res,MapPoint.class);
		} catch (Exception e) {
			// A missing asset, a read error and malformed JSON all end up here in the same way.
			return null;
		}
	}
	
	/**
	 * 读取Asset text文件
	* <p>Title: readAssetText</p>
	* @param context
	* @param fileName
	 */
	public static String readAssetText(Context context,String fileName){
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			int length = in.available();    
            byte  [] buffer = new byte[length];     
            in. read(buffer);     
            String res = EncodingUtils.getString(buffer, "utf-8");
            in.close();
			return res;
		} catch (Exception e) {
			return "";
		}
	}
}
