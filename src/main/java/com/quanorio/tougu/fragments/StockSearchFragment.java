/*
 * Runs a stock lookup screen: input comes from a custom on-screen keyboard, and the typed text is
 * matched against a local SQLite stock dictionary. The results are shown in a ListView whose
 * adapter reads the shared stockRecoder vector. The bundle's type picks the mode. TYPE_ADD_STOCK
 * starts from a search history kept in a table of the same database file, and each row gets a plus
 * button that adds the stock to favourites, either straight away or through a server request when
 * logged in. TYPE_SELECT starts from the favourites and hands the tapped stock back through
 * setResult. Every tap records the stock in the history table and in hisVec, and every return to
 * empty text restores the mode's default list through clearListHandler.
 */
package com.quanorio.tougu.fragments;

import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.modular.data.DataType.JsonStock;
import com.quanorio.modular.data.DataType.StockCode;
import com.quanorio.modular.dataRequest.JsonFavoriteBody;
import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.MinChartActivityNew;
import com.quanorio.tougu.keyboard.ChangeCodeLayout;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.volley.StreamRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import unnamed.AppData;
import unnamed.StockDbManager;
import unnamed.StockItem;
import unnamed.StockSyncRequest;
import unnamed.UserManager;

/**
 * 查询行情接入处理
 * 模糊匹配数据库展示
 *
 */
public class StockSearchFragment extends BaseFragment implements TextWatcher, OnItemClickListener, AppOper{
	/**
	 * Key for the mode in the extras bundle. A bundle without this key gives TYPE_ADD_STOCK (0),
	 * while a missing bundle leaves the field default TYPE_SELECT.
	 */
	public static final String BUNDLE_TYPE = "type";
	public static final int TYPE_ADD_STOCK = 0;
	public static final int TYPE_SELECT = 1;

	private Context ctx = null;
	/**
	 * Opened lazily by onTextChanged and the history helpers and closed in onDestroy. One handle
	 * serves both the dictionary table and the history table.
	 */
	private SQLiteDatabase dataBase;
	ImageViewAdapter simperAdapter;
	private EditText editText;
	ListView listView;
	private View clearView;

	LinearLayout m_keyboardLayout;
	View view;
	JsonFavoriteBody jfBody;
	TextView lableTv;
	private final int SHOWTYPE_LIST = 0;
	private final int SHOWTYPE_CLEARBTN = 1;
	/**
	 * When true, the adapter draws the last row of stockRecoder with the clear-history button
	 * layout. It is set for history lists and cleared for search results and favourites.
	 */
	boolean isSearchResult = false;
	/**
	 * Search history, newest first. Whenever it holds real entries, it ends with a sentinel item
	 * whose stid is "clearHis".
	 */
	Vector<StockItem> hisVec = new Vector<StockItem>();
	int type = TYPE_SELECT;
    /**
     * Column names of the history table, shared by createUserReadTable, getSearchHisRecord and
     * insertRecord.
     */
    private static final String STOCK_ORDER_NO="orderNo";
    private static final String STOCK_MARKET = "stockMarket";
    private static final String STOCK_NAME = "stockName";
    private static final  String STOCK_STID = "stid";
    private static final String STOCK_TYPE="stockType";
    private static final String STOCK_CODE="stockCode";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle=getExtra();
		if(bundle!=null){
			type = bundle.getInt(BUNDLE_TYPE, 0);
		}
		// The base class builds the frame that is returned. This fragment's own layout is inflated
		// separately and placed inside it through setContent.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_stocksearch, container,false);
		setContent(view);
		if (AppData.myStockVec == null || AppData.myStockVec.size() == 0) {
			AppData.myStockVec = StockDbManager.getInstance().getAllReadRecord();
		}
		// The static field and AppData.myStockVec now point at the same Vector, so an add through
		// addToMyStock is seen by both and by isMyStock.
		myStockVec = AppData.myStockVec;
		clearView = view.findViewById(R.id.clearEditTextTv);
		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes through OnAction with key code 8, which empties both the keyboard buffer
				// and the field. onTextChanged then sees empty text and restores the default list.
				StockSearchFragment.this.OnAction(8, 8);
			}
		});
		setTitle("股票查询");
		//init my keyboard
		initMyKeyBoard();

		editText = (EditText)view.findViewById(R.id.StockInput);
		editText.addTextChangedListener(this);
		editText.requestFocus();
		// 屏蔽系统软键盘，使用自定义键盘
		String methodName = null;
		// API 16 and up use setShowSoftInputOnFocus and API 14–15 use setSoftInputShownOnFocus.
		// Below 14, or when the method is missing, TYPE_NULL is used instead. Other reflection
		// failures are only logged, and the system keyboard behaviour is left as it was.
		if (Build.VERSION.SDK_INT >= 16) {
			methodName = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= 14) {
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
		    try {
		        Method  setShowSoftInputOnFocus;
		        setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
		        setShowSoftInputOnFocus.setAccessible(true);
		        setShowSoftInputOnFocus.invoke(editText, false);
		    } catch (NoSuchMethodException e) {
		        editText.setInputType(InputType.TYPE_NULL);
		        e.printStackTrace();
		    } catch (IllegalAccessException e) {
		        e.printStackTrace();
		    } catch (IllegalArgumentException e) {
		        e.printStackTrace();
		    } catch (InvocationTargetException e) {
		        e.printStackTrace();
		    }
		}

			// Tapping the field brings back the custom keyboard after a list drag or key 5 has
			// hidden it.
			editText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_keyboardLayout.setVisibility(View.VISIBLE);
				}
			});
			
			//init module
			listView = (ListView)view.findViewById(R.id.inqu_ListView_Stock_LookUp);
			listView.setOnItemClickListener(this);
		
			// Hides the keyboard only when the user starts dragging the list, so the rows beneath
			// become visible. Fling and idle states leave it as it is.
			listView.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
						if(m_keyboardLayout != null)
						{
							if(m_keyboardLayout.getVisibility() == View.VISIBLE)
							{
								m_keyboardLayout.setVisibility(View.GONE);
							}
						}
					}				
				}				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}				
			});	
			lableTv = (TextView)view.findViewById(R.id.searchLableTv);
			if(type == TYPE_ADD_STOCK){
				lableTv.setText("以下为搜索历史");
				initSearchHistory();
			}else{
				lableTv.setText("我的自选股");
			}
			if(type == TYPE_ADD_STOCK){
				hisVec = getSearchHisRecord();
				// The sentinel is appended only when history rows exist, so an empty history shows
				// no clear button. stockRecoder gets a clone because onTextChanged empties
				// stockRecoder in place, and that must not touch hisVec.
				if (hisVec.size() > 0) {
					StockItem _stockItem = new StockItem();
					_stockItem.setStid("clearHis");
					hisVec.add(_stockItem);
				}
				isSearchResult = true;
				stockRecoder = (Vector<StockItem>) hisVec.clone();
				listView.setAdapter(getListAdapter());
			}else{
				// A clone here as well, so emptying the list during a search leaves the shared
				// favourites vector intact.
				stockRecoder=(Vector<StockItem>)AppData.myStockVec.clone();
				listView.setAdapter(getListAdapter());
			}
			// Search is disabled while the field is empty. onTextChanged turns it on again once
			// text exists.
			m_ChangeCodeLayout.setSearchAvilable(false);
			
			return rootView;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// getView calls isMyStock on every bind, so this refresh brings the "已添加" markers in line
		// with the current favourites.
		simperAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();
		}
		dataBase = null;
		super.onDestroy();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// ctx is used by initMyKeyBoard and onTextChanged. onAttach runs before onCreateView, so
		// it is set by then.
		ctx = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		String curText;
		try {
			curText = arg0.toString();
			if (curText.length() > 0) {
				
				lableTv.setText("搜索结果");
				clearView.setVisibility(View.VISIBLE);
				// Only the open call depends on this if, because it has no braces. Everything
				// below runs on every non-empty keystroke.
				if (dataBase == null || !dataBase.isOpen())
					dataBase = SQLiteDatabase
							.openOrCreateDatabase("/data/data/" + ctx.getPackageName()
									+ "/" + "jrjstockdic.db", null);
					// stockRecoder is a clone or an earlier result set, so clearing it in place
					// leaves hisVec and the favourites untouched.
					stockRecoder.removeAllElements();

					String str = "SELECT * FROM dicTab WHERE " +
							"(stcode like ? " +
							"OR stname like ? " +
							"OR stname like ? " +
							"OR stpy like ?" +
							" OR stpy like ?)" +
							" " +
							" order by stcode limit 0," + 60;
					Cursor result = dataBase.rawQuery(str, new String[] { curText + "%", curText + "%",
							"*" + curText + "%", curText + "%", "*" + curText + "%" });
					result.moveToFirst();

					while (!result.isAfterLast()) {
						{
							StockItem _stockItem = new StockItem();
							// Market, code, name and pinyin are copied only when getColumnIndex
							// returns a positive index. stid and sttype are read without that
							// check.
							int nm = result.getColumnIndex("marketid");
							if (nm > 0) {
								_stockItem.setMarketID(result.getString(nm));
							}

							int nc = result.getColumnIndex("stcode");
							if (nc > 0) {
								_stockItem.setStockCode(result.getString(nc));
							}
							int nn = result.getColumnIndex("stname");
							if (nn > 0) {
								_stockItem.setStockName(result.getString(nn));
							}
							int nsp = result.getColumnIndex("stpy");
							if (nsp > 0) {
								_stockItem.setStockPinyin(result.getString(nsp));
							}
							_stockItem.setStid(result
									.getString(result.getColumnIndex("stid")));
							_stockItem.setType(result.getString(result
									.getColumnIndex("sttype")));
							stockRecoder.addElement(_stockItem);
						}
						result.moveToNext();
					}

					if (result.getCount() == 0) {
						result.close();
						String sql = "SELECT * FROM dicTab WHERE (stcode like ? OR stpy like ?) AND sttype like 's%' order by stcode limit 0,30";
						result = dataBase.rawQuery(sql, new String[] { "%" + curText, "%" + curText });
						result.moveToFirst();
						while (!result.isAfterLast()) {
						{
							StockItem _stockItem = new StockItem();
							int nm = result.getColumnIndex("marketid");
							if (nm > 0) {
								_stockItem.setMarketID(result.getString(nm));
							}

							int nc = result.getColumnIndex("stcode");
							if (nc > 0) {
								_stockItem.setStockCode(result.getString(nc));
							}
							int nn = result.getColumnIndex("stname");
							if (nn > 0) {
								_stockItem.setStockName(result.getString(nn));
							}
							int nsp = result.getColumnIndex("stpy");
							if (nsp > 0) {
								_stockItem.setStockPinyin(result.getString(nsp));
							}
							_stockItem.setStid(result.getString(result.getColumnIndex("stid")));
							_stockItem.setType(result.getString(result
									.getColumnIndex("sttype")));
							stockRecoder.addElement(_stockItem);
						}
							result.moveToNext();
						}
					}

					// Search results never contain the clear-history row. getListAdapter also
					// replaces simperAdapter with the new adapter set here.
					isSearchResult = false;
					listView.setAdapter(getListAdapter());
					result.close();
					m_ChangeCodeLayout.setSearchAvilable(true);
			} else {
				clearView.setVisibility(View.INVISIBLE);
				// The reset goes through clearListHandler. A message whose obj is not
				// "DataSetChanged" rebuilds stockRecoder for the current mode.
				clearListHandler.sendEmptyMessage(0);
				m_ChangeCodeLayout.setSearchAvilable(false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler clearListHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			Object data = msg.obj;
			if("DataSetChanged".equals(data)){
				simperAdapter.notifyDataSetChanged();
			}else if (simperAdapter != null) {
				if(type == TYPE_ADD_STOCK){
					isSearchResult = true;
					lableTv.setText("搜索历史");
					stockRecoder = (Vector<StockItem>) hisVec.clone();
				}else{
					isSearchResult = false;
					lableTv.setText("我的自选股");
					stockRecoder = (Vector<StockItem>) AppData.myStockVec.clone();
				}
				simperAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Linear scan of the static favourites, comparing by stid. stid must be non-null, because
	 * equals is called on it.
	 */
	final boolean isMyStock(String stid) {
		int i = 0;
		int count = myStockVec.size();
		boolean isMySto = false;
		while (i < count) {
			StockItem stockItem = (StockItem) myStockVec.elementAt(i);
			if (stid.equals(stockItem.getStid())) {
				isMySto = true;
				break;
			}
			i++;
		}
		return isMySto;
	}
	
	private ImageViewAdapter getListAdapter() {
		// Each call makes a new adapter and stores it. Since each setAdapter call in this file
		// goes through here, simperAdapter is the adapter currently on listView.
		simperAdapter = new ImageViewAdapter();
		return simperAdapter;
	}
	
	/**
	 * Confirming empties hisVec, the visible list and the history table. Cancelling only
	 * dismisses. Touches outside the dialog do not cancel it.
	 */
	private void showAlert(){
		CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
		builder.setTitle("提示");
		builder.setMessage("您确认清除搜索历史记录吗");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hisVec.removeAllElements();
				stockRecoder.removeAllElements();
				simperAdapter.notifyDataSetChanged();
				deleteAllHisRecord();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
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
	
	private ChangeCodeLayout m_ChangeCodeLayout = null;

	public static final String BUNDLE_STOCK = "stock";

	/**
	 * arg2 indexes stockRecoder, and out-of-range positions do nothing. The "clearHis" sentinel
	 * opens the confirm dialog. Any other row is first recorded in history, then opens the chart
	 * in add mode or is returned as the activity result in select mode.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		if (stockRecoder != null) {
			if (arg2 < stockRecoder.size()) {
				StockItem _stockItem = stockRecoder.elementAt(arg2);
				if ("clearHis".equals(_stockItem.getStid())) {
					showAlert();
				} else {
					//加入到搜索历史
					addToHis(_stockItem);
					if(type == TYPE_ADD_STOCK){
						//股票跳转
						MinChartActivityNew.gotoMinChartNew(getContext(), _stockItem.getStockName(), _stockItem.getStockCode(), _stockItem.getMarketID(), _stockItem.getType());
					}else if(type == TYPE_SELECT){
						Intent intent = new Intent();  
		                intent.putExtra(BUNDLE_STOCK, _stockItem);
		                setResult(Activity.RESULT_OK, intent);  
		                finish();
					}
				}
			} else {
				if (editText.getText().length() > 0) {
				}
			}
		}
	}
	
	
	@Override
	public void OnAction(int m, Object object) {
		Log.e("dev", "object:" + object);
		if(8 == m){
			doKeyBoardAction(object);
		}
	}
	//init my keyboard method
	private void initMyKeyBoard(){
		if(m_ChangeCodeLayout == null){
			// Sized from the screen. On a 1920-px-high screen, the second and third arguments are
			// 768 and 38.
			m_ChangeCodeLayout = new ChangeCodeLayout(ctx, getScreenW(), getScreenH()*40/100, getScreenH()*2/100);
		}
		m_keyboardLayout = (LinearLayout) view.findViewById(R.id.inqu_keyboard);
		// Consumes every touch on the keyboard container, so touches never pass through to views
		// behind it.
		m_keyboardLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
			
		m_ChangeCodeLayout.setListener(this);
		m_ChangeCodeLayout.setLinearLayout(m_keyboardLayout);
		m_ChangeCodeLayout.setShow(true);
	}
	
	//do keyBoard action
	private void doKeyBoardAction(Object object){
		int m = (Integer) object;
		switch(m){
			case 15://搜索
				// Behaves like tapping the first row. With an empty list, the size check in
				// onItemClick makes it a no-op.
				onItemClick(null, null, 0, 0L);				
				break;
				
			case 5://隐藏
				if(m_keyboardLayout != null)
				{
					m_keyboardLayout.setVisibility(View.GONE);
				}
				break;
				
			// Key 6 is deliberately left without an action.
			case 6:
				break;				
			case 8:					
				// Clears the keyboard buffer and the field together so they stay in step. The
				// empty text then triggers the reset in onTextChanged.
				m_ChangeCodeLayout.setMessage("");
				editText.setText("");
				editText.setSelection("".length());						
				break;	
			default:
				// Any other key copies the keyboard's accumulated text into the field and puts the
				// cursor at its end, which starts a new query through onTextChanged.
				String mes = m_ChangeCodeLayout.getMessage();
				editText.setText(mes);
				editText.setSelection(mes.length());
				break;
		}
	}

	/**
	 * 添加我的自选股
	 * @param _stockItem
	 */
	private void postMyStock(final StockItem _stockItem, final ImageView v, final TextView t) {
		// Builds the sync item. "cn.sh" becomes SH and "cn.sz" becomes SZ, and any other market is
		// left unset. A type starting with "s" is sent as a stock, and anything else as an index.
		// The request's progress dialog is shown in onStart and hidden in onEnd.
		HqInterface$SecuritySyncItem.Builder builder = HqInterface$SecuritySyncItem.newBuilder();
		builder.setSecurityCode(_stockItem.getStockCode());
		if(_stockItem.getMarketID().equals("cn.sh"))
			builder.setMarketType(HqInterface$MarketType.SH);
		else if(_stockItem.getMarketID().equals("cn.sz"))
			builder.setMarketType(HqInterface$MarketType.SZ);
		if(_stockItem.getType().startsWith("s"))
			builder.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_STOCK);
		else
			builder.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_INDEX);

		StreamRequest request = new StreamRequest(9, "http://quotes.example/mystock/add", builder.build().toByteArray(), new RequestHandlerListener<byte[]>(getContext()) {
			
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				showDialog(request);
			}

			@Override
			public void onSuccess(String url, byte[] data) {
				try {
					HqInterface$HqPackage tougu = HqInterface$HqPackage.parseFrom(data);
					// On NoError, the stock is added locally just as in the logged-out path, and
					// the row's plus icon is swapped for the "已添加" label. StockOverLimit shows a
					// toast. Other codes and parse errors produce no message to the user.
					if(tougu.getRetCode() == HqInterface$RetCode.NoError) {
				if (!isMyStock(_stockItem.getStid())) {
					boolean sucess = addToMyStock(_stockItem.getStockCode(), _stockItem.getMarketID(), _stockItem.getStockName(),
							_stockItem.getStid(), _stockItem.getType());
					if (sucess) {
						v.setVisibility(View.INVISIBLE);
						t.setVisibility(View.VISIBLE);
						t.setText("已添加");
						showToast("自选股添加成功");
						if (getContext() != null) {
							// Tells other components, through this broadcast action, that the
							// favourites changed.
							getContext().sendBroadcast(new Intent("stock_add_changed"));
						}
					}
				}
			}else if(tougu.getRetCode() == HqInterface$RetCode.StockOverLimit){
						showToast("自选股数量已达到上限");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String paramString, int paramInt, String paramString1, Object paramObject) {
				super.onFailure(paramString, paramInt, paramString1, paramObject);
			}

			@Override
			public void onEnd(Request paramT) {
				super.onEnd(paramT);
				hideDialog(paramT);
			}
		});
		send(request);
	}
	/**
	 * v and t are the row's plus icon and label, swapped on success. A logged-in user goes through
	 * the server first. Otherwise the stock is written only to the local favourites, and only if
	 * it is not already there.
	 */
	final void addToMystock(StockItem _stockItem, ImageView v, TextView t) {

		if (UserManager.getInstance().isLogin()) {
			postMyStock(_stockItem, v, t);
		} else {
			if (!isMyStock(_stockItem.getStid())) {
				boolean sucess = addToMyStock(_stockItem.getStockCode(), _stockItem.getMarketID(),
						_stockItem.getStockName(), _stockItem.getStid(),
						_stockItem.getType());
				if (sucess) {
					v.setVisibility(View.INVISIBLE);
					t.setVisibility(View.VISIBLE);
					t.setText("已添加");
					showToast("自选股添加成功");
					if (getContext() != null) {
						getContext().sendBroadcast(new Intent("stock_add_changed"));
					}
				}
			}
		}
	}
	/**
	 * orderNo is the current time in milliseconds, so newer favourites get larger values. An item
	 * equal to an existing one returns true without writing anything. A new item goes to index 0
	 * of the shared vector and is then persisted. The result is the database insert's result, or
	 * false on any exception.
	 */
	final boolean addToMyStock(String stCode, String marketID, String stName, String stid, String type) {
		boolean issuc = false;
		try{
			StockItem _stockItem = new StockItem();
			_stockItem.setMarketID(marketID);
			_stockItem.setStockCode(stCode);
			_stockItem.setStockName(stName);
			_stockItem.setStid(stid);
			_stockItem.setType(type);
			String ordNO = "" + System.currentTimeMillis();
			_stockItem.setOrderNo(ordNO);
			int count = myStockVec.size();
			for (int i = 0; i < count; i++) {
				StockItem stockItem = myStockVec.elementAt(i);
				if (stockItem.equals(_stockItem)) {
					return true;
				}
			}
			myStockVec.add(0, _stockItem);
			AppData.myStockVec = myStockVec;
			issuc = StockDbManager.getInstance().insertRecord(stCode, marketID, stName, stid, type, ordNO, "");
			try{
				// Errors while closing are ignored, so they cannot change the result.
				StockDbManager.getInstance().close();
			}catch (Exception e){
			}
		}catch (Exception e){
			issuc = false;
		}
		return issuc;
    }

	private StockSyncRequest myStockSync;

	@SuppressLint("HandlerLeak")
	Handler SyncHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// 同步成功后更新本地自选股记录的增删标记
			if (what != -1 && what != 0 && jfBody != null && jfBody.retReports != null) {
				for (int i = 0; i < jfBody.retReports.size(); i++) {
					JsonStock stock = jfBody.retReports.get(i);
					String code = stock.stockCode.code;
					String stid = (stock.stockCode.market == 1 ? "sh" : "sz") + code;
					for (int j = 0; j < AppData.myStockVec.size(); j++) {
						StockItem item = AppData.myStockVec.elementAt(j);
						if (stid.equals(item.getStid())) {
							StockDbManager.getInstance().insertRecord(item.getStockCode(), item.getMarketID(),
									item.getStockName(), item.getStid(), item.getType(),
									"" + System.currentTimeMillis(), "" + stock.stockCode.AddDeleteFlag);
							StockDbManager.getInstance().close();
							break;
						}
					}
				}
			}
		}
	};

	 /**
	  * "cn.sh" maps to market 1 and every other market to 2, and the add/delete flag is set to 1.
	  * The request object is created once and reused across calls.
	  */
	 private void doSyncMyStock(String marketId, String stockCode) {
			if(myStockSync == null){
				myStockSync = new StockSyncRequest(getContext());
				myStockSync.setListener(this);
			}
			int marketType = 2;
			if(marketId.equals("cn.sh")){
				marketType = 1;
			}
			StockCode stock = new StockCode(stockCode,(byte)marketType);
			stock.setAddDeleteFlag((byte) 1);
			myStockSync.setSyncObj(stock);
			myStockSync.sendRequest();
		}
	
	private final String SEARCH_HISTORY_TAB="searchHistoryTab";
	
	/**
	 * Called only in add mode, before getSearchHisRecord reads the table.
	 */
	private void initSearchHistory(){
		try {
			if(dataBase == null || !dataBase.isOpen())
			dataBase=SQLiteDatabase.openOrCreateDatabase("/data/data/" + mActivity.getPackageName()
						+"/" + "jrjstockdic.db", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		createUserReadTable();
	}
	
	//initalize table
	private void createUserReadTable() {
		try {
			// stid is the primary key, so the "replace into" in insertRecord overwrites a stock's
			// earlier row instead of adding a second one. The ID column is never written.
			dataBase.execSQL("CREATE TABLE IF NOT EXISTS " + SEARCH_HISTORY_TAB
					+ " (ID INTEGER ," + STOCK_CODE 
					+ " VARCHAR," + STOCK_MARKET + " VARCHAR,"
					+ STOCK_NAME + " VARCHAR,"
					+ STOCK_STID + " VARCHAR PRIMARY KEY,"+STOCK_TYPE+" VARCHAR,"+STOCK_ORDER_NO+" VARCHAR"+");");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns up to 50 rows, newest first. orderNo is stored as text, so millisecond timestamps of
	 * equal length sort in time order. If the query throws, result stays null and the outer catch
	 * returns the empty vector.
	 */
	public Vector<StockItem> getSearchHisRecord(){
		Vector<StockItem> Vec=new Vector<StockItem>();
		try {
			if (dataBase == null) {
				dataBase = SQLiteDatabase.openOrCreateDatabase("/data/data/"
						+ mActivity.getPackageName() + "/" + "jrjstockdic.db",
						null);
			}
			Cursor result = null;
			try {
				result = dataBase.rawQuery("SELECT * FROM "+SEARCH_HISTORY_TAB+" order by "+STOCK_ORDER_NO+" desc "+" limit 50", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			result.moveToFirst();
			while (!result.isAfterLast()) {
				StockItem _stockItem = new StockItem();
				_stockItem.setStockCode(result.getString(result
						.getColumnIndex(STOCK_CODE)));
				_stockItem.setMarketID(result.getString(result
						.getColumnIndex(STOCK_MARKET)));
				_stockItem.setStockName(result.getString(result
						.getColumnIndex(STOCK_NAME)));
				_stockItem.setStid(result
						.getString(result.getColumnIndex(STOCK_STID)));
				_stockItem.setType(result
						.getString(result.getColumnIndex(STOCK_TYPE)));
				_stockItem.setOrderNo(result.getString(result
						.getColumnIndex(STOCK_ORDER_NO)));
				Vec.add(_stockItem);
				
				result.moveToNext();
			}
			result.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Vec;
	}
	
	public boolean deleteAllHisRecord(){
		boolean optSts = false;	
		try {
			if (dataBase == null) {
				dataBase = SQLiteDatabase.openOrCreateDatabase("/data/data/"+ mActivity.getPackageName() + "/" + "jrjstockdic.db",
						null);
			}		
			// Removes every history row. The in-memory lists are cleared separately by the caller
			// in showAlert.
			dataBase.execSQL("delete from "+SEARCH_HISTORY_TAB);		
			optSts=true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return optSts;
	}
	
	public boolean insertRecord(String stockCode,String stockMarket,String stockName,String stid
			,String stockType,String ordNO){
		boolean optSts = false;	
		try {
			if (dataBase == null) {
				dataBase = SQLiteDatabase.openOrCreateDatabase("/data/data/"
						+ mActivity.getPackageName() + "/" + "jrjstockdic.db",
						null);
			}		
			// Single quotes in the name are doubled so that the name stays inside its SQL string
			// literal.
			String as="replace into "+SEARCH_HISTORY_TAB
					+"("
					+STOCK_CODE+","+STOCK_MARKET+","
					+STOCK_NAME+","+STOCK_STID+","+STOCK_TYPE+","+STOCK_ORDER_NO
					+") values ('"+stockCode+"','"+stockMarket+"','"
					+stockName.replace("'", "''")+"','"+stid+"','"+stockType+"','"+ordNO+"')";
			dataBase.execSQL(as);			
			optSts=true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return optSts;
	}

	/**
	 * 加入历史访问股票(访问历史中 最近的在前面)
	 * @param stockItem
	 */
	private void addToHis(StockItem stockItem) {
		// Example: history [A, clearHis]. Tapping B gives [B, A, clearHis], and tapping A again
		// gives [A, B, clearHis]. A first entry into an empty history gets the sentinel appended.
		// stockRecoder is not touched here, so the visible list changes at the next reset.
		insertRecord(stockItem.getStockCode(),stockItem.getMarketID(),
				stockItem.getStockName(),stockItem.getStid(),stockItem.getType(),"" + System.currentTimeMillis());
		int pos = -1;
		for (int i = 0; i < hisVec.size(); i++) {
			if (stockItem.equals(hisVec.elementAt(i))) {
				pos = i;
				break;
			}
		}
		if (pos != -1) {
			StockItem oldStockItem = hisVec.elementAt(pos);
			hisVec.remove(pos);
			hisVec.insertElementAt(oldStockItem, 0);
		} else {
			hisVec.insertElementAt(stockItem, 0);
			if (hisVec.size() == 1) {
				StockItem _stockItem = new StockItem();
				_stockItem.setStid("clearHis");
				hisVec.add(_stockItem);
			}
		}
	}
	
	/**
	 * Prefers the activity's own alert and casts mActivity to BaseActivity for it. Without an
	 * activity, it falls back to a toast.
	 */
	private void showErrorDialog(String msg){
		if(mActivity != null){
			((BaseActivity)mActivity).showAlert(msg);
		} else {
			showToast(msg);
		}
	}

	/**
	 * Reads the stockRecoder field on every call instead of holding its own list, so replacing
	 * that field and notifying is enough to show a new list.
	 */
	class ImageViewAdapter extends BaseAdapter {
		
		public Vector<StockItem> getList() {
			return stockRecoder;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Type 1, the clear-history button, applies only to the last row and only while
			// isSearchResult is true.
			if (isSearchResult && position == getCount() - 1)
				return 1;
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			if (getItemViewType(position) == 1) {
				// Reusing convertView is safe because getViewTypeCount and getItemViewType make
				// recycled views match their row type.
				if (convertView == null) {
					LayoutInflater factory = getActivity().getLayoutInflater();
					convertView = factory.inflate(R.layout.item_search_hisbtn, parent, false);
				}
				view = convertView;
			} else {
				if (convertView == null) {
					LayoutInflater factory = getActivity().getLayoutInflater();
					convertView = factory.inflate(R.layout.item_list_querystock, null);
				}
				TextView mText = (TextView) convertView.findViewById(R.id.item_text);
				TextView mTextcode = (TextView) convertView.findViewById(R.id.item_text_code);
				mText.setText(((StockItem) getItem(position)).getStockName());
				mTextcode.setText(((StockItem) getItem(position)).getStockCode());
				final ImageView mImageButton = (ImageView) convertView.findViewById(R.id.item_imageplus);
				final TextView itemText = (TextView) convertView.findViewById(R.id.item_textplus);
				mImageButton.setVisibility(View.VISIBLE);
				// In add mode, a favourite shows the "已添加" label and a non-favourite shows the
				// plus button. The click reads stockRecoder at the captured position when it
				// fires.
				if (type == TYPE_ADD_STOCK) {
					StockItem _stockItem = stockRecoder.elementAt(position);
					if (isMyStock(_stockItem.getStid())) {
						mImageButton.setVisibility(View.GONE);
						itemText.setVisibility(View.VISIBLE);
						itemText.setText("已添加");
					} else {
						mImageButton.setImageResource(R.drawable.item_querystock_add_selector);
						mImageButton.setVisibility(View.VISIBLE);
						itemText.setVisibility(View.GONE);
						mImageButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (stockRecoder != null) {
									StockItem _stockItem = stockRecoder.elementAt(position);
									addToMystock(_stockItem, mImageButton, itemText);
								}
							}
						});
					}
				}else if(type == TYPE_SELECT){
					// Select mode never offers the add button.
					mImageButton.setVisibility(View.GONE);
				}
				view = convertView;
			}
			return view;
		}
		
		@Override
		public int getCount() {
			return stockRecoder == null ? 0 : stockRecoder.size();
		}

		@Override
		public Object getItem(int position) {
			return stockRecoder == null ? null : stockRecoder.elementAt(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Every id is 0, and onItemClick relies on the position instead.
			return 0;
		}
	}

	/**
	 * Static, so the favourites outlive this fragment. onCreateView points it at
	 * AppData.myStockVec.
	 */
	public static Vector<StockItem> myStockVec = new Vector<StockItem>();
	/**
	 * Backs both the adapter and onItemClick. It is replaced by clones or filled with query
	 * results, and never shares an object with hisVec or AppData.myStockVec.
	 */
	Vector<StockItem> stockRecoder = new Vector<StockItem>();

}
