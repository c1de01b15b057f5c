/*
 * Feeds a list of areas to a list view and shows a letter header above the first row of each
 * letter group. The section methods convert between row positions and first-letter character
 * codes. getView uses both: a row shows its header only when it is the first position with its
 * section code. updateListView replaces the backing list and asks the view to redraw.
 */
package com.priterix.qipao.arealistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.priterix.qipao.R;

import java.util.List;

public class AreaListAdapter extends BaseAdapter implements SectionIndexer {
    private List<SysAreaBean> areas = null;
    private Context context;

    public AreaListAdapter(Context context, List<SysAreaBean> data) {
        this.context = context;
        this.areas = data;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top, so the first row whose upper-cased first sort letter has this
        // character code wins. For 'B' (code 66) in [Anhui, Beijing, Baoding] the result is 1;
        // with no match it is -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = areas.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort letter's character code without upper-casing it. A lower-case
        // letter such as 'b' (98) would never equal the upper-cased 'B' (66) compared in
        // getPositionForSection.
        return areas.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SysAreaBean areaBean = areas.get(position);
        AreaViewHolder holder;

        // Rows are recycled: a row is inflated and its child views cached in a holder tag only
        // when convertView is null; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.area_list_item, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.area_name_text);
            holder.letterText = (TextView) convertView.findViewById(R.id.area_catalog);
            holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.area_letter_layout);

            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        // In [Anhui, Beijing, Baoding], position 2 has section 66, whose first position is 1, so
        // its header is hidden while position 1 shows "B". Visibility is set on both branches
        // because a recycled row keeps its previous state.
        if (position == getPositionForSection(section)) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(areaBean.getSortLetters());
        } else {
            holder.letterText.setVisibility(View.GONE);
        }

        holder.nameText.setText(areas.get(position).getName());

        return convertView;

    }


    public void updateListView(List<SysAreaBean> list) {
        this.areas = list;
        notifyDataSetChanged();
    }

}
