/*
 * Subclass of TradeFragment that binds its views after creation. onCreate makes this fragment's
 * notifier current while registering itself as listener, then puts the previous notifier back.
 * onCreateView keeps the inflated root so findViewById can search it. onViewCreated fires the
 * notifier, whose onViewChanged callback sets the click handler on the empty-state add view and
 * then calls viewsInjectComplete.
 */
package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.R;

import unnamed.HasViews;
import unnamed.OnViewChangedListener;
import unnamed.OnViewChangedNotifier;

public final class TradeFragment_ extends TradeFragment
	implements HasViews, OnViewChangedListener
{

	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public TradeFragment_()
	{
	}

	public static TradeFragment_$FragmentBuilder_ builder()
	{
		return new TradeFragment_$FragmentBuilder_();
	}

	private void init_(Bundle bundle)
	{
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public View findViewById(int i)
	{
		// Returns null until onCreateView has stored the root view.
		if (contentView_ == null)
			return null;
		else
			return contentView_.findViewById(i);
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		// The notifier that was current before is kept and restored after super.onCreate.
		OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(bundle);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
		return contentView_;
	}

	@Override
	public void onViewChanged(HasViews hasviews)
	{
		View view = hasviews.findViewById(R.id.empty_tv_add);
		// With no view for that id, no click listener is set, but viewsInjectComplete still runs.
		if (view != null)
		{
			android.view.View.OnClickListener onclicklistener = new TradeFragment_$1(this);
			view.setOnClickListener(onclicklistener);
		}
		viewsInjectComplete();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

}
