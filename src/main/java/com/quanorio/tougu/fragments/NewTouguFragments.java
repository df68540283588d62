/*
 * Drives a discovery screen: an auto-advancing banner carousel, a hot-points list, four count
 * labels and navigation tiles that open other activities. On load, a cached DiscoverData JSON is
 * read from SharedPreferences and posted to the updateUi handler as UPDATE_WITH_OLDDATE, then
 * fresh data is requested. Network results are posted as UPDATE_WITH_NETWORK, and fillData
 * refreshes the views and rewrites the cache. The shared update_type field decides whether the
 * banner pager and the list adapters download images or show placeholder drawables.
 * Pull-to-refresh reruns both requests, and lifecycle callbacks start, pause and stop the carousel
 * loop.
 */
package com.quanorio.tougu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AskDetailActivity_;
import com.quanorio.tougu.activity.AttentionDetailActivity;
import com.quanorio.tougu.activity.FindCongenialListActivity_;
import com.quanorio.tougu.activity.HotOpinionsActivity;
import com.quanorio.tougu.activity.InvestGroupDetailActivity;
import com.quanorio.tougu.activity.LiveListActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.SearchCongenialAndContentActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.WriteOpinionActivity;
import com.quanorio.tougu.activity.AskTallActivity_;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.presenter.IAskListPresenter;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.NumberUtils;
import com.quanorio.tougu.views.MyListView;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.SwipeRefreshLayout.OnRefreshListener;
import com.quanorio.tougu.views.TailableTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdviserNavigator;
import unnamed.ApiUrls;
import unnamed.AskAnswer;
import unnamed.AskItem;
import unnamed.BannerItem;
import unnamed.BaseListAdapter;
import unnamed.DiscoverData;
import unnamed.HotPoint;
import unnamed.ImageLoader;
import unnamed.JsonRequest;
import unnamed.AppLogger;
import unnamed.OpinionListData;
import unnamed.RecommendAdviser;
import unnamed.StatsManager;
import unnamed.UserManager;
import unnamed.BaseListAdapter.ViewHolder;

public class NewTouguFragments extends BaseFragment implements OnRefreshListener
{
	// 发言人动态(0)、消息(1)、观点(2)、资讯(3)
	public static final int CONTENT_ATTENTION = 0, CONTENT_MESSAGE = 1, CONTENT_OPINION = 2, CONTENT_INFO = 3;
	private View recommendDevider;
	private RelativeLayout  recommendAdviserTitle;
	private MyListView recommendAdvisers;
	private ScrollView mScrollView;
	SwipeRefreshLayout mSwipeContainer;

	 private ListView listView,listView1;
	    private com.quanorio.tougu.fragments.NewTouguFragments.FoundListAdapter myAdapter;
	    private static final float SCALE = 0.33F;
	    private TextView findPointNum,findLiveNum,findAdviserNum,findAaaNum;
	    private ImageView findPoint;
	    private ImageView[] imageViews;
	    private ViewPager.OnPageChangeListener imagesPageChangeListener;
	    private FrameLayout imagesSlider;
	    InnerReceiver innerReceiver;
	    /**
	     * Backing list for listView's FoundListAdapter. fillData clears and refills this same
	     * object, so the adapter keeps its reference and only needs notifyDataSetChanged.
	     */
	    List<HotPoint> dataList = new ArrayList<HotPoint>();
	    
	    /**
	     * Refilled by fillData on each update. Whether it is empty decides if recommendDevider is
	     * shown.
	     */
	    List<RecommendAdviser> recommendsDatalist = new ArrayList<RecommendAdviser>(); 	    
	    
		/**
		 * Anonymous presenter with empty onRefresh and onPalyFinish bodies. findView calls
		 * initVoice on it, fillData uses handleAskStr to build ask spans, and onPause calls
		 * stopAll.
		 */
		private IAskListPresenter mIAskListPresenter = new IAskListPresenter(NewTouguFragments.this) {
			
			public void onRefresh() {
			}
			
			@Override
			public void onPalyFinish() {
				
			} 
		};
	 
	
	/**
	 * Created in onCreate. Used by the banner pager and the list adapters only when update_type is
	 * UPDATE_WITH_NETWORK.
	 */
	ImageLoader mImageLoader;
    Handler circleHandler = new Handler();

    /**
     * Self-rescheduling carousel tick. It reposts itself every 4000 ms whether or not doChanging
     * is set, so the loop runs until onDestroyView removes it; doChanging only gates the page
     * move. With no banners getCount is 0, so for j = 0 the first test fails (i > 1 is false) and
     * j >= -1 selects page 0. With banners getCount is Integer.MAX_VALUE, so the pager just steps
     * to j + 1.
     */
    private Runnable changingPic = new Runnable() {

        @Override
        public void run() {
            if (doChanging) {
                int i = topImagesPageAdapter.getCount();
                int j = topImagesPager.getCurrentItem();
                if (j == 0 && i > 1) {
                    topImagesPager.setCurrentItem(j + 1, true);
                } else if (j >= i - 1) {
                    topImagesPager.setCurrentItem(0, true);
                } else {
                    topImagesPager.setCurrentItem(j + 1, true);
                }
            }
            circleHandler.postDelayed(this, 4000);
        }
    };
	    TopImagesPageAdapter topImagesPageAdapter;
	    ViewPager topImagesPager;
	    LinearLayout imagesViewPageIndicator;
	    ImageView[] imagesIndicatorViews;
	    

	    /**
	     * Source of the data currently shown. The handler sets it before calling fillData, and the
	     * pager and adapters read it when they bind views.
	     */
	    int update_type = UPDATE_WITH_OLDDATE;
		private static final int UPDATE_WITH_OLDDATE = 1;
		private static final int UPDATE_WITH_NETWORK = 2;
	/**
	 * Load kinds passed to the request methods. Only LIST_TYPE_FIRSTLOAD shows the loading overlay
	 * and suppresses failure toasts; LIST_TYPE_LOADMORE is not passed anywhere in this class.
	 */
	private static final int LIST_TYPE_REFRESH = 1;
	private static final int LIST_TYPE_LOADMORE = 2;
	private static final int LIST_TYPE_FIRSTLOAD = 3;
		/**
		 * No-arg Handler, bound to the Looper of the thread that builds the fragment. Both cached
		 * and network results reach fillData through it, so all view updates run on that thread.
		 */
		Handler updateUi = new Handler()
		{

			 public void handleMessage(Message msg)
			 {
			  switch (msg.what)
			  {
			  case UPDATE_WITH_OLDDATE:
			   update_type = UPDATE_WITH_OLDDATE;
			   fillData(false, (DiscoverData)msg.obj);
			   break;
			  case UPDATE_WITH_NETWORK:
			   // Only DiscoverData payloads are applied. Any other object posted under this code
			   // leaves update_type and the views unchanged.
			   if (!(msg.obj instanceof DiscoverData)) {
			    break;
			   }
			   update_type = UPDATE_WITH_NETWORK;
			   fillData(true, (DiscoverData)msg.obj);
			   break;
			  default:
			   break;
			  }
			 }
			};
			/**
			 * Banner items shared by the pager adapter and fillData. fillData replaces the
			 * contents in place.
			 */
			List<BannerItem> imageUrls = new ArrayList<BannerItem>();
			/**
			 * One ImageView per banner index, reused across pager positions that map to the same
			 * index.
			 */
			SparseArray<ImageView> imageCache = new SparseArray<ImageView>();
			
			 /**
			  * Endless banner pager. A huge page count lets the user swipe in either direction,
			  * and position modulo imageUrls.size() picks the banner. Its pages are rebuilt on
			  * every notifyDataSetChanged.
			  */
			 class TopImagesPageAdapter extends PagerAdapter {

			        private int indicatorCount = 0;
			        private Context context;

			        public TopImagesPageAdapter(Context context) {
			            this.context = context;
			        }

			        @Override
			        public int getCount() {
			            // Integer.MAX_VALUE pages when there is at least one banner. With 3
			            // banners, pager position 7 shows banner 7 % 3 = 1.
			            return imageUrls.size() == 0 ? 0 : Integer.MAX_VALUE;
			        }

			        @Override
			        public boolean isViewFromObject(View arg0, Object arg1) {
			            return arg0 == arg1;
			        }

			        /**
			         * Rebuilds the dot row only when there are at least two banners and the count
			         * differs from the last build. With no banners it clears the row and resets
			         * indicatorCount, so a later fill rebuilds it. The first dot starts focused.
			         */
			        void initIndicator() {
			            if (imageUrls.size() > 1 && indicatorCount != imageUrls.size()) {
			                indicatorCount = imageUrls.size();
			                // Replaces the array that ImagesPageChangeListener reads, so the
			                // selected dot always indexes into the current set.
			                imagesIndicatorViews = new ImageView[imageUrls.size()];
			                imagesViewPageIndicator.removeAllViews();
			                for (int i = 0; i < imageUrls.size(); i++) {
			                    ImageView indicatorView = new ImageView(mActivity);
			                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			                    DisplayMetrics dm = new DisplayMetrics();
			                    mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			                    // 3 dp converted to pixels and rounded. At density 2.0, 3 * 2.0 +
			                    // 0.5 = 6.5, which gives 6 px on each side.
			                    params.leftMargin = (int) (3.0f * dm.density + 0.5f);
			                    params.rightMargin = (int) (3.0f * dm.density + 0.5f);
			                    indicatorView.setLayoutParams(params);
			                    imagesIndicatorViews[i] = indicatorView;
			                    if (i == 0) {
			                        imagesIndicatorViews[i].setBackgroundResource(R.drawable.find_images_indicator_focus);
			                    } else {
			                        imagesIndicatorViews[i].setBackgroundResource(R.drawable.find_images_indicator);
			                    }
			                    imagesViewPageIndicator.addView(imagesIndicatorViews[i]);
			                }
			            } else if (getCount() == 0 && imagesViewPageIndicator != null) {
			                imagesViewPageIndicator.removeAllViews();
			                indicatorCount = 0;
			            }
			        }

			        @Override
			        public Object instantiateItem(ViewGroup arg0, int arg1) {
			            // Banner index for this pager position. The zero guard avoids a modulo by
			            // zero, although getCount is 0 when the list is empty.
			            final int realIndex = imageUrls.size() == 0 ? 0 : (arg1 % imageUrls.size());
			            // One ImageView is kept per banner slot and reused by pager positions with
			            // the same slot, unless it is still attached to another page.
			            ImageView imageView = imageCache.get(realIndex);
			            // A cached view that is still attached to a page cannot be added again, so
			            // a fresh ImageView is built for this position instead.
			            if (imageView != null && imageView.getParent() != null) {
			                imageView = null;
			            }
			            BannerItem item = imageUrls.get(imageUrls.size() == 0 ? 0 : (arg1 % imageUrls.size()));
			            if (imageView == null) {
			                imageView = new ImageView(context);
			                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			                // Network mode stores the item in the tag, downloads the image and
			                // attaches a click handler that reads the tag back. Cached mode shows
			                // only the default drawable and no click handler, so stale banners
			                // cannot be opened.
			                if (update_type == UPDATE_WITH_NETWORK) {
			                    imageView.setTag(item);
			                    mImageLoader.downLoadImage(
			                            item.getSrc(),
			                            imageView, R.drawable.find_images_default,
			                            R.drawable.find_images_default);
			                    imageView.setOnClickListener(new View.OnClickListener() {
			                        @Override
			                        public void onClick(View v) {
			                        	// Logs the 0-based banner index, e.g. "link_tg_banner_0"
			                        	// for the first banner.
			                        	StatsManager.getInstance().addPointLog(String.format("link_tg_banner_%d", realIndex), "0");
			                            onPagerItemClick((BannerItem) v.getTag());
			                        }
			                    });
			                } else {
			                    imageView.setTag(null);
			                    imageView.setImageResource(R.drawable.find_images_default);
			                    imageView.setOnClickListener(null);
			                }
			                imageCache.put(realIndex, imageView);
			            } else {
			                BannerItem oldtag = (BannerItem) imageView.getTag();
			                // A reused view is rebound only when its tag is null or holds a
			                // different image src. After a cached fill the tags are null, so the
			                // first network fill rebinds every reused view with a download and a
			                // click handler.
			                if (!(oldtag != null && oldtag.getSrc().equals(item.getSrc()))) {
			                    imageView.setTag(item);
			                    if (update_type == UPDATE_WITH_NETWORK) {
			                        imageView.setTag(item);
			                        mImageLoader.downLoadImage(
			                                item.getSrc(),
			                                imageView, R.drawable.find_images_default,
			                                R.drawable.find_images_default);
			                        imageView.setOnClickListener(new View.OnClickListener() {
			                            @Override
			                            public void onClick(View v) {
			                            	StatsManager.getInstance().addPointLog(String.format("link_tg_banner_%d", realIndex), "0");
			                                onPagerItemClick((BannerItem) v.getTag());
			                            }
			                        });
			                    } else {
			                        imageView.setTag(null);
			                        imageView.setImageResource(R.drawable.find_images_default);
			                        imageView.setOnClickListener(null);
			                    }
			                }
			            }
			            // addView throws if the view still has a parent. A cached view that is
			            // still attached is not reused above. The error is logged and the view
			            // is still returned.
			            try {
			                arg0.addView(imageView);
			            } catch (Exception e) {
			                AppLogger.error("FoundFragment", e.getMessage(), e);
			            }
			            return imageView;
			        }

			        @Override
			        public int getItemPosition(Object object) {
			            // POSITION_NONE makes the ViewPager destroy and re-create every page on
			            // notifyDataSetChanged. This is how new banner data and a change of
			            // update_type reach already-visible pages.
			            return POSITION_NONE;
			        }

			        @Override
			        public void destroyItem(ViewGroup container, int position, Object object) {
			            // Removes the view that instantiateItem returned for this position.
			            container.removeView((View) object);
			        }

			        @Override
			        public void startUpdate(ViewGroup container) {
			            super.startUpdate(container);
			            // ViewPager calls startUpdate before each page update pass. Running
			            // initIndicator here keeps the dot row in step with imageUrls after each
			            // fillData.
			            initIndicator();
			        }

			    }
			
			
			
			 /**
			  * Moves the focused dot to match the selected page.
			  */
			 class ImagesPageChangeListener implements ViewPager.OnPageChangeListener {

			        @Override
			        public void onPageScrollStateChanged(int arg0) {
			        }

			        @Override
			        public void onPageScrolled(int arg0, float arg1, int arg2) {
			        }

			        @Override
			        public void onPageSelected(int arg0) {
			            if (imagesIndicatorViews != null) {
			                // Maps the endless pager position back to a dot, e.g. with 4 dots,
			                // position 10 focuses dot 2.
			                int index = arg0 % imagesIndicatorViews.length;
			                for (int i = 0; i < imagesIndicatorViews.length; i++) {
			                    imagesIndicatorViews[index].setBackgroundResource(R.drawable.find_images_indicator_focus);
			                    if (index != i) {
			                        imagesIndicatorViews[i].setBackgroundResource(R.drawable.find_images_indicator);
			                    }
			                }
			            }
			        }
			    }
			


	/**
	 * Looks up and wires every view that fillData and the callbacks use, so it must run before any
	 * data is shown. It ends by scheduling the first carousel tick 4 s later.
	 */
	private void findView(View view) {
		this.mSwipeContainer = ((SwipeRefreshLayout) view.findViewById(R.id.newswipeContainer));
		this.mSwipeContainer.setTag(getClass().getName());
		this.mSwipeContainer.setOnRefreshListener(this);
		this.mSwipeContainer.setRefreshing(false);
		this.mScrollView = ((ScrollView) view.findViewById(R.id.newScrollViewId));
		 display = this.mActivity.getWindowManager().getDefaultDisplay();  
	        listView = (ListView) view.findViewById(R.id.newfound_listview);    
	        listView1 = (ListView) view.findViewById(R.id.newfound_listview1);
	     
	        myAdapter = new FoundListAdapter(mActivity, dataList);  
	        
	        listView.setAdapter(myAdapter);
	        
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {

					// The row id (arg3) is used as the index into dataList and checked against its
					// bounds before use.
					if(arg3 >= 0 && arg3 < dataList.size())
					 {
						final HotPoint dataItem = dataList.get((int) arg3);
						if(dataItem != null)
						{
							
							// The statistics tag is 1-based, so the first row logs
							// "link_tg_rmgd_1".
							StatsManager.getInstance().addPointLog(String.format("link_tg_rmgd_%d", arg3 + 1), "0");
							Intent intent = new Intent(mActivity, AttentionDetailActivity.class);
							intent.putExtra("param_title", "内容详情");
							intent.putExtra("param_id", Integer.valueOf(dataItem.getId()));
							intent.putExtra("detail_url", dataItem.getUrl());
							intent.putExtra("param_praise", 2);
							intent.putExtra("BUNDLE_PARAM_TOUGUID", dataItem.getUserid());
							intent.putExtra("BUNDLE_PARAM_OPTITLE", dataItem.getTitle());
							intent.putExtra("BUNDLE_PARAM_TOUGUNAME", dataItem.getTouguname());
							NewTouguFragments.this.startActivity(intent);
						}
						else
							Toast.makeText(mActivity, "无效观点" , Toast.LENGTH_SHORT).show();
					 }
					}
				});
	        
	        LinearLayout lineaar_hotpoints = (LinearLayout) view.findViewById(R.id.newfind_points);
	        lineaar_hotpoints.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StatsManager.getInstance().addPointLog("click_tg_touziguandian", "0");
					Intent to = new Intent(mActivity, HotOpinionsActivity.class);
					startActivity(to);
				}
			});
	        
	        LinearLayout lineaar_lives = (LinearLayout) view.findViewById(R.id.newfind_lives);
	        lineaar_lives.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StatsManager.getInstance().addPointLog("click_tg_gushizhibo", "0");
					Intent to = new Intent(mActivity, LiveListActivity.class);
					startActivity(to);
				}
			});
	        
	       
	        LinearLayout lineaar_advisers = (LinearLayout) view.findViewById(R.id.newfind_adviser);
	        lineaar_advisers.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StatsManager.getInstance().addPointLog("click_tg_zhaotougu", "0");
					Intent to = new Intent(mActivity, FindCongenialListActivity_.class);
					startActivity(to);
				}
			});
	        
	        LinearLayout lineaar_aaa = (LinearLayout) view.findViewById(R.id.newfind_aaa);
	        lineaar_aaa.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StatsManager.getInstance().addPointLog("click_tg_touziwenda", "0");
					Intent to = new Intent(mActivity, AskTallActivity_.class);
					startActivity(to);
				}
			});
	        
	        TextView mMoretv = (TextView) view.findViewById(R.id.newpoint_more);
	        mMoretv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StatsManager.getInstance().addPointLog("click_tg_rmgd", "0");
					Intent to = new Intent(mActivity, HotOpinionsActivity.class);
					startActivity(to);
				}
			});

	        
	        findPointNum = (TextView)view.findViewById(R.id.newfind_point_num);
	        findLiveNum = (TextView)view.findViewById(R.id.newfind_live_num);
	        findAdviserNum = (TextView)view.findViewById(R.id.newfind_adviser_num);
	        findAaaNum = (TextView)view.findViewById(R.id.newfind_aaa_num);

	        
	        topImagesPager = (ViewPager) view.findViewById(R.id.newtop_image_viewPages);
	        topImagesPageAdapter = new TopImagesPageAdapter(mActivity);
	        topImagesPager.setAdapter(topImagesPageAdapter);
	        imagesPageChangeListener = new ImagesPageChangeListener();
	        topImagesPager.setOnPageChangeListener(imagesPageChangeListener);
	        // Prepares the presenter before fillData and onPause use it.
	        mIAskListPresenter.initVoice();
	        
	        imagesSlider = (FrameLayout) view.findViewById(R.id.newimages_slider);
	        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imagesSlider.getLayoutParams();
	        DisplayMetrics dm = new DisplayMetrics();
	        if (mActivity != null) {
	            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        }
	        // Banner height is 2/5 of the screen width in integer pixels, e.g. 1080 px wide gives
	        // 432 px. If mActivity is null the metrics stay zero and the height becomes 0.
	        lp.height = (int) (dm.widthPixels * 2 / 5);
	        imagesSlider.setLayoutParams(lp);
	        imagesViewPageIndicator = (LinearLayout) view.findViewById(R.id.newimages_groupView);
	      
	        recommendDevider = view.findViewById(R.id.newrecommend_devider);
	        // Starts the changingPic loop. onDestroyView removes it, so each created view has one
	        // loop.
	        circleHandler.postDelayed(changingPic, 4 * 1000);
	}

	/**
	 * Replaces all shown content with aresultData. The getters for hot points, recommends, ask
	 * list and loop images must not return null, because addAll and the for-each loop throw on
	 * null. With isRefresh true, the data is also written to the cache.
	 */
	final synchronized void fillData(boolean isRefresh, DiscoverData aresultData)
	{
		mScrollView.setVisibility(View.VISIBLE);
			dataList.clear();
			recommendsDatalist.clear();
			
			dataList.addAll(aresultData.getHotpoints());
			recommendsDatalist.addAll(aresultData.getRecommends());
			
			for(AskItem aitem: aresultData.getAsklist())
	         {
	          // Builds the display span from the asker name, a full-width colon and the question
	          // text. The span is stored back on each ask item.
	          aitem.setContentSpanStr(mIAskListPresenter.handleAskStr(aitem.getAusername() + "：" + aitem.getContent()));
	          AskAnswer tmp = aitem.getLastedAnswer();
	          if (tmp != null) {
	        	  tmp.setContentSpanStr(mIAskListPresenter.handleAskStr(tmp.getContent()));
	          }
	         }
	        // Notifies the adapter only after dataList is fully refilled, so rows never bind
	        // against a half-filled list.
	        myAdapter.notifyDataSetChanged();
	        
	      findPointNum.setText("观点：" +  NumberUtils.getFormatCountString(aresultData.getPointnum())+"篇");
	 	  findAdviserNum.setText("投资顾问：" +  NumberUtils.getFormatCountString(aresultData.getTgnum())+"人");
	 	  findLiveNum.setText("人气：" +  NumberUtils.getFormatCountString(aresultData.getPopnum())+"人");
	 	  findAaaNum.setText("问答：" +  NumberUtils.getFormatCountString(aresultData.getAsknum())+"个");
	        
	 	 imageUrls.clear();
	 	imageUrls.addAll(aresultData.getLoopimgs());
	        // With getItemPosition returning POSITION_NONE, this rebuilds every banner page from
	        // the new imageUrls. initIndicator runs from startUpdate during that rebuild.
	        topImagesPageAdapter.notifyDataSetChanged();
	        
	        if (imageUrls.isEmpty()) {
	            imagesSlider.setVisibility(View.GONE);
	        } else {
	            imagesSlider.setVisibility(View.VISIBLE);
	        }
	        
	        if (recommendsDatalist.isEmpty()) {
	        	recommendDevider.setVisibility(View.GONE);
	        } else {
	        	recommendDevider.setVisibility(View.VISIBLE);
	        }
	        
	        if(isRefresh)
	        { 
	            // Only network results are cached, so a cached fill does not write its own data
	            // back.
	            setFundDataToCache(aresultData);
	        }
		}
	

	/**
	 * GET request to the discover endpoint. On the first load, the loading overlay is shown unless
	 * a swipe refresh is already running; onEnd stops whichever indicator was started. Success is
	 * handed to updateUi as UPDATE_WITH_NETWORK. Failures show a toast only for non-first loads
	 * with a non-empty message.
	 */
	private void getData(final int loadType) {
        String url = ApiUrls.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/ques/discover";
        
        JsonRequest<DiscoverData> request = new JsonRequest<DiscoverData>(com.android.volley.Request.Method.GET, url,
	            new RequestHandlerListener<DiscoverData>(getContext()) {
	            @Override
	            public void onStart(Request request) {
	                super.onStart(request);
	                if(!mSwipeContainer.isRefreshing() && (loadType == LIST_TYPE_FIRSTLOAD))
		            	NewTouguFragments.this.showLoading(request);
	            }

	            public void onEnd(Request request) {
	                super.onEnd(request);
	                if (mSwipeContainer.isRefreshing()) {
	                	mSwipeContainer.stopRefresh();
	                } else if(loadType == LIST_TYPE_FIRSTLOAD){
	                	NewTouguFragments.this.hideLoading(request);
	                }
	            }

	            @Override
	            public void onSuccess(String url, DiscoverData result) {

	            	if( result instanceof DiscoverData)
	            	{
	                 DiscoverData resultData = ((DiscoverData)result);
	                 Message msg = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
					 msg.obj = resultData;
					 updateUi.sendMessage(msg);
	            	}
	            }

	            @Override
	            public void onFailure(String url, int status, String failInfo, Object errorObjct) {
	                super.onFailure(url, status, failInfo, errorObjct);
	                if ((loadType != LIST_TYPE_FIRSTLOAD) && !StringUtils.isEmpty(failInfo)) {
	                    Toast.makeText(mActivity, failInfo, Toast.LENGTH_SHORT).show();
	                }
	            }
	        }, DiscoverData.class);
        send(request);
    }

	/**
	 * Same request pattern as getData, against the opinion list endpoint. A successful
	 * OpinionListData is posted under UPDATE_WITH_NETWORK, whose handler case applies only
	 * DiscoverData payloads.
	 */
	private void getGuandianData(final int loadType) {
        String url = ApiUrls.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/view/alllist";
        
        JsonRequest<OpinionListData> request = new JsonRequest<OpinionListData>(com.android.volley.Request.Method.GET, url,
	            new RequestHandlerListener<OpinionListData>(getContext()) {
	            @Override
	            public void onStart(Request request) {
	                super.onStart(request);
	                if(!mSwipeContainer.isRefreshing() && (loadType == LIST_TYPE_FIRSTLOAD))
		            	NewTouguFragments.this.showLoading(request);
	            }

	            public void onEnd(Request request) {
	                super.onEnd(request);
	                if (mSwipeContainer.isRefreshing()) {
	                	mSwipeContainer.stopRefresh();
	                } else if(loadType == LIST_TYPE_FIRSTLOAD){
	                	NewTouguFragments.this.hideLoading(request);
	                }
	            }

	            @Override
	            public void onSuccess(String url, OpinionListData result) {

	            	if( result instanceof OpinionListData)
	            	{
	            		 OpinionListData resultData = (OpinionListData)result;
	                 Message msg = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
					 msg.obj = resultData;
					 updateUi.sendMessage(msg);
	            	}
	            }

	            @Override
	            public void onFailure(String url, int status, String failInfo, Object errorObjct) {
	                super.onFailure(url, status, failInfo, errorObjct);
	                if ((loadType != LIST_TYPE_FIRSTLOAD) && !StringUtils.isEmpty(failInfo)) {
	                    Toast.makeText(mActivity, failInfo, Toast.LENGTH_SHORT).show();
	                }
	            }
	        }, OpinionListData.class);
        send(request);
    }
	private Display display;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageLoader = new ImageLoader(getActivity());
        maxTime = 2 * 60;
        innerReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter("com.quanorio.tougu.logined");
        intentFilter.addAction("FRESH_HEAD_ACTION");
        intentFilter.addAction("LOGOUT_ACTION");
        getActivity().registerReceiver(innerReceiver, intentFilter);
       
    }
    private static final String TAG = NewTouguFragments.class.getName(); 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The base view supplies the title bar and the content container. The list layout is
		// inflated into content, and findView then searches the whole base view, which now
		// contains that layout.
		View View = super.onCreateView(inflater, container, savedInstanceState);
		View lView = inflater.inflate(R.layout.newtougu_listview_layout, null, false);
		content.addView(lView);
		initChildTitle();

		findView(View);
		titleWhole.setVisibility(View.VISIBLE);
		return View;
	}
	
	    private int maxTime;  

	@Override
	protected void onLoad() {

		DiscoverData resultData = getFundDataFromCache();
		
    	if(resultData == null)
    	{
    		getData(LIST_TYPE_FIRSTLOAD);
    		getGuandianData(LIST_TYPE_FIRSTLOAD);
    	}
    	else
    	{
    		 Message msg = updateUi.obtainMessage(UPDATE_WITH_OLDDATE);
			 msg.obj = resultData;
			 updateUi.sendMessage(msg);
			 
			 getData(LIST_TYPE_REFRESH);
			 getGuandianData(LIST_TYPE_REFRESH);
    	}
	}
	
	private static final String FUND_CACHE_DATA = "fund_cache_data";
	
	/**
	 * Serializes the whole DiscoverData with Gson under the key "total_cache" in the
	 * "fund_cache_data" preferences. A null argument or a serialization exception leaves the
	 * previous cache untouched. commit writes synchronously.
	 */
	private void setFundDataToCache(DiscoverData data)
    {
		if(data != null)
		{
	 Gson gson = new Gson();
	 String content = null;
	        
	 try 
	 { 
	  content = gson.toJson(data);

	 } catch (Exception e) {
	  return;
	 }
	 
	 SharedPreferences spMember = getContext().getSharedPreferences(FUND_CACHE_DATA,Context.MODE_PRIVATE);
	 SharedPreferences.Editor editor = spMember.edit();
	 editor.putString("total_cache", content);
	 
	 editor.commit();
		}
    }
	
	 /**
	  * Returns null when nothing is stored, the stored string is empty, or Gson fails to parse it.
	  * onLoad treats each of these cases as a first load.
	  */
	 private DiscoverData getFundDataFromCache()
	    {  
		 DiscoverData resultData = null;
		 
	     SharedPreferences sp = getContext().getSharedPreferences(FUND_CACHE_DATA, Context.MODE_PRIVATE);
	     String jsonStr = sp.getString("total_cache", null);
	     
	  	 if (StringUtils.isEmpty(jsonStr)) {
	  		 resultData = null;
	   } else {	   
	    Gson gson = new Gson();
	    try {
	    				    	
	    	resultData = gson.fromJson(jsonStr, DiscoverData.class);
	    	
	    } catch (Exception e) {
	    	resultData = null;
	    }	    
	   }
	  	 
	  	 return resultData;
	   }
	
	/**
	 * Sets the title to "发现", hides the left title button, shows the head layout and loads the
	 * head image.
	 */
	private void initChildTitle() {
		titleCenter.setText("发现");

		titleLeft1.setVisibility(View.GONE);
		headLayout.setVisibility(View.VISIBLE);
		loadHeadImage();
	}

	/**
	 * Colors the first content.length() + 1 characters of spString, i.e. the content plus one
	 * following character. spString must be at least that long, or setSpan throws.
	 */
	private void setQaContent(TextView textView, String content,
			SpannableString spString) {
		// 设置文字的前景色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.font_4c86c6));
		// 利用Spannable的对象来处理字符串
		spString.setSpan(foregroundColorSpan, 0, content.length() + 1,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spString);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.title_right1:
		{
			StatsManager.getInstance().addPointLog("click_fx_search", "0");
			Intent intent = new Intent(this.mActivity, SearchCongenialAndContentActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.title_right2:
		{      
			Intent intent = new Intent(this.mActivity, WriteOpinionActivity.class);
			startActivity(intent);
		}
			break;
		
		default:
			break;
		}

	}

	/**
	 * 内部接收广播类
	 */
	class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each of the three registered broadcasts (login, head refresh, logout) reloads the
			// head image.
			loadHeadImage();
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		 // Stops any presenter playback when the fragment leaves the foreground.
		 if (mIAskListPresenter != null) {
			 mIAskListPresenter.stopAll();
	        }
	}

	@Override
	public void onResume() {
		super.onResume();

		// For anyone but a logged-in adviser, titleRight1 is blanked and loses its listener, and
		// titleRight2 becomes search. For a logged-in adviser, titleRight1 is search (routed
		// through onClick) and titleRight2 opens the opinion editor. This runs on every resume, so
		// login changes apply when the screen returns.
		if(!(UserManager.getInstance().isLogin() && UserManager.getInstance().isTougu())) {

			titleRight1.setBackgroundResource(0);
			titleRight1.setOnClickListener(null);
			titleRight2.setBackgroundResource(R.drawable.top_search_icon);
			titleRight2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatsManager.getInstance().addPointLog("click_fx_search", "0");
					Intent intent = new Intent(mActivity, SearchCongenialAndContentActivity.class);
					startActivity(intent);
				}
			});

		} else {

			titleRight1.setBackgroundResource(R.drawable.top_search_icon);
			titleRight1.setOnClickListener(NewTouguFragments.this);
			titleRight2.setBackgroundResource(R.drawable.icon_write_opinion);
			titleRight2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), WriteOpinionActivity.class);
					startActivity(intent);
				}
			});

		}
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Lets the carousel tick move pages again after onStop paused it.
	    doChanging = true;
	}

	  boolean doChanging = true;
	    
	    @Override
	public void onStop() {
	    super.onStop();
	    // Pauses page movement while the fragment is not visible. The tick keeps rescheduling
	    // itself every 4 s.
	    doChanging = false;
	}
	    
	    @Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // Ends the carousel loop together with the view, so the Runnable stops touching the old
	    // pager.
	    circleHandler.removeCallbacks(changingPic);
	}
	    
	    @Override
	public void onDestroy() {
	    super.onDestroy();
	    getActivity().unregisterReceiver(innerReceiver);
	   
	}
	    
	    /**
	     * Routes a banner by its opentype: view, user, ask, live, group or web. Any other value
	     * does nothing. For view, ask and group, the id must be numeric text, since
	     * Integer.parseInt throws otherwise. The group route passes its id through the static
	     * Invest_CurrentPosition_Fragment.GROUPID instead of an intent extra.
	     */
	    public void onPagerItemClick(BannerItem item) {
	    	 String opentype = item.getOpentype();
	        
	    	 if ("view".equals(opentype)) {             
	             Intent intent = new Intent();
	             intent.setClass(mActivity, AttentionDetailActivity.class);
	     		  intent.putExtra("param_title", "观点详情");
	     		  intent.putExtra("param_id", Integer.parseInt(item.getId()));
	             startActivity(intent);
	         }else if ("user".equals(opentype)) {
	     	    AdviserNavigator.ToAdviserHome(mActivity,null, item.getId());
	         }else if("ask".equals(opentype)){
	        	 Intent intent = new Intent();
	             intent.setClass(mActivity, AskDetailActivity_.class);
	             intent.putExtra("id", Integer.parseInt(item.getId()));
	        	 startActivity(intent);
	         }else if("live".equals(opentype))//直播路由
	         {
	        	 Intent intent = new Intent();
	             intent.setClass(mActivity, LiveRoomActivity.class);
	             intent.putExtra("room_id", item.getId());
	        	 startActivity(intent); 
	         }else if("group".equals(opentype)){
	        	 
	        	 Intent intent = new Intent();
	             intent.setClass(mActivity, InvestGroupDetailActivity.class);
	             Invest_CurrentPosition_Fragment.GROUPID = Integer.parseInt(item.getId());
	        	 startActivity(intent); 
	        	 
	         }else if ("web".equals(opentype)) {
	        	 WebViewActivity.gotoWebViewActivity(mActivity, "资讯", item.getLinkurl());
	         }


	    }

    @Override
    public void onRefresh() {

    	// Swipe refresh reruns both requests as refreshes. Each request's onEnd stops the swipe
    	// indicator.
    	getData(LIST_TYPE_REFRESH);
		getGuandianData(LIST_TYPE_REFRESH);
	}
    
    /**
	 * Adapter
	 *
	 * @param <T>
	 */
	class FoundListAdapter<T> extends BaseListAdapter<T> {

		List<T> list;

		/**
		 * Keeps the same list object passed to the base class, so in-place changes by fillData are
		 * visible on notifyDataSetChanged.
		 */
		public FoundListAdapter(Context context, List<T> list) {
			super(context, list);
			this.list = list;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// ViewHolder.getInstance is given convertView and the row layout. A holder tag is set
			// on newly inflated rows and again before the row is returned.
			final ViewHolder vh = ViewHolder.getInstance(context, convertView,
					parent, R.layout.found_listview_item_layout_new);
			if (convertView == null) {
				vh.getView().setTag(vh);
			}
			View layoutView = vh.getView();
			

			TextView tview = (TextView) layoutView
					.findViewById(R.id.foudHotPointsContentTextview);

		   final HotPoint dataItem = (HotPoint) list.get(position);
			
			tview.setText(dataItem.getTitle());
			
			// Read-count label, e.g. 25 reads gives "25次阅读". It is shown in its own TextView and
			// also appended as the tail of the summary.
			String postion = dataItem.getReads()+"次阅读";


			tview = (TextView) layoutView
					.findViewById(R.id.foudHotPointsPositionTextview);
			tview.setText(postion);

			
			 TailableTextView tailableTextView = (TailableTextView)layoutView
		                .findViewById(R.id.foudHotPointsNameTextview);
	        tailableTextView.setText(dataItem.getSummary());
	        tailableTextView.setTailString(postion);
			
			ImageView headView = (ImageView) layoutView.findViewById(R.id.imageH);
			
		    // Row images are downloaded only for network data. Cached data shows the default icon.
		    if (update_type == UPDATE_WITH_NETWORK) {
		    	mImageLoader.downLoadImage(dataItem.getImgNew(),headView, R.drawable.point_default_icon, R.drawable.point_default_icon);
	        } else {
	        	headView.setImageResource(R.drawable.point_default_icon);
	        }

				layoutView.setTag(vh);
				return layoutView;
		}
	}
            
	class RecommendListAdapter<T> extends BaseListAdapter<T> {

		
		List<T> list;

		/**
		 * Same shared-list arrangement as FoundListAdapter, for RecommendAdviser rows.
		 */
		public RecommendListAdapter(Context context, List<T> list) {
			super(context, list);
			this.list = list;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder vh = ViewHolder.getInstance(context, convertView,
					parent, R.layout.find_recommend_adviser_item);
			if (convertView == null) {
				vh.getView().setTag(vh);
			}
			View layoutView = vh.getView();
			

			 final RecommendAdviser dataItem = (RecommendAdviser) list.get(position);
		
		     TextView tview = (TextView) layoutView.findViewById(R.id.user_name);
		     
		     tview.setText(dataItem.getName());
		     
		     ImageView isv = (ImageView) layoutView.findViewById(R.id.isv);
		     
		     // The verified badge shows only when getIsV() is exactly 1.
		     if(dataItem.getIsV() == 1)
		    	 isv.setVisibility(View.VISIBLE);
		     else
		    	 isv.setVisibility(View.GONE);
		     
		     // Position, then two spaces and the company when the company is not empty. Position
		     // "P" with company "C" gives "P  C"; an empty company gives just "P".
		     String role = dataItem.getPosition() + (StringUtils.isEmpty(dataItem.getCompany())?"":"  " + dataItem.getCompany());
		     tview = (TextView) layoutView.findViewById(R.id.user_role);
		     tview.setText(role);
		     
		     tview = (TextView) layoutView.findViewById(R.id.user_intro);
		     tview.setText(dataItem.getDesc());

			ImageView headView = (ImageView) layoutView.findViewById(R.id.user_head);
			
		    // The avatar is downloaded only for network data. Otherwise the default head icon is
		    // shown.
		    if (update_type == UPDATE_WITH_NETWORK) {
		    	mImageLoader.downLoadImage(dataItem.getImg(),headView, R.drawable.icon_head_default, R.drawable.icon_head_default);
	        } else {
	        	headView.setImageResource(R.drawable.icon_head_default);
	        }
			
			layoutView.setTag(vh);
			return layoutView;
		}
	}

			class FoundHotIdeaListAdapter<T> extends BaseListAdapter<T> {
		
						List<T> list;
		
			  /**
			   * Same shared-list arrangement as the other adapters.
			   */
			  public FoundHotIdeaListAdapter(Context context, List<T> list) {
			   super(context, list);
			   this.list = list;
			  }
		
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
		
						// Inflates or reuses the hot-idea row layout and tags it with its holder.
						// No item data is bound to the row.
						final ViewHolder vh = ViewHolder.getInstance(context, convertView, parent, R.layout.found_hotidea_listview_item_layout);
						if (convertView == null) {
							convertView = vh.getView();
							convertView.setTag(vh);
						}
							return convertView;
					}
		}
}
