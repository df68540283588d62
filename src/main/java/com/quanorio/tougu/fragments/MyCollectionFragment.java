package com.quanorio.tougu.fragments;

import com.quanorio.tougu.fragments.base.BaseFragment;

/**
 * The subscriptions page of MySubscribeActivity (argument "type"); MyCollectionFragment_ is its
 * AndroidAnnotations subclass. The first commit holds no more of it.
 */
public class MyCollectionFragment extends BaseFragment {
}
