/*
 * Shows a calendar of new-stock dates with three item lists under it: one for subscription, one
 * for the lot announcement and one for listing. The presenter callbacks fill the shared `dates`
 * list and the date strip first. They then pick a default date and request that date's items,
 * which `fillCalender` spreads over the three sections. A layout listener on the scroll view
 * highlights and scrolls to the default date once its view has a position. Clicks on dates, rows,
 * the purchase button and the error view all go through `onClick`, using view tags to carry an
 * index or an item.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.module.ipo.activity.IPODetailActivity;
import com.quanorio.tougu.module.ipo.presenter.IPOCalenderPresenter;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.IpoCalenderItemsResult.IpoCalenderItem;
import unnamed.IpoCalenderResult.IpoCalenderDate;

public class IpoCalenderFragment extends BaseFragment {

	/**
	 * Section codes stored on each item by `fillCalenderItems` and read back in `onClick` to
	 * choose the log point for a row click.
	 */
	private final int TYPE_APPLY = 1;
	private final int TYPE_LOT = 2;
	private final int TYPE_PUBLIC = 3;
	/**
	 * 申购
	 */
	private LinearLayout layoutApply;
	private LinearLayout layoutApplyItem;
	/**
	 * 中签
	 */
	private LinearLayout layoutLot;
	private LinearLayout layoutLotItem;
	/**
	 * 上市
	 */
	private LinearLayout layoutPub;
	private LinearLayout layoutPubItem;

	private LinearLayout layoutDates;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Index of the date picked by `getDefaultSelectDate` after a date load, or -1 when there is
	 * none; the layout listener reads it to apply the first highlight.
	 */
	private int defaultDateSelectIndex = -1;
	/**
	 * Index of the date currently highlighted; the error-view retry uses it to reload that date's
	 * items.
	 */
	private int dateSelectIndex = -1;

	private View netErrorView;
	private View detailView;

	private IPOCalenderPresenter presenter;

	private DecimalFormat df2 = new DecimalFormat("0.00");

	/**
	 * Dates from the last successful date load, in the same order as the children of
	 * `layoutDates`, so a child's index tag is also an index into this list.
	 */
	private List<IpoCalenderDate> dates = new ArrayList<>();

	/**
	 * True when the last date-list request failed, so a tap on the error view reloads the dates
	 * rather than the items of the selected date.
	 */
	private boolean isCalenderDataFailure = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		hideTitle();
		setContent(R.layout.stock_calender_fragment);

		layoutApply = (LinearLayout) view.findViewById(R.id.layout_apply);
		layoutApplyItem = (LinearLayout) view.findViewById(R.id.layout_apply_items);
		layoutLot = (LinearLayout) view.findViewById(R.id.layout_lot);
		layoutLotItem = (LinearLayout) view.findViewById(R.id.layout_lot_items);
		layoutPub = (LinearLayout) view.findViewById(R.id.layout_pub);
		layoutPubItem = (LinearLayout) view.findViewById(R.id.layout_pub_items);

		layoutDates = (LinearLayout) view.findViewById(R.id.layout_dates);

		detailView = view.findViewById(R.id.ipocalendar_layout_detail);
		netErrorView = view.findViewById(R.id.ipocalendar_layout_neterror);
		netErrorView.setOnClickListener(this);

		horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);

		// Runs on each layout pass until the default date can be shown, then removes itself so it
		// acts only once.
		horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				if (defaultDateSelectIndex != -1) {
					dateSelectIndex = defaultDateSelectIndex;
					// For an index above zero, a left edge of 0 means the child is not laid out
					// yet, so the listener returns and waits for a later pass. The first child
					// sits at 0 anyway, which is why index 0 has its own branch.
					if (defaultDateSelectIndex > 0 && layoutDates.getChildAt(defaultDateSelectIndex).getLeft() != 0) {
						setCalenderDateStyle(defaultDateSelectIndex);
						// Scrolls to the left edge of the date before the selected one, so one
						// earlier date stays in view; for example, index 3 scrolls to child 2.
						horizontalScrollView.scrollTo(layoutDates.getChildAt(defaultDateSelectIndex - 1).getLeft(), 0);
					} else if (defaultDateSelectIndex == 0) {
						setCalenderDateStyle(defaultDateSelectIndex);
					} else {
						return;
					}
					presenter.getCalenderItems(false, dates.get(defaultDateSelectIndex).getDate());

					// Removed only after a successful highlight; the early return above keeps the
					// listener for the next pass.
					horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				}
			}
		});

		initPresenter();

		// Starts with an empty result so the date strip is cleared before any data arrives.
		fillCalenderDate(new IpoCalenderResult());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		PointLogger.getInstance().addPointLog("path_xgrl");
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Each load requests the date list; the items for a date follow from `onGetCalenderDate`
		// via `fillCalenderDate`.
		presenter.getCalenderDate(false);
	}

	private void initPresenter() {
		// The callbacks keep the presenter's own handling through `super` and then update this
		// fragment's views and state.
		presenter = new IPOCalenderPresenter(this) {
			@Override
			public void onGetCalenderDate(IpoCalenderResult result) {
				super.onGetCalenderDate(result);
				isCalenderDataFailure = false;
				hideNetErrorView();
				// `dates` is refilled before `fillCalenderDate`, because that method reads `dates`
				// at the default index to request the items.
				dates.clear();
				if (result != null) {
					dates.addAll(result.getData());
				}
				fillCalenderDate(result);
			}

			@Override
			public void onGetCalenderDateFailure() {
				super.onGetCalenderDateFailure();
				// Records which request failed so the error view's click retries the right one.
				isCalenderDataFailure = true;
				showNetErrorView();
			}

			@Override
			public void onGetCalenderItem(IpoCalenderItemsResult calender) {
				super.onGetCalenderItem(calender);
				hideNetErrorView();
				fillCalender(calender);
			}

			@Override
			public void onGetCalenderItemFailure() {
				super.onGetCalenderItemFailure();
				showNetErrorView();
			}
		};
	}

	private void showNetErrorView(){
		netErrorView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
	}

	private void hideNetErrorView(){
		netErrorView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
	}

	private void clearCalender() {
		layoutApplyItem.removeAllViews();
		layoutLotItem.removeAllViews();
		layoutPubItem.removeAllViews();
	}

	/**
	 * Rebuilds the date strip with one view per date, each tagged with its index for `onClick`,
	 * then requests the items of the default date. A null result leaves the strip empty and
	 * requests nothing.
	 */
	private void fillCalenderDate(IpoCalenderResult result) {
		layoutDates.removeAllViews();
		if (result == null) {
			return;
		}
		int size = result.getData().size();
		for (int i = 0; i < size; i++) {
			IpoCalenderDate date = result.getData().get(i);
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_newstock_canlender_date, null);
			View layoutDate = itemView.findViewById(R.id.layout_date);
			layoutDate.setTag(i);
			layoutDate.setOnClickListener(this);
			// Each date starts without a background; the highlight is set later by
			// `setCalenderDateStyle`.
			layoutDate.setBackgroundResource(0);
			TextView tvDateTitle = (TextView) itemView.findViewById(R.id.tv_date_title);
			tvDateTitle.setText(date.getDateDesc());
			TextView tvPurchaseinfo = (TextView) itemView.findViewById(R.id.tv_purchaseinfo);
			tvPurchaseinfo.setText(String.format("%d申购%d上市", date.getApplyNum(), date.getListNum()));
			layoutDates.addView(itemView);
		}

		defaultDateSelectIndex = getDefaultSelectDate(result);
		if (defaultDateSelectIndex != -1) {
			presenter.getCalenderItems(false, dates.get(defaultDateSelectIndex).getDate());
		}
	}

	/**
	 * Returns the index of the date equal to the result's system date, 0 if no date matches, or -1
	 * for an empty list. For example, with dates [a, b, c] and a system date of b it returns 1,
	 * and with a system date of d it returns 0.
	 */
	private int getDefaultSelectDate(IpoCalenderResult result) {
		if (result == null || result.getData().size() == 0) {
			return -1;
		}
		int dateInx = -1;
		for (int i = 0; i < result.getData().size(); i++) {
			if (result.getSysDate().equals(result.getData().get(i).getDate())) {
				dateInx = i;
				break;
			}
		}
		if (dateInx == -1) {
			dateInx = 0;
		}
		return dateInx;

	}

	/**
	 * Marks one date as selected with a stroked background, darker text and its arrow shown. It
	 * does not clear other dates, so callers first run `clearCalenderDateStyle` when moving the
	 * selection.
	 */
	private void setCalenderDateStyle(int index) {
		View itemView = layoutDates.getChildAt(index);
		View date = itemView.findViewById(R.id.layout_date);
		date.setBackgroundResource(R.drawable.stroke_round_corner_fb4341_px);
		TextView tvDateTitle = (TextView) date.findViewById(R.id.tv_date_title);
		tvDateTitle.setTextColor(0xff333333);
		TextView tvPurchaseinfo = (TextView) date.findViewById(R.id.tv_purchaseinfo);
		tvPurchaseinfo.setTextColor(0xff333333);
		View img_arrow = itemView.findViewById(R.id.img_arrow);
		if (img_arrow != null) {
			img_arrow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets every date view to the unselected look: no background, lighter text and the arrow
	 * hidden.
	 */
	private void clearCalenderDateStyle() {
		int size = layoutDates.getChildCount();
		for (int i = 0; i < size; i++) {
			View itemView = layoutDates.getChildAt(i);
			View layoutDate = itemView.findViewById(R.id.layout_date);
			if (layoutDate != null) {
				layoutDate.setBackgroundResource(0);
				TextView tvDateTitle = (TextView) layoutDate.findViewById(R.id.tv_date_title);
				tvDateTitle.setTextColor(0xff888888);
				TextView tvPurchaseinfo = (TextView) layoutDate.findViewById(R.id.tv_purchaseinfo);
				tvPurchaseinfo.setTextColor(0xff888888);
				View img_arrow = itemView.findViewById(R.id.img_arrow);
				if (img_arrow != null) {
					img_arrow.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Clears all three sections and fills each from its list in the result; a null result leaves
	 * them empty.
	 */
	private void fillCalender(IpoCalenderItemsResult calender) {
		clearCalender();
		if (calender == null) {
			return;
		}
		fillCalenderItems(layoutApplyItem, calender.getApplyDetail(), TYPE_APPLY);
		fillCalenderItems(layoutLotItem, calender.getLotDetail(), TYPE_LOT);
		fillCalenderItems(layoutPubItem, calender.getListDetail(), TYPE_PUBLIC);

	}

	/**
	 * Fills one section either with an empty-state tip for its type or with one row per item. The
	 * item is stored as the tag of both the row and its purchase button for `onClick`.
	 */
	private void fillCalenderItems(ViewGroup parent, List<IpoCalenderItem> items, int type) {
		if (items.size() == 0) {
			if (type == TYPE_APPLY) {
				fillEmptyDataView(parent, getString(R.string.ipo_txt_apply_empty));
			} else if (type == TYPE_LOT) {
				fillEmptyDataView(parent, getString(R.string.ipo_txt_lot_empty));
			} else if (type == TYPE_PUBLIC) {
				fillEmptyDataView(parent, getString(R.string.ipo_txt_public_empty));
			}
		} else {
			int size = items.size();
			int count = 0;
			for (IpoCalenderItem item : items) {
				// Stamps the section type on the item so a later row click can tell which section
				// it came from.
				item.setType(type);
				View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ipo_item_calender, null);
				TextView tvName = (TextView) itemView.findViewById(R.id.tv_stock);
				tvName.setText(String.format("%s(%s)", item.getStockName(), item.getStockCode()));

				TextView tvIssprice = (TextView) itemView.findViewById(R.id.tv_price);
				tvIssprice.setText(df2.format(item.getIssPrice()));

				TextView tvLotRate = (TextView) itemView.findViewById(R.id.tv_zql);
				tvLotRate.setText(item.getLotRate());

				TextView tvListDate = (TextView) itemView.findViewById(R.id.tv_marketdate);
				tvListDate.setText(item.getListDate());

				TextView tvLotDate = (TextView) itemView.findViewById(R.id.tv_publicdate);
				tvLotDate.setText(item.getLotPublicationDate());

				TextView tvPurchase = (TextView) itemView.findViewById(R.id.ipo_tv_purchase);
				tvPurchase.setOnClickListener(this);
				tvPurchase.setTag(item);
				// The purchase button is shown only when `isApply` is 1.
				if (item.getIsApply() == 1) {
					tvPurchase.setVisibility(View.VISIBLE);
				} else {
					tvPurchase.setVisibility(View.GONE);
				}
				itemView.setTag(item);
				itemView.setOnClickListener(this);
				// Hides the bottom divider of the last row only; with 3 items, the row at count 2
				// hides it.
				if (count == size - 1) {
					itemView.findViewById(R.id.ipo_item_calender_bottomline).setVisibility(View.INVISIBLE);
				}
				count++;
				parent.addView(itemView);
			}
		}

	}

	private void fillEmptyDataView(ViewGroup parent, String tip) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_data_text_tip, null);

		TextView tv_nodata = (TextView) view.findViewById(R.id.common_tv_nodata_tip);
		tv_nodata.setText(tip);
		parent.addView(view);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// Row click: logs a point according to the item's section type, then opens the
			// quotation screen for listed stocks (`isList` 1) or the new-stock detail screen
			// otherwise.
			case R.id.ipo_layout_stock:
				if (view.getTag()!=null) {
					IpoCalenderItem item = (IpoCalenderItem) view.getTag();
					if(item.getType()==TYPE_APPLY) {
						PointLogger.getInstance().addPointLog("click_xgrl_sg_gp");
					}else if(item.getType()==TYPE_LOT) {
						PointLogger.getInstance().addPointLog("click_xgrl_zqgb_gp");
					}else if(item.getType()==TYPE_PUBLIC) {
						PointLogger.getInstance().addPointLog("click_xgrl_ss_gp");
					}
					if(item.getIsList()==1){
						QuotationActivity.launch(getContext(), item.getStockName(), item.getStockCode(), item.getMarketType(), item.getStockType());
					}else {
						IPODetailActivity.gotoNewStockDetailActivity(getContext(), item.getStockCode(), item.getStockName(), item.getStockType(), item.getMarketType());
					}
				}
				break;
			case R.id.ipo_tv_purchase:
				PointLogger.getInstance().addPointLog("click_xgrl_sg");
				if (view.getTag() != null) {
					IpoCalenderItem item = (IpoCalenderItem) view.getTag();
					if (item != null) {
						doNewStockApply(item);
					}
				}
				break;
			// The tag is the index set in `fillCalenderDate`. Old items and highlights are cleared
			// before the new date is marked and its items are requested.
			case R.id.layout_date:
				PointLogger.getInstance().addPointLog("click_xgrl_rl");
				if (view.getTag() != null) {
					clearCalender();
					clearCalenderDateStyle();
					int dateIndex = Integer.parseInt(view.getTag().toString());
					dateSelectIndex = dateIndex;
					setCalenderDateStyle(dateIndex);
					if (dates.size() > 0) {
						presenter.getCalenderItems(false, dates.get(dateIndex).getDate());
					}
				}
				break;
			// Retries whichever request failed last: the whole date list, or the items of the
			// currently selected date.
			case R.id.ipocalendar_layout_neterror:
				if(isCalenderDataFailure){
					presenter.getCalenderDate(false);
				}else{
					setCalenderDateStyle(dateSelectIndex);
					presenter.getCalenderItems(false, dates.get(dateSelectIndex).getDate());
				}
				break;
			default:
				break;
		}
	}

	// 新股申购
	protected void doNewStockApply(IpoCalenderItem item) {

		if (!NetworkUtils.isConnected(getContext())) {
			showToast(getString(R.string.txt_net_error_retry_later));
			return;
		}
		Intent intent = new Intent(getContext(), TradeEnterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("stockCode", item.getStockCode());
		bundle.putString("market", item.getMarketType().replace("cn.", ""));
		bundle.putInt("TYPE_ID", 3);
		intent.putExtra("TRADE_TYPE", bundle);

		if (UserManager.getInstance().isLogin()) {
			if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
				BindMobileActivity.gotoBindMobileActivity(getContext());
				return;
			}
		} else {
			// Reuses the same intent, so the trade extras travel with it to the login screen along
			// with the target class name.
			intent.setClass(getContext(), NewLoginActivity.class);
			intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeEnterActivity.class.getName());
		}
		startActivity(intent);
	}
}
