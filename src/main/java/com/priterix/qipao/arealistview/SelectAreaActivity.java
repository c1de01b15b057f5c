package com.priterix.qipao.arealistview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.AssetJsonLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择地区: lists the areas of the asset area_data_file.json under the letter each entry gives,
 * with a letter bar to jump and a floating letter title. A tapped area goes back to the caller
 * (AreaItemClickListener2). The extra "cityAdd", when given, is shown as the current city.
 */
public class SelectAreaActivity extends Activity {

	private static final String AREA_DATA_FILE = "area_data_file.json";

	AreaListAdapter adapter;
	ListView sortListView;
	List<SysAreaBean> SourceDateList;
	View titleLayout;
	TextView title;
	/** The title shows the first row's letter from the start, so a change is looked for from row 0. */
	int lastFirstVisibleItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_ares);

		TextView currentCity = (TextView) findViewById(R.id.current_cityname);
		String cityAdd = getIntent().getStringExtra("cityAdd");
		if (TextUtils.isEmpty(cityAdd)) {
			currentCity.setVisibility(View.GONE);
		} else {
			currentCity.setText("当前城市：" + cityAdd);
		}

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		titleLayout = findViewById(R.id.title_layout);
		title = (TextView) findViewById(R.id.title_layout_catalog);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));

		SourceDateList = loadAreas();
		if (SourceDateList.isEmpty()) {
			titleLayout.setVisibility(View.GONE);
		} else {
			title.setText(SourceDateList.get(0).getSortLetters());
		}
		adapter = new AreaListAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		sortListView.setOnItemClickListener(new AreaItemClickListener2(this));
		sortListView.setOnScrollListener(new AreaScrollListener2(this));
	}

	/** The areas of the asset, ordered by letter; none when the asset is missing or empty. */
	private List<SysAreaBean> loadAreas() {
		List<SysAreaBean> areas = new ArrayList<SysAreaBean>();
		String json = AssetJsonLoader.readAssetText(this, AREA_DATA_FILE);
		if (TextUtils.isEmpty(json)) {
			return areas;
		}
		for (JsonCityDto city : JSON.parseArray(json, JsonCityDto.class)) {
			areas.add(new SysAreaBean(city.getAreaCode(), city.getAreaName(), getSortLetter(city.getSortLetters())));
		}
		Collections.sort(areas, new AreaLetterComparator());
		return areas;
	}

	/** The entry's letter in upper case; "#" when it is missing or not a letter from A to Z. */
	private static String getSortLetter(String sortLetters) {
		if (TextUtils.isEmpty(sortLetters)) {
			return "#";
		}
		String letter = sortLetters.substring(0, 1).toUpperCase(Locale.US);
		return letter.matches("[A-Z]") ? letter : "#";
	}

	/** The letter (as a char code) of the row at position, -1 past the list. */
	int getSectionForPosition(int position) {
		if (position < 0 || position >= SourceDateList.size()) {
			return -1;
		}
		return SourceDateList.get(position).getSortLetters().charAt(0);
	}

	/** The first row under the letter with that char code, -1 if none. */
	int getPositionForSection(int section) {
		for (int i = 0; i < SourceDateList.size(); i++) {
			if (SourceDateList.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
