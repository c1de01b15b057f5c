// Stand-in for ShareSDK's error for a phone without the WeChat client (sign-in and share service).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
