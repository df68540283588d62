package com.quanorio.tougu.fragments;

import com.quanorio.tougu.fragments.base.BaseFragment;

/**
 * The unanswered asks page of MySubscribeActivity (arguments "viewid", "usertype"). The first
 * commit holds no more of it.
 */
public class MyConsultUnAnswered extends BaseFragment {
}
