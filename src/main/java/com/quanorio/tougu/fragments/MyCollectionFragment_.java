/*
 * Subclass of MyCollectionFragment that looks up views through the stored content view and sends a
 * view-changed notification once the view exists. Its nested builder creates instances and
 * attaches an argument bundle to each one.
 */
package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCollectionFragment_ extends MyCollectionFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyCollectionFragment_()
    {
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState)
    {
    }

    public View findViewById(int i)
    {
        // Returns null until onCreateView has stored the content view.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(i);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Installs this fragment's notifier while super.onCreate runs, so anything registered then
        // attaches to it, and afterwards restores the previous notifier.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        return contentView_;
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires after super.onViewCreated, so listeners can find the finished view through
        // findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyCollectionFragment>
    {
        public MyCollectionFragment build()
        {
            MyCollectionFragment_ mycollectionfragment_ = new MyCollectionFragment_();
            // args is the argument bundle the builder has collected through FragmentBuilder.
            mycollectionfragment_.setArguments(args);
            return mycollectionfragment_;
        }
    }
}
