/*
 * Feedback screen whose send button checks the text and posts it as a FeedbackDto to
 * ApiUrls.feedbackUrl. Empty text shows a hint toast and text containing a sensitive word shows a
 * warning; in neither case is anything sent. SuggestionCallback shows progressDialog when the
 * request starts, and on success it clears the text and closes the screen.
 */
package com.priterix.qipao.setting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.SensitiveWordFilter;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.req.FeedbackDto;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * 地图摘要: <br>
 * 建议与 意见界面
 * 
 */

public class SuggestionActivity extends BaseActivity {
    static final String TAG = SuggestionActivity.class.getSimpleName();

    @ViewInject(R.id.suggest_list)
    private ListView suggestList;
    @ViewInject(R.id.suggest_text)
    EditText suggestText;
    ProgressDialog progressDialog;

    @Override
    public int setMyContentView() {
        return R.layout.setting_help_suggestion;
    }

    @Override
    public void initValue() {
    }

    @Override
    public void initView() {
        // Created in initView, so it exists before any send can reach the callback's onStart.
        progressDialog = DialogUtils.getCustomProgressDialog(this, "提交中");
    }

    @Override
    @OnClick({ R.id.suggest_button_back, R.id.suggest_button_send })
    public void setViewOnClickListen(View v) {

        switch (v.getId()) {
        case R.id.suggest_button_back:
            this.finish();
            break;
        case R.id.suggest_button_send:

            String content = suggestText.getText().toString();
            if (StringHelper.isEmptyOrNull(content)) {
                ToastUtil.showShortToast(this, getString(R.string.suggestion_tip));
            } else {
                // 关键字过滤
                if (SensitiveWordFilter.isContentKeyWords(this, content)) {
                    Toast.makeText(this, R.string.trip_input_sensitive_word, Toast.LENGTH_LONG).show();
                } else {
                    FeedbackDto dto = new FeedbackDto();
                    dto.setFeedBackData(content);
                    // When getHeadHttpUtils returns false, disMissDialog is called here instead of
                    // waiting for the callback.
                    if (!getHeadHttpUtils(HttpMethod.POST, ApiUrls.feedbackUrl, dto, callBack))
                        disMissDialog();
                }

            }

            break;
        default:
            break;
        }

    }

    /**
     * A single callback instance is shared by every send; it is built when the activity is
     * constructed.
     */
    private final RequestCallBack<String> callBack = new SuggestionCallback(this);

}
