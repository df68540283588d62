package com.quanorio.tougu.fragments.zixun;

import com.quanorio.tougu.fragments.base.BaseFragment;

/**
 * The "要闻精选" (selected news) page of ZiXunManagerFragment. The first commit holds no more of
 * it.
 */
public class ZixunMainFragment extends BaseFragment {
}
