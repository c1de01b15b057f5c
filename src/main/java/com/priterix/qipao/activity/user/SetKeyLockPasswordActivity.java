/*
 * Shows the current key-lock password and lets the user set a new one with six number wheels in a
 * dialog, then sends it with the switch state to the bound CyclingService. onCreate binds the
 * service and shows the password passed in the keylockpass extra. The broadcast receiver is
 * registered in onResume and removed in onPause. The wheels are created anew each time the dialog
 * opens, and getPwd reads their current positions, so it only works after showWheel has run.
 * isLock is the open-position flag sent with each password.
 */
package com.priterix.qipao.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priterix.qipao.custom.widget.WheelView;
import cn.com.veltatec.android.ui.selecctcity.adapter.NumericWheelAdapter;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.device.dto.req.KeylockInfoDto;
import com.priterix.qipao.filter.IntentFilters;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SetKeyLockPasswordActivity extends Activity
{
    private void showWheel()
    {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Wheels
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        // Each call replaces the previous wheels, so getPwd reads the ones in the latest dialog.
        wheel1 = createWheel();
        wheel2 = createWheel();
        wheel3 = createWheel();
        wheel4 = createWheel();
        wheel5 = createWheel();
        wheel6 = createWheel();

        // Width 0 with weight 1 makes the six wheels share the row equally.
        layout.addView(wheel1, wheelParams);
        layout.addView(wheel2, wheelParams);
        layout.addView(wheel3, wheelParams);
        layout.addView(wheel4, wheelParams);
        layout.addView(wheel5, wheelParams);
        layout.addView(wheel6, wheelParams);
        new AlertDialog.Builder(this)
                .setTitle("set lock password").setView(layout)
                .setPositiveButton("OK", new KeyLockSetupOkListener(this))
                .setNegativeButton("CANCEL", new KeyLockSetupClickListener(this))
                .show();
    }

    final String getPwd()
    {
        StringBuilder b = new StringBuilder();
        // Each wheel index 0 to 3 maps into values; for example positions 0,1,2,3,0,1 give
        // "123412". Six digits with four choices each give 4096 combinations.
        b.append(values[wheel1.getCurrentItem()]);
        b.append(values[wheel2.getCurrentItem()]);
        b.append(values[wheel3.getCurrentItem()]);
        b.append(values[wheel4.getCurrentItem()]);
        b.append(values[wheel5.getCurrentItem()]);
        b.append(values[wheel6.getCurrentItem()]);
        return b.toString();
    }

    @ViewInject(R.id.tvPass)
    protected TextView tvPass;

    private WheelView createWheel()
    {
        WheelView wheel = new WheelView(this);
        // The adapter covers 1 to 4, so its four items line up with the four entries of values.
        wheel.setViewAdapter(new NumericWheelAdapter(
                wheel.getContext(), 1, 4));
        wheel.setVisibleItems(4);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        return wheel;
    }

    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    private WheelView wheel4;
    private WheelView wheel5;
    private WheelView wheel6;
    static String TAG = "BluetoothActivity";
    private static final int INFO_ACTIVITY_REQUEST = 1;
    /**
     * Maps a dialog button code: positive sends the wheel password, negative only shows a cancel
     * toast, and any other code does nothing.
     */
    final void handle(int which)
    {
        switch (which)
        {
            case AlertDialog.BUTTON_POSITIVE:
                String pass = getPwd();
                sendKeyLockPassword(String.valueOf(pass), isLock);
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                Toast.makeText(this, getString(R.string.cancel),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @ViewInject(R.id.keyLockSwtich)
    private CheckBox keyLockSwtich;

    private void initSwitch()
    {
        keyLockSwtich.setOnCheckedChangeListener(new KeyLockCheckedListener(this));
    }

    /**
     * Lookup from wheel index to digit; it must keep four entries to match the adapter's 1 to 4
     * range, or getPwd would index past its end.
     */
    private static String[] values = new String[]
            {"1", "2", "3", "4"};

    boolean isLock = false;

    private void sendKeyLockPassword(String pass, boolean openPosition)
    {
        KeylockInfoDto keylockInfoDto = new KeylockInfoDto();
        // The flag is sent as byte 1 for true and 0 for false.
        keylockInfoDto.setOpenPosition((byte) (openPosition ? 1 : 0));
        // The lock password is read from the wheels again through getPwd, so the value sent
        // matches their current positions.
        keylockInfoDto.setLockPwd(String.valueOf(getPwd()));
        // cyclingService must be non-null by the time OK is pressed; the command code 34 is passed
        // through unchanged.
        cyclingService.sendCmd(34, keylockInfoDto);
    }

    final void setPwd(String pwd)
    {
        tvPass.setText(pwd);
    }

    @OnClick(
            {R.id.iv_back, R.id.btn_change_pass})
    public void myClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_change_pass:
                showWheel();
                break;
        }
    }

    CyclingService cyclingService;

    private final ServiceConnection mServiceConnection = new KeyLockServiceConnection(this);

    private final BroadcastReceiver mGattUpdateReceiver = new KeyLockSetReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setkeylockpwd);
        ViewUtils.inject(this);

        String pass = getIntent().getStringExtra("keylockpass");
        Intent gattServiceIntent = new Intent(this, CyclingService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binding is released in onDestroy.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        // Shows the password from the keylockpass extra; if the extra is missing the value is null
        // and the view shows no text.
        setPwd(pass);
        initSwitch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_device, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        if (cyclingService != null)
        {
        }
        // Pairs with the bindService call in onCreate.
        unbindService(mServiceConnection);
        Toast.makeText(this, "Disconnected from heart rate sensor.",
                Toast.LENGTH_SHORT).show();
        finishActivity(INFO_ACTIVITY_REQUEST);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is active only while the
        // screen is in the foreground; unregistering a receiver that is not registered would
        // throw.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        registerReceiver(mGattUpdateReceiver,
                IntentFilters.getIntentFilter());
    }
}
