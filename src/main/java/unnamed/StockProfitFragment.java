/*
 * Shows the user's stock list with each stock's 5-day and 20-day price change, a day count and the
 * user's yield, and lets the header columns sort the rows. Close prices arrive in
 * stockLastClosePxSuccess and are kept in mPxList. setPxDataList turns each stock's last price and
 * those closes into percent strings, and getAdapterView colours and formats them row by row.
 * doVisiable runs on resume and whenever the page becomes visible: it requests close prices and
 * profit data, clears old changes and refills the adapter. Header clicks update mType and ORDER,
 * which sortUpDown reads, and a one-time guide stays on screen until it is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.net.result.newstock.LastClosePxResult;
import com.quanorio.tougu.net.result.newstock.StockProfitResult;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.views.BeginnerGuidView;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StockProfitFragment extends StockGroupFragment {

	/**
	 * Close-price records from the last stockLastClosePxSuccess. setPxDataList scans this list by
	 * code, so it starts empty and rows bound before the first response keep "--".
	 */
	List<LastClosePxResult.PxList> mPxList = new ArrayList<LastClosePxResult.PxList>();
	/**
	 * Profit records from stockProfitSuccess, replaced only when a response carries data.
	 */
	List<StockProfitResult.ProfitList> mProfitList = new ArrayList<StockProfitResult.ProfitList>();
	private View mRoot;

	/**
	 * Column the rows are sorted by, read together with ORDER in sortUpDown.
	 */
	private SortType mType = SortType.NORMAL;
	/**
	 * Sort state cycled by setUpDown: 0 is the default order by getSn, and 1 and 2 are the two
	 * opposite directions on the column held in mType.
	 */
	private int ORDER = 0;
	/**
	 * Counter cycled by onTitleArrowClick: it becomes 1 after the first arrow click on a new
	 * column, then alternates between 2 and 1.
	 */
	int mFlag = 1;

	private  BeginnerGuidView guidView;
	/**
	 * Registered against the activity in onAttach and unregistered in onDestroy.
	 */
	private GuideHideReceiver innerReceiver;
	
	@Override
	public void stockLastClosePxSuccess(LastClosePxResult result) {
		super.stockLastClosePxSuccess(result);

		// 最新收盘价
		mPxList = result.getLastClosepx();

		// Setting the adapter data again rebinds every row, so getAdapterView runs setPxDataList
		// against the new close prices.
		List<MyStockListItem> list = getUserLocalGroupStockList();

		mAdapter.setData(list);

	}

	@Override
	public void stockProfitSuccess(StockProfitResult result) {
		StockProfitResult.Data data = result.getData();

		// A response without data leaves the previous profit list and the rows unchanged.
		if(data!=null){
			mProfitList = data.getList();
			
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The base layout supplies the list, header and title views used below, so it must be
		// inflated before any findViewById on mRoot.
		mRoot = super.onCreateView(inflater, container, savedInstanceState);

		// 标题（对应item中的五日和二十日涨跌幅）
		setTitle2Text("5日");
		setTitle4Text("20日");
		setTitle3Text("自选天数");

		setShowLastTitleItem(true);

		// 重新设置第二第四列标题栏宽度
		View group2 = mRoot.findViewById(R.id.group2);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) group2
				.getLayoutParams();
		// Narrows the 5-day header column to weight 0.3 and the 20-day header column to weight
		// 0.26.
		params.weight = 0.3f;
		group2.setLayoutParams(params);

		group2 = mRoot.findViewById(R.id.layout_title_more);
		params = (LinearLayout.LayoutParams) group2.getLayoutParams();
		params.weight = 0.26f;
		group2.setLayoutParams(params);

		// Pull-to-refresh runs onLoad and then requests the profit summary for the current group's
		// stocks. Load-more does nothing.
		mXListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onLoadMore() {

			}

			@Override
			public void onRefresh() {
				onLoad();

				// 请求
				List<MyStockListItem> list = LocalStockManagePresent.getDefault()
						.getCurrentGroupStockList(
								UserManager.getInstance().getUserId());

				requestSecuritySummaryList(
						list,
						mXListView,getRefreshTime(StockProfitFragment.class.getName()));

			}
		});
		
		
		// Any touch on the list dismisses the guide. Returning false lets the list still handle
		// scrolling and clicks.
		mXListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideGuideView();
				return false;
			}
		});
		
		
		return mRoot;
	}	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Lets another component dismiss the guide by broadcasting the HIDE_NEWER_GUID action.
		innerReceiver = new GuideHideReceiver();
		IntentFilter filter = new IntentFilter("HIDE_NEWER_GUID");
		activity.registerReceiver(innerReceiver, filter);
	}
	
	class GuideHideReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the guide is affected; if it was never created, the broadcast is ignored.
			if (intent.getAction().equals("HIDE_NEWER_GUID")) {
				if (guidView != null) {
					guidView.dismiss();
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering needs the activity, so it only happens while the fragment is still
		// attached and a receiver exists.
		if (getActivity() != null && innerReceiver != null) {
			getActivity().unregisterReceiver(innerReceiver);
		}
	}
	
	
	@Override
	protected void itemClicked() {
		super.itemClicked();
		// Opening a row also dismisses the guide.
		hideGuideView();
	}
	
	// 初始化新手指引
	private void initGuidView() {
		// The guide is built only while the per-class preference flag is false. doVisiable calls
		// this on every visible pass, and the guidView check stops a second guide view being added
		// to the layout.
		if (this.getTutorials() == false && guidView == null) {
			
			guidView = new BeginnerGuidView(getContext(), 7, 2);
			
			guidView.setText("交易日收盘后计算累计涨跌");
			
			guidView.startFlash();
	
			LinearLayout layout = (LinearLayout) mRoot
					.findViewById(R.id.layout_guid);
			
			layout.addView(guidView.getContentView());
			
			// Dismissing marks the guide as seen, so later instances of this class skip it.
			guidView.setOnDismiss(new BeginnerGuidView.OnDismiss() {

				@Override
				public void onDismiss() {
					setTutorials();
				}
			});
		}
		
	}
	
	//隐藏指引图标
	private void hideGuideView() {
		if(guidView != null){
			guidView.dismiss();
		}
	}

	// 获取是否显示过指引
	private boolean getTutorials() {
		SharedPreferences sp = getContext().getSharedPreferences(
				"guide", Context.MODE_PRIVATE);
		// The key is the runtime class name, so each subclass keeps its own seen flag; a missing
		// key reads as false.
		return sp.getBoolean(this.getClass().getName(), false);
	}

	// 写入已经显示过指引
	private void setTutorials() {
		SharedPreferences.Editor sp = getContext().getSharedPreferences(
				"guide", Context.MODE_PRIVATE).edit();
		sp.putBoolean(this.getClass().getName(), true);
		// commit writes synchronously, so the flag is stored before the method returns.
		sp.commit();
	}

	@Override
	protected View getFootView(LayoutInflater inflater) {
		// Reuses the shared list footer, with its compound drawables removed and a grey notice
		// text.
		View footView = inflater.inflate(R.layout.stocklistfoot, null);
		TextView tv = (TextView) footView.findViewById(R.id.foot_add);

		tv.setText("每日收盘后自动计算盈亏！");
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(13.0f);
		tv.setCompoundDrawables(null, null, null, null);

		return footView;
	}

	@Override
	protected View getAdapterView(List<MyStockListItem> listMyStocks,
			int position, View convertView, ViewGroup parent) {
		View itemView;

		ViewHolderHelper.StockItemViewHolder viewHolder;

		// View recycling: a new row is inflated and stores its holder in the tag, and a recycled
		// row reads the holder back. The weights and sizes below are applied again on every bind
		// either way.
		if (convertView == null) {
			itemView = LayoutInflater.from(getContext()).inflate(
					R.layout.stocknew_listitem, parent, false);
			viewHolder = ViewHolderHelper.StockItemViewHolder.from(itemView);
			itemView.setTag(viewHolder);
		} else {
			itemView = convertView;
			viewHolder = (ViewHolderHelper.StockItemViewHolder) itemView.getTag();
		}

		View moreButton = viewHolder.getView(R.id.layout_more_button);
		moreButton.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreButton
				.getLayoutParams();
		params.weight = 0.3f;
		moreButton.setLayoutParams(params);

		final TextView tv_stockname = (TextView) viewHolder
				.getView(R.id.tv_stockname);
		TextView tv_stockcode = (TextView) viewHolder
				.getView(R.id.tv_stockcode);
		
		TextView tv_price = (TextView) viewHolder
				.getView(R.id.tv_price);
		TextView tv_item_location = (TextView) viewHolder
				.getView(R.id.tv_zhangdiefu);
		TextView tv_more = (TextView) viewHolder
				.getView(R.id.iv_more);

		View item1 = viewHolder.getView(R.id.item1);
		// 设置第一列网格权重
		params = (LinearLayout.LayoutParams) item1
				.getLayoutParams();
		params.weight = 0.28f;
		item1.setLayoutParams(params);
		
		View item2 = viewHolder.getView(R.id.item2);
		// 设置第二列网格权重
		params = (LinearLayout.LayoutParams) item2
				.getLayoutParams();
		params.weight = 0.30f;
		item2.setLayoutParams(params);
		
		params = (LinearLayout.LayoutParams) tv_item_location.getLayoutParams();
		// The yield badge is fixed at 69 by 40 dp, so its two-line text has a stable box.
		params.width = CommonUtils.dipToPixels(mActivity, 69);

		params.height = CommonUtils.dipToPixels(mActivity, 40);

		tv_item_location.setLayoutParams(params);

		MyStockListItem myStock = listMyStocks.get(position);

		String code = myStock.getStockCode();
		String mrkt = myStock.getMrkt();
		mrkt = mrkt.replace("cn.", "");

		// Both change cells start as grey "--" because a recycled row may still show the previous
		// stock's values.
		tv_price.setText("--");
		tv_price.setTextColor(0xFF5A5E64);
		
		tv_more.setText("--");
		tv_more.setTextColor(0xFF5A5E64);

		// If the item already carries both changes, they are only coloured and formatted.
		// Otherwise setPxDataList first tries to derive them from mPxList, and each value is then
		// handled on its own.
		if (myStock.getPriceday5() != null
				&& !myStock.getPriceday5().equals("--")
				&& myStock.getPriceday20() != null
				&& !myStock.getPriceday20().equals("--")) {
			
			// The colour follows the sign of the raw string, not the parsed number, so "0" counts
			// as up.
			if (myStock.getPriceday5().startsWith("-") == false) {
				tv_price.setTextColor(getResources().getColor(R.color.up));
			} else {
				tv_price.setTextColor(getResources().getColor(R.color.down));
			}
			
			try {
				double d = Double.parseDouble(myStock.getPriceday5());
				String s2 = StockUtils.formatVolByLengthForce(
						Double.parseDouble(myStock.getPriceday5()), 4);

				// A non-negative value gets a leading "+" unless the formatter already added one.
				// For example, 2.5 is shown as "+", then the formatted digits, then "%".
				if (d >= 0 && !s2.startsWith("+")) {
					tv_price.setText("+" + s2 + "%");
				} else {
					tv_price.setText(s2 + "%");
				}
			} catch (NumberFormatException e) {
				tv_price.setText("--");
			}
			
			
			if (myStock.getPriceday20().startsWith("-") == false) {
				tv_more.setTextColor(getResources().getColor(R.color.up));
			} else {
				tv_more.setTextColor(getResources().getColor(R.color.down));
			}
			
			try {
				double d1 = Double.parseDouble(myStock.getPriceday20());
				String s20 = StockUtils.formatVolByLengthForce(
						Double.parseDouble(myStock.getPriceday20()), 4);
				if (d1 >= 0 && !s20.startsWith("+")) {
					tv_more.setText("+" + s20 + "%");
				} else {
					tv_more.setText(s20 + "%");
				}
			} catch (NumberFormatException e) {
				tv_more.setText("--");
			}

		} else {

			// This may overwrite getPriceday5 and getPriceday20 on the list item itself, so the
			// computed changes stay in place for later binds and for sorting.
			setPxDataList(myStock);
			
			try {
				if (myStock.getPriceday5() != null
						&& !myStock.getPriceday5().equals("--")) {
					// Same sign rules as above; a negative value keeps the minus sign produced by
					// the formatter.
					if (myStock.getPriceday5().startsWith("-") == false) {
						
						tv_price.setTextColor(getResources().getColor(
								R.color.up));
						double d = Double.parseDouble(myStock.getPriceday5());
						String s2 = StockUtils.formatVolByLengthForce(
								Double.parseDouble(myStock.getPriceday5()), 4);
						if (d >= 0 && !s2.startsWith("+")) {
							tv_price.setText("+" + s2 + "%");
						} else {
							tv_price.setText(s2 + "%");
						}
						
					} else {
						tv_price.setText(StockUtils.formatVolByLengthForce(
								Double.parseDouble(myStock.getPriceday5()), 4)
								+ "%");
						tv_price.setTextColor(getResources().getColor(
								R.color.down));
					}
					
				} else {
					// A missing value is shown in dark grey rather than in the up or down colour.
					tv_price.setTextColor(0xFF333333);
					tv_price.setText("--");
				}
			} catch (NumberFormatException e) {
				tv_price.setText("--");
			}

			try {
				if (myStock.getPriceday20() != null
						&& !myStock.getPriceday20().equals("--")) {
					if (myStock.getPriceday20().startsWith("-") == false) {
						tv_more.setTextColor(getResources()
								.getColor(R.color.up));
						double d1 = Double.parseDouble(myStock.getPriceday20());
						String s20 = StockUtils
								.formatVolByLengthForce(
										Double.parseDouble(myStock
												.getPriceday20()), 4);
						if (d1 >= 0 && !s20.startsWith("+")) {
							tv_more.setText("+" + s20 + "%");
						} else {
							tv_more.setText(s20 + "%");
						}

					} else {
						tv_more.setTextColor(getResources().getColor(
								R.color.down));
						tv_more.setText(StockUtils
								.formatVolByLengthForce(Double
										.parseDouble(myStock.getPriceday20()), 4)
								+ "%");
						
					}
				} else {
					tv_more.setTextColor(0xFF333333);
					tv_more.setText("--");
				}
			} catch (NumberFormatException e) {
				tv_more.setText("--");
			}

		}

		// 我的收益
		String localytd;

		// A null yield shows "--" on the neutral badge. Otherwise the badge drawable is picked by
		// sign, and zero counts as non-negative.
		if (myStock.getStockYield() == null) {
			String str = "--\r\n";
			localytd = str;
			tv_item_location
					.setBackgroundResource(R.drawable.buttonshape_5a5e64_full);
		} else {
			if (myStock.getStockYield() >= 0) {
				tv_item_location
						.setBackgroundResource(R.drawable.buttonshape_f24439_full);
			} else {
				tv_item_location
						.setBackgroundResource(R.drawable.buttonshape_2dbb55_full);
			}

			// If the formatter returns "--" for the yield, the badge is reset to neutral even
			// after the sign-based choice.
			if (StockUtils.DiffDoubleToString(myStock.getStockYield(), 2)
					.equals("--")) {
				String str = "--\r\n";
				localytd = str;
				tv_item_location
						.setBackgroundResource(R.drawable.buttonshape_5a5e64_full);
			} else {
				// The yield is scaled by 100 for display, so a yield of 0.1234 is passed to the
				// formatter as 12.34.
				String str = (StockUtils.DiffDoubleToString(
						myStock.getStockYield() * 100.0, 2) + "%\r\n");
				localytd = str;
			}

		}

		// 自选天数
		String localsmdlbstatus = (myStock.getPosition_days() + "天");

		// Yield and day count share one TextView, and the trailing "\r\n" puts the day count on a
		// second line.
		SpannableString spanStr = new SpannableString(localytd
				+ localsmdlbstatus);
		// The first span stops one character short of the yield text's end, so it covers the "\r"
		// but not the "\n". For "12.34%\r\n" (8 characters) it covers indices 0 to 6 at 15 dp, and
		// the day count starts at index 8 at 11 dp.
		spanStr.setSpan(new AbsoluteSizeSpan(CommonUtils.dipToPixels(mActivity,
				15)), 0, localytd.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(CommonUtils.dipToPixels(mActivity,
				11)), localytd.length(),
				(localytd + localsmdlbstatus).length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_item_location.setText(spanStr, TextView.BufferType.SPANNABLE);

		// 股票名字
		tv_stockname.setText(myStock.getStockName());
		tv_stockcode.setText(myStock.getStockCode());

		return itemView;
	}

	/**
	 * Returned by canShow and written by doVisiable and setShow.
	 */
	private boolean mShowStatus = false;
   
	
	private void doVisiable(){
		// Nothing happens before onCreateView has set mRoot. When the user is logged out, only the
		// flag is cleared.
		if (UserManager.getInstance().isLogin() == true && mRoot != null) {
			
			List<MyStockListItem> listMyStocks =  LocalStockManagePresent.getDefault()
					.getCurrentGroupStockList(
							UserManager.getInstance().getUserId());
			
			if (listMyStocks != null && listMyStocks.size() > 0) {
				//获取收盘价
				getLastClosePx(listMyStocks, mXListView,getRefreshTime(StockProfitFragment.class.getName()));
				
				// 获取盈亏
				requestSecuritySummaryList(
						listMyStocks,
						mXListView,getRefreshTime(StockProfitFragment.class.getName()));
				
				// Old changes are cleared here and recomputed from the current mPxList. That list
				// still holds the previous response until stockLastClosePxSuccess replaces it, and
				// a row with no matching record stays "--".
				for(int i = 0;i<listMyStocks.size();i++){
					MyStockListItem item = listMyStocks.get(i);
					item.setPriceday5("--");
					item.setPriceday20("--");
					setPxDataList(item);
				}			
				
				mShowStatus = true;
				mRoot.findViewById(R.id.line).setVisibility(View.VISIBLE);

				mAdapter.setData(listMyStocks);
				
				// Only reached when the group has stocks, so the guide never appears over an empty
				// list.
				initGuidView();
			} else {
				// An empty group shows the add-stock hint text instead of rows.
				mShowStatus = false;
				mRoot.findViewById(R.id.line).setVisibility(View.VISIBLE);
				TextView nostock = ((TextView) mRoot
						.findViewById(R.id.nostock));
				nostock.setText("添加股票，可查看盈亏统计");
				nostock.setTextColor(0xFF333333);
			}
		} else if (mRoot != null) {
			mShowStatus = false;
		}
	}

	@Override
	protected boolean canShow() {

		return mShowStatus;
	}

	@Override
	protected void setShow(boolean show) {

		mShowStatus = show;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(guidView != null){
			guidView.dismiss();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {

			if (isVisibleToUser) {
				PointLogger.getInstance().addPointLog(
						"page_zxg_yktj");
			}
			
			// Runs the same refresh as onResume each time the page becomes visible. doVisiable
			// checks mRoot, so this does nothing before the view exists.
			doVisiable();	
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		doVisiable();
	}
	
	private void setPxDataList(MyStockListItem item ){
		// A zero last price leaves both changes untouched.
		if (item.getLastPrice() != 0) {
			for (int j = 0; j < mPxList.size(); j++) {
				// Matching is by substring: the record code must contain both the stock code and
				// the market with its "cn." prefix removed.
				if (mPxList.get(j).getCode()
						.contains(item.getStockCode())
						&& mPxList.get(j).getCode()
								.contains(item.getMrkt().replace("cn.", ""))) {
					// Stored closes are scaled down by 10000. For example, a last price of 10.5
					// against a stored 100000 gives a close of 10.0, a change of 0.5 and a 5-day
					// change of 5 percent.
					double close_px = mPxList.get(j).getLast5_closepx()* 1.0f / 10000.0f;
					double zhangdie = item.getLastPrice() - close_px;

					// A zero close leaves the loop before dividing, so the stock keeps its earlier
					// values. A zero 20-day close still keeps the 5-day result already written.
					if (close_px == 0) {
						break;
					}
					double zhangdiefu = zhangdie / close_px * 100;

					item.setPriceday5(StockUtils.formatVolByLengthForce(
							zhangdiefu, 4));

					close_px = mPxList.get(j).getLast20_closepx()* 1.0f / 10000.0f;
					zhangdie = item.getLastPrice() - close_px;
					if (close_px == 0) {
						break;
					}
					zhangdiefu = zhangdie / close_px * 100;

					item.setPriceday20(StockUtils.formatVolByLengthForce(
							zhangdiefu, 4));
					// Only the first matching record is used.
					break;
				}
			}

		}
	}
	
	@Override
	protected void onLoad() {
		super.onLoad();

		// No request is sent when the user is logged out.
		if (UserManager.getInstance().isLogin() == true) {
			// 获取股票最新信息
			requestSecuritySummaryList(
					LocalStockManagePresent.getDefault()
							.getCurrentGroupStockList(
									UserManager.getInstance().getUserId()),
					mXListView,getRefreshTime(StockProfitFragment.class.getName()));
		}

	}

	@Override
	protected void onTitleArrowClick(View view) {
		// On the 5-day and 20-day header arrows, switching column sets mFlag to 0 and the
		// increment makes it 1. Repeated clicks on the same column toggle it between 2 and 1, and
		// the list is then handed back to the adapter.
		switch (view.getId()) {
		case R.id.group2arrow: {
			if (mType != SortType.PRICE5) {
				mType = SortType.PRICE5;
				mFlag = 0;
			}

			if (mFlag == 2) {
				mFlag = 1;
			} else {
				mFlag++;
			}

			List<MyStockListItem> list = mAdapter.getData();

			mAdapter.setData(list);
		}
			break;

		case R.id.layout_title_more: {
			if (mType != SortType.PRICE20) {
				mType = SortType.PRICE20;
				mFlag = 0;
			}

			if (mFlag == 2) {
				mFlag = 1;
			} else {
				mFlag++;
			}

			List<MyStockListItem> list = mAdapter.getData();

			mAdapter.setData(list);
		}
			break;

		}
	}

	
	
	@Override
	protected void onTitleItemClick(View view) {
		switch (view.getId()) {
		case R.id.group1: {
			PointLogger.getInstance().addPointLog("click_zxg_yktj_fzmc");
			super.onTitleItemClick(view);
		}
			break;

		case R.id.group2: {
			PointLogger.getInstance().addPointLog(
					"click_zxg_yktj_5day");
			// Switching to a new column resets ORDER to 0 and the other two header icons to
			// SORTDRAWABLE[0]. setUpDown then moves ORDER to 1, so the first click uses direction
			// 1.
			if (mType != SortType.PRICE5) {
				ORDER = 0;
				mType = SortType.PRICE5;
				setTitle3ImageResource(SORTDRAWABLE[ORDER]);
				setTitle4ImageResource(SORTDRAWABLE[ORDER]);
			}

			// Clicking the same column again moves ORDER to 2, and a third click returns it to 0,
			// which restores the getSn order.
			setUpDown(2);
			List<MyStockListItem> list = mAdapter.getData();

			mAdapter.setData(list);
		}
			break;

		case R.id.layout_title_more: {
			PointLogger.getInstance().addPointLog(
					"click_zxg_yktj_20day");
			if (mType != SortType.PRICE20) {
				ORDER = 0;
				mType = SortType.PRICE20;
				setTitle2ImageResource(SORTDRAWABLE[ORDER]);
				setTitle3ImageResource(SORTDRAWABLE[ORDER]);
			}

			setUpDown(4);
			List<MyStockListItem> list = mAdapter.getData();

			mAdapter.setData(list);
		}
			break;

		case R.id.group3: {
			PointLogger.getInstance()
					.addPointLog("click_zxg_yktj_zxt");
			if (mType != SortType.LJ) {
				ORDER = 0;
				mType = SortType.LJ;
				setTitle2ImageResource(SORTDRAWABLE[ORDER]);
				setTitle4ImageResource(SORTDRAWABLE[ORDER]);
			}

			setUpDown(3);
			List<MyStockListItem> list = mAdapter.getData();

			mAdapter.setData(list);
		}
			break;

		default:
			super.onTitleItemClick(view);
			break;
		}
	}

	private void setUpDown(int index) {
		// ORDER cycles 0, 1, 2, 0. Only the icon of the given column (2, 3 or 4) is updated; any
		// other index changes ORDER without touching an icon.
		if (ORDER == 2) {
			ORDER = 0;
		} else {
			ORDER++;
		}

		if (index == 2) {
			setTitle2ImageResource(SORTDRAWABLE[ORDER]);
		} else if (index == 3) {
			setTitle3ImageResource(SORTDRAWABLE[ORDER]);
		} else if (index == 4) {
			setTitle4ImageResource(SORTDRAWABLE[ORDER]);
		}
	}

	@Override
	protected List<MyStockListItem> sortList(List<MyStockListItem> list) {
		// Any list the base class sorts through this method is ordered by the current mType and
		// ORDER.
		return sortUpDown(list);
	}
	
	@Override
	protected void doLoginCurrentGroupHasStocks() {
		super.doLoginCurrentGroupHasStocks();
		// Shows the list and header and hides every other panel.
		mNoStockView.setVisibility(View.GONE);
		mUnLoginView.setVisibility(View.GONE);
		mXListView.setVisibility(View.VISIBLE);
		mDingzhiView.setVisibility(View.GONE);
		mTitleHeadView.setVisibility(View.VISIBLE);
		mAddStockView.setVisibility(View.GONE);
	}

	@Override
	protected void doLoginCurrentGroupNoStocks() {
		super.doLoginCurrentGroupNoStocks();
		// Keeps the header and shows the add-stock panel in place of the list.
		mNoStockView.setVisibility(View.GONE);
		mUnLoginView.setVisibility(View.GONE);
		mXListView.setVisibility(View.GONE);
		mDingzhiView.setVisibility(View.GONE);
		mTitleHeadView.setVisibility(View.VISIBLE);
		mAddStockView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void doLoginNoStocks() {
		super.doLoginNoStocks();
		// Shows only the no-stock panel. Its bottom button logs a click and opens the stock-add
		// search.
		mTitleHeadView.setVisibility(View.GONE);
		mNoStockView.setVisibility(View.VISIBLE);
		mUnLoginView.setVisibility(View.GONE);
		mXListView.setVisibility(View.GONE);
		mDingzhiView.setVisibility(View.GONE);
		mAddStockView.setVisibility(View.GONE);
		
		mNoStockView.findViewById(R.id.bottom).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PointLogger.getInstance().addPointLog("click_zxg_yktj_tjzx");
						StockSearchActivity.goToStockAddActivity(getContext());
					}
				});
	}

	@Override
	protected void doUnLoginHasStocks() {
		super.doUnLoginHasStocks();
		// Shows only mDingzhiView, which calls gotoLogin when tapped.
		mAddStockView.setVisibility(View.GONE);
		mTitleHeadView.setVisibility(View.GONE);
		mNoStockView.setVisibility(View.GONE);
		mUnLoginView.setVisibility(View.GONE);
		mXListView.setVisibility(View.GONE);
		mDingzhiView.setVisibility(View.VISIBLE);
		mDingzhiView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoLogin();
			}
		});
	}

	@Override
	protected void doUnLoginNoStocks() {
		super.doUnLoginNoStocks();
		// Shows only the no-stock panel. Its button opens the stock-add search without logging a
		// click.
		mAddStockView.setVisibility(View.GONE);
		mTitleHeadView.setVisibility(View.GONE);
		mNoStockView.setVisibility(View.VISIBLE);
		mUnLoginView.setVisibility(View.GONE);
		mXListView.setVisibility(View.GONE);
		mDingzhiView.setVisibility(View.GONE);
		mNoStockView.findViewById(R.id.bottom).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StockSearchActivity.goToStockAddActivity(getContext());
					}
				});
	}

	@Override
	protected void initNoStockView(TextView tvTitle, TextView tv1,
			TextView tv2, ImageView iv) {
		super.initNoStockView(tvTitle, tv1, tv2, iv);
		// Sets the texts and image of the no-stock panel, plus the prompt text inside
		// mDingzhiView.
		tvTitle.setText("对比");
		tv1.setText("发现价值");
		tv2.setText("阶段涨跌幅比着看");
		iv.setImageResource(R.drawable.nostockbalance);
		TextView tv3 = (TextView) mDingzhiView.findViewById(R.id.textView83);
		tv3.setText("点此登录后查看盈亏统计！");
	}
	
	/**
	 * Sort keys: NORMAL uses getSn, LJ the yield, PRICE5 and PRICE20 the parsed change strings,
	 * and PRICE getLastPrice.
	 */
	enum SortType {
		NORMAL, LJ, PRICE5, PRICE20, PRICE
	}

	// 按当前排序类型和方向排列
	private List<MyStockListItem> sortUpDown(List<MyStockListItem> mList) {

		// Sorts the passed list in place and returns that same list.
		Collections.sort(mList, new Comparator<MyStockListItem>() {

			public int compare(MyStockListItem obj1, MyStockListItem obj2) {
				
				Double v1, v2;
				v1 = null;
				v2 = null;
				
				// ORDER 0 ignores mType and orders by getSn, read as the bits of a double.
				if (ORDER == 0) {
					v1 = Double.longBitsToDouble(obj1.getSn());
					v2 = Double.longBitsToDouble(obj2.getSn());

					return MyStockListItem.compare(v2, v1);
				} else {
					if (mType == SortType.NORMAL) {

						v1 = Double.longBitsToDouble(obj1.getSn());
						v2 = Double.longBitsToDouble(obj2.getSn());

					} else if (mType == SortType.LJ) {
						// ORDER 1 and 2 pass the two values to the same compare call in swapped
						// positions, so they give opposite orders.
						if (ORDER == 1) {
							v1 = obj1.getStockYield();
							v2 = obj2.getStockYield();

						} else if (ORDER == 2) {
							v2 = obj1.getStockYield();
							v1 = obj2.getStockYield();

						}
					} else if (mType == SortType.PRICE5) {
						if (ORDER == 1) {
							v1 = priceFormat(obj1.getPriceday5());
							v2 = priceFormat(obj2.getPriceday5());

						} else if (ORDER == 2) {
							v2 = priceFormat(obj1.getPriceday5());
							v1 = priceFormat(obj2.getPriceday5());

						}
					}

					else if (mType == SortType.PRICE20) {
						if (ORDER == 1) {
							v1 = priceFormat(obj1.getPriceday20());
							v2 = priceFormat(obj2.getPriceday20());

						} else if (ORDER == 2) {
							v2 = priceFormat(obj1.getPriceday20());

							v1 = priceFormat(obj2.getPriceday20());
						}
					} else if (mType == SortType.PRICE) {
						if (ORDER == 1) {
							v1 = obj1.getLastPrice();
							v2 = obj2.getLastPrice();

						} else if (ORDER == 2) {
							v2 = obj1.getLastPrice();
							v1 = obj2.getLastPrice();
						}
					}

					return MyStockListItem.compare(v2, v1);
				}
			}
		});

		return mList;
	}
	
	/**
	 * Turns a change string into a sort key. "1.5" gives 1.5, an unparseable string gives
	 * Double.MAX_VALUE, and null or "--" gives Double.MIN_VALUE, the smallest positive double, so
	 * missing values sort between zero and any positive change.
	 */
	private double priceFormat(String s){
		
		double force = Double.MAX_VALUE;
		
		if (s != null && !s.equals("--")) {
			try {
				force = Double.parseDouble(s);
			} catch (NumberFormatException e) {

			}
		} else {
			force = Double.MIN_VALUE;
		}
		
		
		return force;
	}
}
