package com.quanorio.tougu.activity;

/**
 * The reply screen that an answer's reply button opens (extra "BUNDLE_TYPE"). The first commit
 * holds no more of it.
 */
public class ReplyActivity extends BaseActivity {
}
