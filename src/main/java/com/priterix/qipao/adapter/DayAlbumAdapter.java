/*
 * Binds each day's group of album photos to a list row. The caller passes a list of MyAlbumDto
 * through setData, and getView hands off to view, which inflates or reuses a row and fills its
 * DayAlbumViewHolder. It decodes up to four thumbnails from their file paths and labels the row
 * with the photo count and the day and Chinese month, or with the "today" string. The date labels
 * and the year header all come from the first photo's creation date, compared against the date
 * captured once in the constructor. selectedYear is overwritten by every row bound, so it only
 * holds the year of the most recently bound row.
 */
package com.priterix.qipao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.veltatec.android.adapter.BaseListAdapter;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.R;
import com.priterix.qipao.db.MyAlbum;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DayAlbumAdapter extends BaseListAdapter {

	private final LayoutInflater		inflater;
	private final SimpleDateFormat		dateFormat;
	/**
	 * Set once at construction, so rows bound after midnight are still compared with the
	 * construction day.
	 */
	private final Date					today;
	private static final String			logTag = DayAlbumAdapter.class.getSimpleName();
	private String						selectedYear = null;
	/**
	 * Parses the month text, for example "03" to 3 to "三". Numbers outside 1 to 12 give null, and
	 * non-numeric text throws inside the try, is logged, and also gives null.
	 */
	private static String toChineseNumeral(String month) {

		String chineseNumeralMonth = null;
		try {
			switch (Integer.valueOf(month)) {
			case 1:
				chineseNumeralMonth = "一";
				break;
			case 2:
				chineseNumeralMonth = "二";
				break;
			case 3:
				chineseNumeralMonth = "三";
				break;
			case 4:
				chineseNumeralMonth = "四";
				break;
			case 5:
				chineseNumeralMonth = "五";
				break;
			case 6:
				chineseNumeralMonth = "六";
				break;
			case 7:
				chineseNumeralMonth = "七";
				break;
			case 8:
				chineseNumeralMonth = "八";
				break;
			case 9:
				chineseNumeralMonth = "九";
				break;
			case 10:
				chineseNumeralMonth = "十";
				break;
			case 11:
				chineseNumeralMonth = "十一";
				break;
			case 12:
				chineseNumeralMonth = "十二";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.e(logTag,e.getMessage());
		}
		return chineseNumeralMonth;
	}

	private static String formatYear(Date date) {
		// Gives the four-digit year followed by 年. formatYear(today) produces the same kind of
		// string, so the two can be compared as plain text.
		SimpleDateFormat f = new SimpleDateFormat("yyyy年");
		return f.format(date);
	}

	/**
	 * "MM" is zero-padded, so March formats as "03", which becomes "三" and then "三月". A null from
	 * toChineseNumeral is passed on as null rather than becoming "null月".
	 */
	private static String formatMonth(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("MM");
		String month = f.format(date);
		String chineseMonth = toChineseNumeral(month);
		return chineseMonth==null ? null:chineseMonth + "月";
	}

	private static String formatDay(Date date) {
		// The pattern keeps the zero padding and a trailing space, so the fifth day formats as
		// "05日 ".
		SimpleDateFormat f = new SimpleDateFormat("dd日 ");
		String day = f.format(date);
		return day;
	}

	public DayAlbumAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		today = new Date();
	}

	/**
	 * Returns null when the path is missing or is a directory, when decoding fails, or when an
	 * exception is caught and logged. The file is decoded with no options, so the bitmap is full
	 * size.
	 */
	public static Bitmap getBitmaps(String path) {
		Bitmap result = null;
		try {
			File file = new File(path);
			if(!file.exists()||file.isDirectory())
				return null;
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if(bitmap==null)
				return null;
			result = bitmap;
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage());
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//返回一条数据
		return view(position, convertView, parent);
	}

	public void setData(ArrayList<MyAlbumDto> data) {
		// Stores the given list itself in the inherited list field, and no change notification is
		// sent here.
		list = data;
	}

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		DayAlbumViewHolder holder = null;
		// A fresh row is inflated and its views are looked up once. setTag stores the holder so a
		// reused row skips the findViewById calls.
		if (convertView == null) {
			holder = new DayAlbumViewHolder(this);
			convertView = inflater.inflate(R.layout.myalbum_item,null);
			holder.yearLayout = (LinearLayout)convertView.findViewById(R.id.yearLayout);
			holder.photo1 = (ImageView) convertView.findViewById(R.id.photo1);
			holder.photo2 = (ImageView) convertView.findViewById(R.id.photo2);
			holder.photo3 = (ImageView) convertView.findViewById(R.id.photo3);
			holder.photo4 = (ImageView) convertView.findViewById(R.id.photo4);
			holder.dateText = (TextView) convertView.findViewById(R.id.data);
			holder.yearText = (TextView) convertView.findViewById(R.id.year);
			holder.monthText = (TextView) convertView.findViewById(R.id.month);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		}else{
			holder = (DayAlbumViewHolder)convertView.getTag();
		}
		MyAlbumDto data = (MyAlbumDto)list.get(position);
		if (data != null) {
			int count = data.getDayAlbum().size();
			if (count > 0) {
				// For example, seven photos show "7张".
				holder.countText.setText(String.format("%s张", count));
				// All four slots are cleared first because a reused row may still show the
				// previous day's bitmaps. A slot whose decode fails stays empty.
				holder.photo1.setImageBitmap(null);
				holder.photo2.setImageBitmap(null);
				holder.photo3.setImageBitmap(null);
				holder.photo4.setImageBitmap(null);
				// Show up to four thumbnails of the day
				Bitmap image;
				// Counts of one to three fill that many slots in list order. Any count of four or
				// more fills all four slots from the first four entries.
				switch (count) {
				case 0:
					break;
				case 1:
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(0).getPath()));
					if(image!=null)
					holder.photo1.setImageBitmap(image);
					break;
				case 2:
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(0).getPath()));
					if(image!=null)
					    holder.photo1.setImageBitmap(image);
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(1).getPath()));
					if(image!=null)
					holder.photo2.setImageBitmap(image);
					break;
				case 3:
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(0).getPath()));
					if(image!=null)
					holder.photo1.setImageBitmap(image);
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(1).getPath()));
					if(image!=null)
					holder.photo2.setImageBitmap(image);
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(2).getPath()));
					if(image!=null)
					holder.photo3.setImageBitmap(image);
					break;
				default:
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(0).getPath()));
					if(image!=null)
					holder.photo1.setImageBitmap(image);
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(1).getPath()));
					if(image!=null)
					holder.photo2.setImageBitmap(image);
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(2).getPath()));
					if(image!=null)
					holder.photo3.setImageBitmap(image);
					image = getBitmaps(StringHelper.valueOf(data.getDayAlbum().get(3).getPath()));
					if(image!=null)
					holder.photo4.setImageBitmap(image);
					break;
				}
				Date myalbumDate = data.getDayAlbum().get(0).getCreateDate();
				// Both dates are compared as yyyy-MM-dd strings, so the time of day is ignored. A
				// photo from today shows the today label with no month text.
				if(dateFormat.format(myalbumDate).equals(dateFormat.format(today))){
					holder.dateText.setText(context.getString(R.string.today));
					holder.monthText.setText(null);
				}else{
					holder.dateText.setText(StringHelper.valueOf(formatDay(myalbumDate)));
					holder.monthText.setText(StringHelper.valueOf(formatMonth(myalbumDate)));
				}
				// The year header is shown only when the album's year matches the current year
				selectedYear = StringHelper.valueOf(formatYear(myalbumDate));
				if(selectedYear != null&& selectedYear.isEmpty()==false && selectedYear.equals(StringHelper.valueOf(formatYear(today)))){
					LogUtil.v(logTag, "year:"+selectedYear + "month:"+ StringHelper.valueOf(formatMonth(today)) + "day:"+ StringHelper.valueOf(formatDay(today)));
					holder.yearText.setText(selectedYear);
					holder.yearLayout.setVisibility(LinearLayout.VISIBLE);
				}else{
					holder.yearLayout.setVisibility(LinearLayout.GONE);
				}
			}
		}
		return convertView;
	}

}
