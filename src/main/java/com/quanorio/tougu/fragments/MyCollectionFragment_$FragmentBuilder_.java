package com.quanorio.tougu.fragments;

import org.androidannotations.api.builder.FragmentBuilder;

public class MyCollectionFragment_$FragmentBuilder_ extends FragmentBuilder<MyCollectionFragment_$FragmentBuilder_, MyCollectionFragment>
{
        public MyCollectionFragment build()
        {
                MyCollectionFragment_ mycollectionfragment_ = new MyCollectionFragment_();
                // Builder arguments are attached before the fragment is returned, so they are
                // there when it is created.
                mycollectionfragment_.setArguments(args);
                return mycollectionfragment_;
        }
}
