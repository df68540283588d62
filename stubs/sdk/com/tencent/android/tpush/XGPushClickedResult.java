package com.tencent.android.tpush;

/** Stand-in for the XG push SDK's notification-click result; the app reads nothing from it. */
public class XGPushClickedResult {
}
