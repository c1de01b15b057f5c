/*
 * Central list of server endpoint addresses. The base address is read from the system property
 * qipao.baseUrl, with a built-in default, and every endpoint is that base followed by a relative
 * v2 path. Entries containing %s are templates whose placeholder must be filled, for example with
 * String.format, before the address is used.
 */
package com.priterix.qipao.constant;

/**
 * 所有的URL地址,和baseUrl地址
 */
public class ApiUrls
{
    /** url后一定有这个"/" */
    public static String baseUrl = System.getProperty("qipao.baseUrl", "https://www.app.example/api/");

    /**
     * Each constant is computed from baseUrl at class initialisation. Assigning a new baseUrl
     * later changes none of them.
     */
    public static final String authenticateUrl = baseUrl + "v2/authenticate";

    public static final String accountUrl = baseUrl + "v2/account";

    public static final String registerUrl = baseUrl + "v2/register";

    public static final String resetPasswordUrl = baseUrl + "v2/account/reset_password";

    public static final String verificationCodeUrl = baseUrl + "v2/account/verificationCode.json";

    public static final String tokenLeaseUrl = baseUrl + "v2/token_lease";

    public static final String changePasswordUrl = baseUrl + "v2/account/change_password";

    /**
     * This is the same string as registerUrl.
     */
    public static final String registerAltUrl = baseUrl + "v2/register";

    public static final String roadbooksUrl = baseUrl + "v2/roadbooks";

    /**
     * One %s fills one path segment; String.format(roadbookCommentsUrl, "42") ends in
     * v2/roadbooks/42/comments.
     */
    public static final String roadbookCommentsUrl = baseUrl + "v2/roadbooks/%s/comments";

    public static final String thirdPartyBindUrl = baseUrl + "v2/account/thirdPartyBind";
    public static final String thirdPartyBind2Url = baseUrl + "v2/account/thirdPartyBind2";

    public static final String accountExistenceUrl = baseUrl + "v2/account/exsistence";

    public static final String areasCitysUrl = baseUrl + "v2/info/areas/citys";

    public static final String roadbookCollectionsUrl = baseUrl + "v2/roadbooks/collections";

    /**
     * String.format(recordUrl, "7") ends in v2/records/7, while recordsUrl below is the same path
     * without the segment.
     */
    public static final String recordUrl = baseUrl + "v2/records/%s";

    public static final String appCheckUrl = baseUrl + "v2/app/check2";

    public static final String bluetoothCheckUrl = baseUrl + "v2/bluetooth/check";
    public static final String scmCheckUrl = baseUrl + "v2/scm/check";
    /**
     * The %s sits in the middle of the path, so String.format(appDownloadUrl, "5") ends in
     * v2/app/5/download.
     */
    public static final String appDownloadUrl = baseUrl + "v2/app/%s/download";

    public static final String trieSizeUrl = baseUrl + "v2/info/trie_size";

    /**
     * This is the same string as roadbooksUrl.
     */
    public static final String roadbooksAltUrl = baseUrl + "v2/roadbooks";

    public static final String recordsUrl = baseUrl + "v2/records";

    public static final String recordsDownloadUrl = baseUrl + "v2/records/download";

    public static final String weatherUrl = baseUrl + "v2/info/weather";

    public static final String roadbooksUnshareUrl = baseUrl + "v2/roadbooks/unshare";

    public static final String roadbooksShareUrl = baseUrl + "v2/roadbooks/share";

    public static final String moduleUseUrl = baseUrl + "v2/module_use";

    /**
     * 反馈Url
     */
    public static final String feedbackUrl = baseUrl + "v2/info/feedback";

    /**
     * 配对Url
     */
    public static final String pairUrl = baseUrl + "v2/pair";

    /**
     * 按安全码查询设备绑定Url
     */
    public static final String userDeviceInfoUrl = baseUrl + "v2/pair/user_device";

    /**
     * 速度值Url
     */
    public static final String recordSpeedsUrl = baseUrl + "v2/records/speeds";

    /**
     * This rebind check sits under v2/account, unlike the endpoints below, which share the
     * v2/rebind prefix.
     */
    public static final String accountNeedRebindUrl = baseUrl + "v2/account/needRebind";

    // 重新绑定用到的接口
    public static final String rebindUrl = baseUrl + "v2/rebind";
    public static final String rebindNoNeedUrl = baseUrl + "v2/rebind/noneed";
    public static final String rebindConfirmUrl = baseUrl + "v2/rebind/confirm";
    public static final String rebindPerformUrl = baseUrl + "v2/rebind/perform";
    public static final String rebindProcessedUrl = baseUrl + "v2/rebind/processed";

}
