/*
 * Sends the user's profile with an avatar image to the account endpoint, and compares two UserDto
 * objects field by field. updateUserInfo reports progress through IntResultCallback: 0 just before
 * the request is sent, then 1 or 2 from UserInfoUploadCallback on success or failure.
 */
package com.priterix.qipao.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.user.person.ReqUserDto;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.ParamUtils;
import cn.com.veltatec.android.util.StorageUtils;

public class UserInfoUploader {

    /**
     * <p>
     * Title: updateUserInfo
     * </p>
     * <p>
     * Description: 更新用户资料或头像
     * </p>
     *
     * @param context
     * @param    userDto
     * @param    httpUtils
     * @param    callback
     */
    public static void updateUserInfo(final Context context, final UserDto userDto, HttpUtils httpUtils,
            final IntResultCallback callback) {
        // A null httpUtils is replaced by a new instance with a 5000 ms cache expiry, so callers
        // may pass null.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(5000);
        }

        java.io.File file = null;
        // The avatar is read from the stored headPortrait_bike.png, or taken from the launcher
        // icon when that is absent. It is then rewritten under that name in StorageUtils.getPath
        // so there is a file to attach.
        Bitmap photo = StorageUtils.loadImage(CyclingApplication.appContext, "headPortrait_bike.png");
        // 头像为空的时候，加载默认头像
        if (CommonUtils.isEmpty(photo)) {
            photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }
        String newPath = StorageUtils.getPath(context) + "/headPortrait_bike.png";
        file = new java.io.File(newPath);
        StorageUtils.bitmapToFile(photo, file);
        if (callback != null)
            callback.retResult(0);
        ReqUserDto dto = new ReqUserDto();
        dto.setAge(userDto.getAge());
        dto.setEmail(userDto.getEmail());
        dto.setName(userDto.getName());
        dto.setShowName(userDto.getShowName());
        dto.setSex(ReqUserDto.GenderType.getGenderType(userDto.getSex()));
        dto.setStature(userDto.getStature());
        // A null weight is sent as 0; any other weight is truncated to an int.
        dto.setWeight(userDto.getWeight() == null ? 0f : userDto.getWeight().intValue());
        dto.setArea(userDto.getArea());
        dto.setTotalMileage(userDto.getTotalMileage());
        dto.setTotalTime(userDto.getTotalTime());
        // The DTO is turned into JSON and then into a key/value map, so each field becomes its own
        // request parameter next to the image part.
        RequestParams params = CyclingUtils.getGetHeadRequestParams(context,
                ParamUtils.parseKeyAndValueToMap(JSON.toJSONString(dto)));
        params.addBodyParameter("image", file);
        // Appending the current time in milliseconds makes each request URL differ from the one
        // before.
        String url = ApiUrls.accountUrl + "?" + System.currentTimeMillis();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new UserInfoUploadCallback(file, callback, context));
    }

    public static boolean userIsEquesOlderUser(UserDto newUser, UserDto olderUser) {
        // Returns true only when every listed property matches by equals(); totalTime is not among
        // them. A null property on newUser throws instead of comparing.
        if (newUser.getPhone().equals(olderUser.getPhone()) && newUser.getPhone().equals(olderUser.getPhone())
                && newUser.getShowName().equals(olderUser.getShowName())
                && newUser.getLoginName().equals(olderUser.getLoginName())
                && newUser.getName().equals(olderUser.getName())
                && newUser.getEmail().equals(olderUser.getEmail())
                && newUser.getSex().equals(olderUser.getSex())
                && newUser.getAge().equals(olderUser.getAge()) && newUser.getId().equals(olderUser.getId())
                && newUser.getHeadPortrait().equals(olderUser.getHeadPortrait())
                && newUser.getTotalMileage().equals(olderUser.getTotalMileage())
                && newUser.getWeight().equals(olderUser.getWeight())
                && newUser.getStature().equals(olderUser.getStature())
                && newUser.getArea().equals(olderUser.getArea())) {
            return true;
        } else {
            return false;
        }
    }
}
