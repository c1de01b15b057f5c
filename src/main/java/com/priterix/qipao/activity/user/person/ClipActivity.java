/*
 * Shows a local image for cropping: the "path" intent extra is checked for a non-empty value and
 * an existing file, decoded through BitmapUtils.convertToBitmap with 600 and 600 as size
 * arguments, and handed to ClipImageLayout, after which the confirm button gets a
 * ClipConfirmListener; either failure shows the tip_path_null toast and stops setup there.
 */
package com.priterix.qipao.activity.user.person;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.util.BitmapUtils;

import com.priterix.qipao.R;
import com.priterix.qipao.clip.ClipImageLayout;

import java.io.File;

/**
 * 裁切本地图片
 *
 */
public class ClipActivity extends Activity {
    /** 本地图片路径 */
    private String path;

    //加载对话框
    ProgressDialog loadingDialog;

    /** 裁切控件 */
    ClipImageLayout mClipImageLayout ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //设置无标题区域
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip);

        TextView tv_cancle = (TextView)findViewById(R.id.tv_cancel);
        tv_cancle.setOnClickListener(new CloseClickListener(this));

        //设置全屏Flag
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadingDialog = new ProgressDialog(this);

        loadingDialog.setTitle(getString(R.string.please_waiting));

        path = getIntent().getStringExtra("path");
        // On failure the method returns with no bitmap and no confirm listener, while the cancel
        // listener set above still works.
        if(TextUtils.isEmpty(path) || !new File(path).exists())
        {
            Toast.makeText(this, getString(R.string.tip_path_null), Toast.LENGTH_SHORT).show();
            return;
        }

        //将指定路径的图片转换为Bitmap
        Bitmap bitmap = BitmapUtils.convertToBitmap(path, 600, 600);

        // A null bitmap means the file exists but could not be decoded; the same tip is reused.
        if(bitmap == null)
        {
            Toast.makeText(this, getString(R.string.tip_path_null), Toast.LENGTH_SHORT).show();
            return;
        }

        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        mClipImageLayout.setBitmap(bitmap);


        Button ok =  (Button) findViewById(R.id.id_action_clip);

        ok.setOnClickListener(new ClipConfirmListener(this));

    }
}
