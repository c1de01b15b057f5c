/*
 * Handles an HTTP response whose body is read as a UserDeviceDto. On some paths it records an
 * outcome code in results[0], and on every path it hands an AddOwnerDto to the service through
 * sendOwerIn or sendOwerInAnyway. The codes are -4 for an E411 error body, -3 for other failures
 * and -2 when isDelMark is false. When isDelMark is true, the protocol version is below 14 and the
 * returned user id differs from the owner in CyclingService.addOwnerDto, the code is that user id.
 * The remaining success paths leave results[0] unchanged.
 */
package com.priterix.qipao;

import android.util.Log;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.StringHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.dto.json.receive.ResponseErrorDto;
import com.priterix.qipao.dto.json.receive.UserDeviceDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class UserDeviceCallback extends RequestCallBack<String> {
    final CyclingService service;
    /**
     * Holds the same array reference the creator passed in, which must have length at least 1;
     * only index 0 is written.
     */
    final int[] results;

    UserDeviceCallback(CyclingService service, int[] results) {
        this.service = service;
        this.results = results;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        // Each link is checked, so an exception without a response or a body falls through to the
        // -3 path.
        if (CommonUtils.isNotEmpty(httpException) && CommonUtils.isNotEmpty(httpException.getResponseInfo()) && CommonUtils.isNotEmpty(httpException.getResponseInfo().result)) {
            String body = (String) httpException.getResponseInfo().result;
            if (!StringHelper.isEmptyOrNull(body)) {
                ResponseErrorDto responseErrorDto = null;
                try {
                    responseErrorDto = JSON.parseObject(body, ResponseErrorDto.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If parsing failed, responseErrorDto is still null and this check fails, so the
                // -3 path below is taken.
                if (CommonUtils.isNotEmpty(responseErrorDto) && responseErrorDto.getError().equals("E411")) {
                    this.results[0] = -4;
                    this.service.sendOwerIn(CyclingService.addOwnerDto);
                    return;
                }
            }
        }
        this.results[0] = -3;
        this.service.sendOwerIn(CyclingService.addOwnerDto);
        Log.e("CyclingService", httpException.getMessage());
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // A blank body skips parsing and leaves results[0] unchanged.
        if (StringHelper.isBlank(result)) {
            this.service.sendOwerIn(CyclingService.addOwnerDto);
            return;
        }
        UserDeviceDto userDeviceDto = JSON.parseObject(result, UserDeviceDto.class);
        if (userDeviceDto.isDelMark()) {
            // Example: owner id 3 in CyclingService.addOwnerDto, returned user 7 and protocol
            // version 13 give results[0] = 7. An AddOwnerDto for owner 7 is sent with the security
            // code, isOldOwerInStart is set to true, and retGetUserDeviceInfo becomes -5 after the
            // send.
            if (userDeviceDto.getUserId().intValue() != CyclingService.addOwnerDto.getOwnerId() && CyclingUtils.getProtocolVersion(this.service) < 14) {
                AddOwnerDto addOwnerDto = new AddOwnerDto();
                this.results[0] = userDeviceDto.getUserId().intValue();
                addOwnerDto.setOwnerId(userDeviceDto.getUserId().intValue());
                addOwnerDto.setSecurityCode(CyclingUtils.getSecurityCode(this.service));
                this.service.isOldOwerInStart = true;
                this.service.sendOwerIn(addOwnerDto);
                this.service.retGetUserDeviceInfo = -5;
            } else if (CyclingUtils.getProtocolVersion(this.service) >= 14) {
                this.service.sendOwerInAnyway(CyclingService.addOwnerDto);
            } else {
                this.service.sendOwerIn(CyclingService.addOwnerDto);
            }
        } else {
            this.results[0] = -2;
            this.service.sendOwerIn(CyclingService.addOwnerDto);
        }
    }
}
