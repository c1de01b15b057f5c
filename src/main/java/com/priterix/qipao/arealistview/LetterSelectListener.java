/*
 * Scrolls the list to the first area whose sort letter matches the touched letter, using the
 * adapter's character-code lookup and ignoring letters with no rows.
 */
package com.priterix.qipao.arealistview;

class LetterSelectListener implements OnTouchingLetterChangedListener {
    final SelectAreaActivity activity;

    LetterSelectListener(SelectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            activity.sortListView.setSelection(position);
        }
    }
}
