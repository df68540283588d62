/*
 * Shows a single live-room chat message in a fragment: its time, its HTML content and a head
 * image. newInstance stores the message and image URL in the arguments. onCreateView reads them
 * back on every call, inflates the layout only the first time and keeps the root view for reuse.
 * fillData then fills the views from those values.
 */
package com.quanorio.tougu.fragments.findadviser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.myviews.CircleImage;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.utils.FormatHtmlUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.Utils;

import unnamed.ImageLoader;
import unnamed.TimelineTimeFormatter;
import unnamed.AdviserHome.AdviserHomeData.LiveRoomInfo.LiveChatMessage;

/**
 * 直播窗口中单条直播内容的fragment
 */
public class HomeLIveFragmentItem extends Fragment {
    View rootView;
    private LiveChatMessage mLastContentsBean;
    private ImageLoader imageLoader;
    private String headImage;

    /**
     * The message goes into the arguments with putSerializable, so it is restored along with the
     * fragment's arguments.
     */
    public static HomeLIveFragmentItem newInstance(LiveChatMessage bean, String headImage) {
        HomeLIveFragmentItem homeLIveFragmentItem = new HomeLIveFragmentItem();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LastContentsBean", bean);
        bundle.putString("headImage", headImage);
        homeLIveFragmentItem.setArguments(bundle);
        return homeLIveFragmentItem;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read on every view creation, so the shown values always come from the
        // current arguments.
        mLastContentsBean = (LiveChatMessage) getArguments().getSerializable("LastContentsBean");
        headImage = getArguments().getString("headImage");
        // rootView is kept across calls, so the layout is inflated and its views looked up only
        // once per fragment instance.
        if (rootView == null) {//判断是否是第一次进入
            rootView = inflater.inflate(R.layout.ad_lv_live_item, container, false);
            mTv_time = (TextView) rootView.findViewById(R.id.tv_time);
            mTv_live_content = (TextView) rootView.findViewById(R.id.tv_live_content);
            mIv_head = (CircleImage) rootView.findViewById(R.id.iv_head);
        }
        fillData();
        return rootView;
    }

    private TextView mTv_time;
    private TextView mTv_live_content;
    private CircleImage mIv_head;

    private void fillData() {
        // The image loader is created on the first fill and reused afterwards.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getActivity());
        }
        //设置时间
        mTv_time.setText(TimelineTimeFormatter.getIns().getToShowTimelineGapTime(Long.valueOf(mLastContentsBean.time)));
        //设置内容
        if (StringUtils.isEmpty(mLastContentsBean.content)) {
            // Empty content clears the text, so a reused view does not keep the previous message.
            mTv_live_content.setText("");
        } else {
            // The content is parsed as HTML and then reformatted for the screen width, with 14
            // pixels converted to dip as the size value.
            mTv_live_content.setText(Html.fromHtml(mLastContentsBean.content));
            //按屏幕宽度和字号转换内容
            FormatHtmlUtils.convertContextWithSizeAndlineSpace(mTv_live_content, getActivity(),
                    MyApplication.screenWidth, Utils.px2dip(getActivity(), 14.0F), 0, mLastContentsBean.content);
        }
        //设置头像
        imageLoader.downLoadImage(headImage, mIv_head, R.drawable.icon_self_default, R.drawable.icon_self_default);
    }
}
