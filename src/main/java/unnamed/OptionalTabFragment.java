/*
 * Hosts four child fragments under labelled tabs: watchlist, profit, custom info and the news
 * list. Page selections are logged for positions 1 and 3 and then passed to an optional
 * OnTabChangedListener. On view creation it shows a beginner guide over the tab indicator unless a
 * flag in the "guide" preferences says it was dismissed before. The flag is keyed by the runtime
 * class name and set only when the guide is dismissed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.BasePaperFragment;
import com.quanorio.tougu.views.BeginnerGuidView;

public class OptionalTabFragment extends BasePaperFragment {

	public static final String CHANGETAB = "change_tab";

	private boolean firstLoad = true;

	private int balance = 0;

	/**
	 * Makes only the first switch away from the tab dismiss the guide.
	 */
	private boolean first = true;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(!isVisibleToUser && guidView != null && first){
			first = false;
			guidView.dismiss(true);
		}else if(isVisibleToUser){
			PointLogger.getInstance().addPointLog("page_zxg_up");
		}
	}

    OnTabChangedListener tabChangedListener;
    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns forwarding
     * off.
     */
    public void setTabChangedListener(OnTabChangedListener l){
        tabChangedListener = l;
    }
    public interface OnTabChangedListener{
        public void tabChanged(int position);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Labels must keep the same order as the addChildFragment calls below, since tab i shows
		// the i-th child; positions 1 and 3 in pageSelected are the profit and news tabs.
		tableBtnStrs = new String[]{"自选行情","盈亏","情报","资讯"};
		addChildFragment(WatchlistFragment.class.getName());
        addChildFragment(StockProfitFragment.class.getName());
		addChildFragment(CustomInfoFragment.class.getName());
		addChildFragment(OptionalNewsFragment.class.getName());
	}

	private BeginnerGuidView guidView;

	// Shows the beginner guide over the tab indicator once, until it has been dismissed
	private void initGuidView(){
		if(!getTutorials() && guidView == null){
			// Measuring with UNSPECIFIED gives the indicator's natural width before layout, for
			// example 720px, which makes the right offset 120px.
			int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			indicator.measure(size, size);
			guidView = new BeginnerGuidView(getContext(),6,1);
			guidView.setGuidView(indicator);
			guidView.setTopOffset((int) getResources().getDimension(R.dimen.space_10));
			guidView.setRightOffset(indicator.getMeasuredWidth()/6);
			guidView.setText("添加自选股，即可获得相关情报");
			guidView.show();
			guidView.startFlash();
			// The preference is written only on dismissal, so a guide that is never dismissed
			// shows again the next time the view is created.
			guidView.setOnDismiss(new BeginnerGuidView.OnDismiss() {

				@Override
				public void onDismiss() {
					setTutorials();
				}
			});
		}
	}

	private boolean getTutorials(){
		SharedPreferences sp = getContext().getSharedPreferences("guide",
				Context.MODE_PRIVATE);
		// The key is the runtime class name, so a subclass would track its own guide flag.
		return sp.getBoolean(this.getClass().getName(), false);
	}

	private void setTutorials(){
		SharedPreferences sp = getContext().getSharedPreferences("guide",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(this.getClass().getName(), true);
		// commit writes synchronously, so the flag is on disk before getTutorials can next read
		// it.
		editor.commit();
	}

	@Override
	protected void pageSelected(int position) {
		super.pageSelected(position);
		if(position==1){
			PointLogger.getInstance().addPointLog("click_zxg_yktj");
		}else if(position==3){
			PointLogger.getInstance().addPointLog("click_zxg_zx");
		}
		if(tabChangedListener!=null)
		tabChangedListener.tabChanged(position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		// Only page selection is forwarded to pageSelected; scroll callbacks are left empty.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				pageSelected(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		firstLoad = false;

        // Runs after super.onCreateView has returned and the listener above is set on the
        // indicator, which initGuidView then measures and anchors the guide to.
        initGuidView();

		return v;
	}
}
