package com.tencent.tauth;

/** Stand-in for the QQ tauth SDK's error of a QQ sign-in; the QQAuth stand-in never makes one. */
public class UiError {
}
