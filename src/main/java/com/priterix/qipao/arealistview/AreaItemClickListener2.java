/*
 * Returns the tapped area to the screen that started the selection. On a row click it takes that
 * row's area from the activity's adapter, puts it in a result intent with RESULT_OK and finishes
 * the activity.
 */
package com.priterix.qipao.arealistview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener2 implements AdapterView.OnItemClickListener {
    final SelectAreaActivity activity;

    AreaItemClickListener2(SelectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        SysAreaBean area = (SysAreaBean) activity.adapter.getItem(position);
        // The bean is stored as a Serializable under this key, so whatever reads the result must
        // use the same key.
        bundle.putSerializable("SELECT_AREA_ACTIVITY_SELECT_AREA", area);
        intent.putExtras(bundle);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
