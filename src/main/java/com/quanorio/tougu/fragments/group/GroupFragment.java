/*
 * Builds the group home screen: a swipe-to-refresh page with a rotating notice line, shortcut
 * tiles that open filtered group lists, and one card container per data module. Data comes from
 * the cache in onLoad or from the presenter's onGetData callback. Both paths store it in
 * groupHomeData, start the notice thread and rebuild the module cards, and network data is written
 * back to the cache. A background thread ticks every four seconds and posts the current notice
 * index to a main-thread Handler, which swaps the TextSwitcher text and records the index so a tap
 * can open the matching group.
 */
package com.quanorio.tougu.fragments.group;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.activity.group.GroupListActivity;
import com.quanorio.tougu.activity.group.GroupRankHomeActivity;
import com.quanorio.tougu.activity.group.MasterMatchActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.result.group.AdviserGroupItem;
import com.quanorio.tougu.net.result.group.GroupHomeResult;
import com.quanorio.tougu.net.result.group.GroupHomeResult.GroupHomeData;
import com.quanorio.tougu.presenter.group.GroupHomePresenter;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.group.GroupHomeContainer;
import com.quanorio.tougu.views.group.GroupHomeContainer.OnItemClick;
import com.quanorio.tougu.views.group.GroupItemBase.OnDealHisView;

import unnamed.PointLogger;
import unnamed.CacheHelper;
import unnamed.CacheNames;

public class GroupFragment extends BaseFragment implements OnClickListener, SwipeRefreshLayout.OnRefreshListener{
	private LinearLayout layoutGroups;
	private TextView tvRefund;

	/**
	 * Latest home payload, shared by the UI thread, the notice thread and the Handler; it stays
	 * null until the cache or the network delivers data.
	 */
	GroupHomeResult.GroupHomeData groupHomeData;

	SwipeRefreshLayout layoutSwipe;

	/**
	 * Loop flag for the notice thread; volatile so the write made on the main thread in onDestroy
	 * is seen by the background loop.
	 */
	volatile boolean changeStop = false;
	Thread changeThread;
	Animation inAnimation;
	Animation outAnimation;

	TextSwitcher tvNotice;
	/**
	 * Next notice position, advanced by the notice thread and wrapped to 0 once it passes the last
	 * notice, so with 3 notices it posts 0, 1, 2, 0, 1 and so on.
	 */
	int noticeIndex = 0;
	/**
	 * Main-thread receiver for notice ticks; it is set to null in onDestroy, which is why the
	 * thread copies it to a local before sending.
	 */
	Handler handler;

	View layoutNotice;

	private GroupHomePresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// The base class supplies the outer view that is returned; the inflated page content is
		// handed to setContent instead.
		View result =  super.onCreateView(inflater, container, savedInstanceState);
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_group, null,false);
		initViews(contentView);
		setContent(contentView);
		// Created after initViews because its callbacks use layoutSwipe, layoutNotice and
		// changeThread, which are assigned there.
		initPresenter();

		setTitle(getString(R.string.title_group_follow));
		// The right title slot shows a fixed blue label with an icon on its left; taps on it are
		// matched by the title_right2 case in onClick.
		titleRight2.setText("全额退款保障");
		titleRight2.setTextColor(0xFF3A7DED);
		titleRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
		titleRight2.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.space_3));
		titleRight2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_tuiqian), null, null, null);

		return result;
	}

	private void initViews(View root) {

		layoutSwipe = (SwipeRefreshLayout) root.findViewById(R.id.swipeContainer);
		root.findViewById(R.id.img_banner_match).setOnClickListener(this);
		titleLeft1.setVisibility(View.INVISIBLE);
		
		// Tagged with this class name, the same string used as the cache key.
		layoutSwipe.setTag(getClass().getName());
		
		layoutSwipe.setOnRefreshListener(this);

		root.findViewById(R.id.layout_yushou).setOnClickListener(this);
		root.findViewById(R.id.layout_running).setOnClickListener(this);
		root.findViewById(R.id.layout_finish).setOnClickListener(this);
		root.findViewById(R.id.layout_rank).setOnClickListener(this);

		tvNotice = (TextSwitcher) root.findViewById(R.id.tv_notice);
		// Builds each child of the TextSwitcher as single-line text in the notice font size and
		// colour.
		tvNotice.setFactory(new ViewFactory() {

			@Override
			public View makeView() {
				TextView t = new TextView(getContext());
				t.setSingleLine();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.group_notice_font_size));
				t.setTextColor(getResources().getColor(R.color.font_333333));
				return t;
			}
		});

		tvNotice.setOnClickListener(this);

		layoutGroups = (LinearLayout) root.findViewById(R.id.layout_groups);
		// Called with null, so nothing is added yet; cards are built once data arrives.
		addGroupViews(null);
		// The thread is only created here; it is started when data first arrives in onGetData or
		// from the cache in onLoad.
		changeThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (!changeStop) {
					if (groupHomeData != null) {
						try {
							Message msg = new Message();
							msg.what = 1;

							// An index past the end, including after a refresh shortens the list,
							// is reset to 0 before sending.
							if (noticeIndex <= groupHomeData.getIndexDataList().size() - 1) {
								msg.obj = noticeIndex;
							} else {
								noticeIndex = 0;
								msg.obj = noticeIndex;
							}

							// Local copy so that onDestroy clearing the field between the check
							// and the send cannot cause a null call.
							Handler h = handler;
							if (h != null) {
								h.sendMessage(msg);
							}

							noticeIndex++;

							// Four-second gap between notice changes; an interrupt is only logged,
							// and the loop goes on until changeStop is set.
							Thread.sleep(4 * 1000);

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// The index is checked against the current list again because the data may have
				// been replaced between sending and handling.
				if (groupHomeData != null && Integer.parseInt(msg.obj.toString()) < groupHomeData.getIndexDataList().size()) {
					int index = Integer.parseInt(msg.obj.toString());
					tvNotice.setInAnimation(inAnimation);
					tvNotice.setOutAnimation(outAnimation);
					tvNotice.setText(groupHomeData.getIndexDataList().get(index).getTitle());
					// The shown index is stored as the tag and read back by the tv_notice click
					// case.
					tvNotice.setTag(index);
				}

			}
		};
		
		layoutNotice = root.findViewById(R.id.layout_notice);
		
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Loaded on attach, which runs before onCreateView, so the animations exist before the
		// Handler uses them.
		inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
		outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_up);
	}

	private void initPresenter() {

		presenter = new GroupHomePresenter(this) {

			@Override
			public void onGetData(GroupHomeData data) {
				super.onGetData(data);

				groupHomeData = data;

				// Starts the notice thread only when it is not already running.
				if (changeThread != null && !changeThread.isAlive()) {
					changeThread.start();
				}
				addGroupViews(groupHomeData);
				
				// The notice row is hidden when the payload has no notices.
				if(groupHomeData.getIndexDataList().size() == 0){
					layoutNotice.setVisibility(View.GONE);
				}else{
					layoutNotice.setVisibility(View.VISIBLE);
				}
				
				// Each delivered payload overwrites the cached copy, so the next onLoad shows it
				// at once.
				saveDataToCache(data);

			}

			@Override
			public void onGetDataEnd() {
				super.onGetDataEnd();

				// Stops the swipe spinner once the presenter reports the request has ended.
				layoutSwipe.stopRefresh();
			}

		};

	}
	
	final void saveDataToCache(GroupHomeData data) {
		// Stored under this class name in the group preferences store; getDataFromCache reads the
		// same key, so the two must change together.
		CacheHelper.setDataToCache(getContext(), data, CacheNames.GROUP_PREFERENE_NAME, getClass().getName());
	}

	private GroupHomeData getDataFromCache() {
		return CacheHelper.getDataFromCache(getContext(), GroupHomeData.class, CacheNames.GROUP_PREFERENE_NAME, getClass().getName());
	}

	public void onDestroy() {
		super.onDestroy();

		// Setting changeStop ends the loop after its current sleep, since the thread is not
		// interrupted.
		if (changeThread.isAlive()) {
			changeStop = true;
		}
		changeThread = null;
		handler = null;
	}

	@Override
	protected void onLoad() {
		super.onLoad();

		presenter.getData(true);
		// A cached payload is rendered immediately and the loading state is marked successful;
		// fresh data from the request replaces it through onGetData.
		GroupHomeResult.GroupHomeData dataFromCache = getDataFromCache();
		if(dataFromCache == null){
			presenter.getData(true);
		}else{
			groupHomeData = dataFromCache;

			if (changeThread == null || !changeThread.isAlive()) {
				changeThread.start();
			}
			addGroupViews(groupHomeData);
			resetLoadingSuccess();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.tv_notice:
			// The tag is null until the first notice has been shown, and the index is bounded
			// again because a refresh may have shortened the list.
			if (v.getTag() != null && Integer.parseInt(v.getTag().toString()) < groupHomeData.getIndexDataList().size()) {
				int index = Integer.parseInt(v.getTag().toString());

				GroupDetailActivity.gotoGroupDetailActivity(getContext(),
						groupHomeData.getIndexDataList().get(index).getTitle(),
						groupHomeData.getIndexDataList().get(index).getPid());
				PointLogger.getInstance().addPointLog("click_zhsy_gg", "0");
			}
			break;
			
		case R.id.img_banner_match:
			PointLogger.getInstance().addPointLog("click_dss_ad", "0");
			MasterMatchActivity.gotoMasterMatchActivity(getContext());
			break;

		case R.id.title_right2:
			PointLogger.getInstance().addPointLog("click_zhsy_tkbz", "0");
			WebViewActivity.gotoWebViewActivity(getContext(),
					getString(R.string.title_group_follow), "http://app.example/portfolio2/group_cattle.html");
			break;
		case R.id.layout_yushou:
			// Each shortcut tile opens the group list with its own fixed arguments and logs its
			// own click event.
			GroupListActivity.gotoGroupListActivity(getContext(), 1, 1, 0,
					getString(R.string.title_grouplist));
			
			PointLogger.getInstance().addPointLog("click_zhsy_dqys", "0");
			
			break;
		case R.id.layout_rank:
			GroupListActivity.gotoGroupListActivity(getContext(), 3, 1, 1,
					getString(R.string.title_grouplist));
			
			PointLogger.getInstance().addPointLog("click_zhsy_mfdy", "0");
			break;
		case R.id.layout_running:
			GroupListActivity.gotoGroupListActivity(getContext(), 3, 1, 0,
					getString(R.string.title_grouplist));
			
			PointLogger.getInstance().addPointLog("click_zhsy_hryx", "0");
			break;
		case R.id.layout_finish:
			GroupListActivity.gotoGroupListActivity(getContext(), 4, 1, 0,
					getString(R.string.title_grouplist));
			
			PointLogger.getInstance().addPointLog("click_zhsy_cgwc", "0");
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the module cards: it clears layoutGroups, skips modules with no items, and adds one
	 * GroupHomeContainer per remaining module with one item view per module entry. A null payload
	 * leaves the layout untouched. The rank image goes right after the first data-list entry, but
	 * only when that entry has items.
	 */
	final void addGroupViews(GroupHomeData groupHomeData) {
		if (groupHomeData != null) {
			layoutGroups.removeAllViews();
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < groupHomeData.getDataList().size(); i++) {

				if (groupHomeData.getDataList().get(i).getModuleList().size() == 0) {
					continue;
				}

				GroupHomeContainer container = new GroupHomeContainer(
						getContext());
				container.setTitle(groupHomeData.getDataList().get(i)
						.getModuleTitile());
				for (int j = 0; j < groupHomeData.getDataList().get(i)
						.getModuleList().size(); j++) {
					final int index = container.addItemView(1);
					// The first item in each container drops its top spacing.
					if (index == 0) {
						container.getItemAt(index).hideTopSpace();
					}
					// Relabels textView32 in each item's deal-history view with the final-profit
					// caption followed by a full-width colon.
					container.getItemAt(index).setDealHisView(
							new OnDealHisView() {

								@Override
								public void dealHisView(View v) {
									TextView tv = (TextView) v
											.findViewById(R.id.textView32);

									tv.setText(getString(R.string.txt_profit_final)
											+ "：");
								}
							});
					container.getItemAt(index).setData(
							(AdviserGroupItem) groupHomeData.getDataList()
									.get(i).getModuleList().get(j));

					final String moduleTitle = groupHomeData.getDataList().get(i).getModuleTitile();

					// 根据ModuleId 设置不同container的查看更多点击事件
					if (groupHomeData.getDataList().get(i).getModuleId() == 2) {
						container.setOnItemClick(new OnItemClick() {
							@Override
							public void doItemClick(View view) {
								switch (view.getId()) {
								case R.id.layout_head:
								case R.id.layout_more:
									GroupListActivity.gotoGroupListActivity(
											getContext(), 1, 2, 0, moduleTitle);
									
									PointLogger.getInstance().addPointLog("click_zhsy_xszxgd", "0");
									break;
								default:
									break;
								}
							}
						});
					} else {
						container.setOnItemClick(new OnItemClick() {
							@Override
							public void doItemClick(View view) {
								switch (view.getId()) {
								case R.id.layout_head:
								case R.id.layout_more:
									GroupListActivity.gotoGroupListActivity(
											getContext(), 1, 1, 0, moduleTitle);
									
									PointLogger.getInstance().addPointLog("click_zhsy_yszhgd", "0");
									break;
								default:
									break;
								}
							}
						});
					}
				}

				// Modules after the first get a top margin; the first uses the plain params
				// created before the loop.
				if (i > 0) {
					params = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins(0,
							(int) getResources().getDimension(R.dimen.space_11), 0, 0);
				}
				layoutGroups.addView(container.getItemView(), params);

				// The rank banner sits right below the first module and opens the rank home screen
				// when tapped.
				if (i == 0) {
					ImageView iv = new ImageView(getContext());
					iv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GroupRankHomeActivity.gotoGroupRankHomeActivity(getContext());
						}
					});
					iv.setImageDrawable(getResources().getDrawable(R.drawable.group_rank));
					
					params = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins(0,
							(int) getResources().getDimension(R.dimen.space_11), 0, 0);
					
					layoutGroups.addView(iv, params);
				}
			}
		}

	}

	@Override
	public void onRefresh() {
		// A swipe refresh requests with false, where onLoad passes true; the spinner is stopped in
		// onGetDataEnd.
		presenter.getData(false);
	}
}
