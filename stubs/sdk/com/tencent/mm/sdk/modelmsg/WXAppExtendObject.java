package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's app-extend share object; the app only creates one. */
public class WXAppExtendObject {
}
