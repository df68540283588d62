/*
 * A stock lookup screen that pairs a custom on-screen keyboard with a list that shows search
 * history, the user's own stocks or search results. initView finds and wires the views, and
 * initData then uses them to set the mode, the adapter and the starting list. Key codes from the
 * keyboard arrive through OnAction and copy the keyboard's text into the input field. updateView
 * switches the list between results and the default list. The list's data lives in stockRecoder,
 * which is shared with the adapter; tapping a row records it in history and then either opens a
 * quotation screen or returns the stock to the caller.
 */
package com.quanorio.tougu.fragments.search;

import com.quanorio.tougu.dialog.CustomDialog;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.keyboard.ChangeCodeLayout;
import com.quanorio.tougu.net.Request;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import unnamed.NetCallBack;
import unnamed.SearchHistoryManager;
import unnamed.StockInfo;
import unnamed.StockResultAdapter;
import unnamed.StockUtils;

public class StockSearchFragment extends BaseSearchFragment implements AdapterView.OnItemClickListener, AppOper {
	/**
	 * Bundle key read in initData for text to pre-fill the input field.
	 */
	public static final String USER_INPUT = "";
	public static final int TYPE_ADD_STOCK = 0;
	public static final int TYPE_SELECT = 1;
	public static final String BUNDLE_TYPE = "type";
	public static final String BUNDLE_STOCK = "stock";
	
	/**
	 * Stays TYPE_SELECT only when no extras bundle is given; initData falls back to TYPE_ADD_STOCK
	 * when a bundle lacks the type key.
	 */
	int type = StockSearchFragment.TYPE_SELECT;
	
	StockResultAdapter mStockResultAdapter;

	private ListView mResultListView;

	private ChangeCodeLayout mChangeCodeLayout = null;
	LinearLayout mKeyboardLayout;
	TextView mLableSearch;
	
	boolean isSearchResult = false;
	
	/**
	 * History rows from SearchHistoryManager, plus one trailing row with stid "clearHis" when
	 * there is any history.
	 */
	Vector<StockInfo> mStocksHistory = new Vector<StockInfo>();

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container) {
		mLayoutView = inflater.inflate(R.layout.fragment_stocksearch,
				container, false);
		mClearView = (TextView) mLayoutView.findViewById(R.id.clearEditTextTv);
		mEditText = (EditText) mLayoutView.findViewById(R.id.StockInput);
		setTitle("查询股票");
		setContent(mLayoutView);
		
		mLableSearch = (TextView) mLayoutView.findViewById(R.id.searchLableTv);
		
		// The keyboard spans the full screen width and 40% of its height, with 2% of the height as
		// the last argument; a 1920-pixel-high screen gives 768 and 38.
		mChangeCodeLayout = new ChangeCodeLayout(mContext, getScreenW(),
				getScreenH()*40 / 100,getScreenH()* 2 / 100);
		mKeyboardLayout = (LinearLayout) mLayoutView.findViewById(R.id.inqu_keyboard);
		// Returning true consumes every touch on the keyboard area so it does not fall through to
		// the list beneath.
		mKeyboardLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mChangeCodeLayout.setListener(this);
		mChangeCodeLayout.setLinearLayout(mKeyboardLayout);
		mChangeCodeLayout.setShow(true);
		
		mResultListView = (ListView) mLayoutView
				.findViewById(R.id.inqu_ListView_Stock_LookUp);
		mResultListView.setOnItemClickListener(this);
		mResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Hides the keyboard as soon as the user starts dragging the list, freeing room
				// for results.
				if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
					if(mKeyboardLayout != null){
						if(mKeyboardLayout.getVisibility() == View.VISIBLE){
							mKeyboardLayout.setVisibility(View.GONE);
						}
					}
				}
				
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		mClearView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the keyboard's clear path: action 8 with code 8 resets both the keyboard
				// text and the field.
				OnAction(8, 8);
			}
		});


	}

	@Override
	public void initData() {
		Bundle bundle = getExtra();
		if (bundle != null) {
			type = bundle.getInt(BUNDLE_TYPE, TYPE_ADD_STOCK);
		}
		mStockResultAdapter = new StockResultAdapter(mContext);
		mStockResultAdapter.setActivity(mActivity);
		mStockResultAdapter.setType(this.type);
		mStockResultAdapter.setMyStocks(myStockVec);
		// Lets the adapter send network requests through this fragment's send.
		mStockResultAdapter.setNetCallBack(new NetCallBack() {

			@Override
			public void requestNet(Request request) {
				StockSearchFragment.this.send(request);
			}
		});
		// Suppress the system soft keyboard; the custom keyboard is used instead
		int sdkInt = Build.VERSION.SDK_INT;  
        String setShowSoftInputOnFocus = null;
        // The method that stops the system keyboard opening on focus has a different name before
        // API 16; below API 14 the code instead sets the input type to TYPE_NULL.
        if (sdkInt >= 16) {  
        	setShowSoftInputOnFocus = "setShowSoftInputOnFocus";
        } else if (sdkInt >= 14) {  
        	setShowSoftInputOnFocus = "setSoftInputShownOnFocus";
        }  
        if (setShowSoftInputOnFocus == null) {
        	mEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Method method;
			try {
				method = EditText.class.getMethod(setShowSoftInputOnFocus, boolean.class);
				method.setAccessible(true);
				method.invoke(mEditText, false); 
			} catch (NoSuchMethodException e) {
				// If the method cannot be found, it falls back to TYPE_NULL; other reflection
				// errors are only logged.
				mEditText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}    
        }
		mEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Tapping the field brings back a keyboard hidden by a scroll or by key 5.
				mKeyboardLayout.setVisibility(View.VISIBLE);

			}
		});
		if (type == TYPE_ADD_STOCK) {
			mLableSearch.setText("以下为搜索历史");
			SearchHistoryManager.getInstance().initSearchHistory();
		} else {
			mLableSearch.setText("我的自选股");
		}
		// Both modes bind a clone of the source list, so removing rows from stockRecoder leaves
		// mStocksHistory and myStockVec untouched.
		if (type == TYPE_ADD_STOCK) {
			updateHis();
			isSearchResult = true;
			stockRecoder = (Vector<StockInfo>) mStocksHistory.clone();
		} else {
			isSearchResult = false;
			mStockResultAdapter.setIsSearchResult(isSearchResult);
			stockRecoder = (Vector<StockInfo>) StockUtils.myStockVec.clone();
		}
		mStockResultAdapter.setIsSearchResult(isSearchResult);
		mStockResultAdapter.setStockRecoder(stockRecoder);
		mResultListView.setAdapter(mStockResultAdapter);
		// Search stays off until updateView(1) turns it on.
		mChangeCodeLayout.setSearchAvilable(false);
		if (bundle != null) {
			String modeUserInput = bundle.getString(USER_INPUT);
			if (!TextUtils.isEmpty(modeUserInput)) {
				mEditText.setText(modeUserInput);
				Editable etextEditable = mEditText.getText();
				// Moves the cursor to the end of the pre-filled text.
				if(etextEditable instanceof Spannable){
					Spannable spanText = (Spannable)etextEditable;
					Selection.setSelection(spanText, spanText.length());
				}
			}
		}
	}

	@Override
	public void OnAction(int action, Object obj) {
		// Only action 8 is handled, and obj must be an Integer key code or the cast below throws.
		if(action == 8){
			doKeyBoardAction(obj);
		}
	}
	private void doKeyBoardAction(Object obj){
		// Codes 2, 3, 999 and any unlisted code copy the keyboard text into the field; 8 clears
		// both; 15 acts as a tap on the first row; 5 hides the keyboard; 6 does nothing.
		final int BILLCODE = ((Integer) obj).intValue();
		switch (BILLCODE) {
						case 3:
							String mode = mChangeCodeLayout.getMessage();
							mEditText.setText(mode);
							mEditText.setSelection(mode.length());
							break;
						case 8:// 清空
							String charactor = "";
							mChangeCodeLayout.setMessage(charactor);
							mEditText.setText(charactor);
							mEditText.setSelection(charactor.length());
							break;
						case 15:// 查询
							// The parent, view and id are not read by onItemClick, so nulls are
							// fine here.
							onItemClick(null, null, 0, 0);
							break;
						case 5:
							if(mKeyboardLayout != null){
								mKeyboardLayout.setVisibility(View.GONE);
							}
							break;
						case 6:
							break;
						case 2:
						case 999:
								mode = mChangeCodeLayout.getMessage();
								mEditText.setText(mode);
								mEditText.setSelection(mode.length());
								break;
						default:
								mode = mChangeCodeLayout.getMessage();
								mEditText.setText(mode);
								mEditText.setSelection(mode.length());
		
						}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Guards the key-15 path as well as taps: with an empty list, position 0 is out of range
		// and nothing happens.
		if (stockRecoder == null || position >= stockRecoder.size()) {
			return;
		}
		StockInfo info = stockRecoder.elementAt(position);
		// The sentinel row added by updateHis asks whether to clear the history instead of
		// selecting a stock.
		if ("clearHis".equals(info.getStid())) {
			showAlert();
		} else {
			{
				// Every chosen stock is written to history first, whatever the mode.
				addToHis(info);
				if(type==TYPE_ADD_STOCK){
					QuotationActivity.launch(mContext, info.getStockName(),
							info.getStockCode(), info.getMarketID(),info.getType());
				}else if(type == TYPE_SELECT){
					Intent intent = new Intent();
					intent.putExtra(BUNDLE_STOCK, info);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
			
		}
		

	}

	/**
	 * Records the stock with the current time in milliseconds as a string and rebuilds
	 * mStocksHistory; the displayed stockRecoder copy is not changed here.
	 */
	private void addToHis(StockInfo info) {

		SearchHistoryManager.getInstance().insertRecord(info.getStockCode(),
				info.getMarketID(), info.getStockName(), info.getStid(),
				info.getType(), System.currentTimeMillis() + "");
		updateHis();
	}

	final void updateHis() {
		mStocksHistory.removeAllElements();
		mStocksHistory.addAll(SearchHistoryManager.getInstance()
				.getSearchHisRecord());
		// The clear row is only appended when there is history, so an empty history shows no clear
		// row.
		if (mStocksHistory.size() > 0) {
			StockInfo info = new StockInfo();
			info.setStid("clearHis");
			mStocksHistory.add(info);
		}
	}

	private void showAlert() {
		CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
		builder.setTitle("提示");
		builder.setMessage("您确认清除搜索历史记录吗");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Empties the in-memory lists and the adapter before deleting the stored history,
				// so the list empties right after the user confirms.
				mStocksHistory.removeAllElements();
				stockRecoder.removeAllElements();
				mStockResultAdapter.setStockRecoder(stockRecoder);
				mStockResultAdapter.notifyDataSetChanged();
				SearchHistoryManager.getInstance().deleteAllHisRecord();

				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@SuppressLint("HandlerLeak")
	private Handler clearListHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only the "DataSetChanged" string refreshes in place; any other message, including
			// sendEmptyMessage with a null obj, resets the list to its default source.
			if ("DataSetChanged".equals(msg.obj)) {
				mStockResultAdapter.notifyDataSetChanged();
			} else {
				// Skipped until initData has created the adapter.
				if (mStockResultAdapter != null) {
					stockRecoder.removeAllElements();
					if(type == TYPE_ADD_STOCK){
						isSearchResult = true;
						mLableSearch.setText("搜索历史");
						updateHis();
						// Rebuilds history from storage and clones it, so the reset list has a
						// fresh clear row whenever history exists.
						stockRecoder = (Vector<StockInfo>) mStocksHistory.clone();
					}else{
						isSearchResult = false;
						mLableSearch.setText("我的自选股");
						stockRecoder = (Vector<StockInfo>) StockUtils.myStockVec.clone();
					}
					mStockResultAdapter.setStockRecoder(stockRecoder);
					mStockResultAdapter.setIsSearchResult(isSearchResult);
					mStockResultAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void updateView(final int action) {
		// Action 0 relabels the list as results; 1 binds whatever stockRecoder now holds and
		// enables search; 2 hides the clear button, resets the list and disables search.
		switch (action) {
		case 0:
			mLableSearch.setText("搜索结果");
			break;
		case 1:
			isSearchResult = false;
			mStockResultAdapter.setStockRecoder(stockRecoder);
			mStockResultAdapter.setIsSearchResult(isSearchResult);
			mStockResultAdapter.notifyDataSetChanged();
			mChangeCodeLayout.setSearchAvilable(true);
			break;
		case 2:
			mClearView.setVisibility(View.INVISIBLE);
			// Passes through the handler with a null obj, which takes the reset branch rather than
			// a plain refresh.
			clearListHandler.sendEmptyMessage(0);
			mChangeCodeLayout.setSearchAvilable(false);
			break;

		default:
			break;
		}

	}
}
