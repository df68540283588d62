package com.sina.weibo.sdk.exception;

/** Stand-in for the Sina Weibo SDK's error; the SsoHandler stand-in never raises one. */
public class WeiboException extends RuntimeException {
}
