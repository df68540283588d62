/*
 * Subclass of MyStockFragment that looks up its views after onViewCreated, wires its click
 * handlers and controls which thread two sync methods run on. onCreate registers this instance
 * with its own OnViewChangedNotifier. onViewCreated fires that notifier, and onViewChanged then
 * fills the inherited view fields and calls viewsInjectComplete. handleSynsStock runs the parent
 * method on a background executor, while handleSynsStock_ex posts it to the main thread.
 * FragmentBuilder_ builds this subclass with the builder's arguments.
 */
package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummaryList;
import com.quanorio.tougu.views.xlistview.XListView;

import org.androidannotations.api.BackgroundExecutor;

import unnamed.FragmentBuilder;
import unnamed.HasViews;
import unnamed.OnViewChangedListener;
import unnamed.OnViewChangedNotifier;

public final class MyStockFragment_ extends com.quanorio.tougu.fragments.MyStockFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_;

    public MyStockFragment_()
    {
        // Bound to the main looper, so runnables posted from any thread run on the UI thread.
        handler_ = new Handler(Looper.getMainLooper());
    }

    public void onCreate(Bundle bundle)
    {
        // This instance's notifier is swapped in while init_ and super.onCreate run, so the
        // registration lands on it. The previous notifier is put back afterwards, so other
        // fragments being created are unaffected.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public View findViewById(int i)
    {
        // Lookups return null until onCreateView has stored the root view.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(i);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        return contentView_;
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Runs after the view hierarchy exists, so onViewChanged can find every view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * The lookups fill fields declared in MyStockFragment. The click listeners are attached only
     * when their views are present in the layout. viewsInjectComplete runs last, after all fields
     * are set.
     */
    public void onViewChanged(HasViews hasviews)
    {
        mFakeZdfView = (TextView)hasviews.findViewById(R.id.tv_h_zdf);
        mMyStockLy = hasviews.findViewById(R.id.mystock_ly);
        mFakeTitle = hasviews.findViewById(R.id.listtitle);
        mSysnBtn = hasviews.findViewById(R.id.mystock_sysn_bottom);
        mEmptyLy = hasviews.findViewById(R.id.empty_ly);
        mSearch = hasviews.findViewById(R.id.search);
        mDividerBottom = hasviews.findViewById(R.id.mystock_divider_bottom);
        mFakeZdfUd = (ImageView)hasviews.findViewById(R.id.zdfupdown);
        mFakePriceView = (TextView)hasviews.findViewById(R.id.pricetext);
        mList = (XListView)hasviews.findViewById(R.id.list);
        if(mSysnBtn != null)
            mSysnBtn.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    sysnLoginOnclick();
                }

            }
);
        if(mEmptyLy != null)
            mEmptyLy.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    emptyAddClick();
                }

            }
);
        viewsInjectComplete();
    }

    public void handleSynsStock_ex(final HqInterface$SecuritySummaryList securitySummaryList, final boolean isActive, final boolean isRefresh)
    {
        // The parent method runs on the main thread, whichever thread calls this method.
        handler_.post(new Runnable() {

            public void run()
            {
                com.quanorio.tougu.fragments.MyStockFragment_.super.handleSynsStock_ex(securitySummaryList, isActive, isRefresh);
            }

        }
);
    }

    public void handleSynsStock(final byte data[], final boolean isActive, final boolean isRefresh)
    {
        // The task has an empty id and serial and no delay. Any throwable is passed to the default
        // uncaught-exception handler, so the executor does not swallow it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    com.quanorio.tougu.fragments.MyStockFragment_.super.handleSynsStock(data, isActive, isRefresh);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyStockFragment>
    {

        public FragmentBuilder_()
        {
        }

        public MyStockFragment build()
        {
            // The returned fragment is this subclass, so view lookup and thread routing apply to
            // it. It receives the arguments collected by the builder.
            MyStockFragment_ fragment = new MyStockFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
