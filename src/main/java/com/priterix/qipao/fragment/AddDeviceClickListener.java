/*
 * Positive-button handler for the add-device prompt that HomeFragment shows when no security code
 * is stored. It passes ModuleType.wodeshebei to ModuleUseDao.save, then opens MyDeviceActivity
 * from the fragment.
 */
package com.priterix.qipao.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.user.MyDeviceActivity;

class AddDeviceClickListener implements DialogInterface.OnClickListener {

    private final HomeFragment fragment;

    AddDeviceClickListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ModuleUseDao.save(fragment.getActivity(), ModuleType.wodeshebei);
        Intent it = new Intent(fragment.getActivity(), MyDeviceActivity.class);
        fragment.startActivity(it);
    }
}
