/*
 * Caches a list row's child views so that recycled rows skip repeated lookups.
 */
package com.priterix.qipao.arealistview;

import android.widget.LinearLayout;
import android.widget.TextView;

final class AreaViewHolder {
    TextView letterText;
    TextView nameText;
    LinearLayout letterLayout;
}
