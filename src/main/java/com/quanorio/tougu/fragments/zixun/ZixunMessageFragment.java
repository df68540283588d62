package com.quanorio.tougu.fragments.zixun;

import android.os.Bundle;

import com.quanorio.tougu.fragments.base.BaseFragment;

/**
 * A message page of ZiXunManagerFragment, of one type (argument "type"). The first commit holds
 * no more of it.
 */
public class ZixunMessageFragment extends BaseFragment {

	public enum MsgType {
		ZhangTingBanJieMi, JiHuiZaoZhiDao
	}

	public static ZixunMessageFragment createZiXunMessageFragment(MsgType type) {
		ZixunMessageFragment fragment = new ZixunMessageFragment();
		Bundle args = new Bundle();
		args.putSerializable("type", type);
		fragment.setArguments(args);
		return fragment;
	}
}
