/*
 * Lets the user reorder, delete and set alarms on the saved stock watchlist, working on the shared
 * list in StockUtils.myStockVec. The activity keeps three parallel lists in step: myStockVec (the
 * stocks), mStocks (one row wrapper per stock) and mSelect (one checkbox flag per row). Every add,
 * remove or move must be applied to all three at the same index. doRefresh rebuilds the wrappers
 * and flags from myStockVec and then asks for the alarm list, which refreshes each row's bell icon
 * when it arrives. Reorders are written to the local store on a background thread. Deletes go
 * through a server request when the user is logged in, and straight to the local store otherwise.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncList;
import android.annotation.SuppressLint;
import unnamed.UserManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.modular.data.DataType.StockCode;
import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.IAlarmPresenter;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.PushUtils;
import com.quanorio.tougu.views.ListViewInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.AlarmData;
import unnamed.AlarmUtils;
import unnamed.FavoriteSyncManager;
import unnamed.PointLogger;
import unnamed.LoginManager;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import unnamed.StockInfo;
import unnamed.StockUtils;

public class ManageMyStocksActivity extends BaseActivity implements AppOper {

	ListViewInterceptor m_listView;
	ImageView mSelAllImage;
	ImageView mDelImage;
	TextView mSelAllText;
	TextView mDelText;
	
	View mDelBlock;
	StocksAdapter m_adapter;
	/**
	 * One wrapper per entry of myStockVec, in the same order; the adapter reads rows from here.
	 */
	Vector<MStock> mStocks;
	Vector<StockInfo> myStockVec;
	private FavoriteSyncManager myStockSync;
	/**
	 * Checkbox state per row, indexed like myStockVec; localDelete and batchDelMyStocks depend on
	 * that alignment to find the selected stocks.
	 */
	Vector<Boolean> mSelect=new Vector<Boolean>();

	private static final int ALARM_MAIN_MSG_REFRESH = 1;
	/**
	 * Filled by the alarm callback and only copied into mDataAlarming by the handler, so the
	 * adapter reads alarms only on the handler's thread.
	 */
	List<AlarmData> mDataAlarmingTemp = null;
	List<AlarmData> mDataAlarming = null;
	
	//预警请求回调
	private IAlarmPresenter mIAlarmPresenter = new IAlarmPresenter(this){
		// Parses the alarm reply; when parsing yields null, nothing is posted and the bells keep
		// their previous state.
		@Override
		public void onAlarmList(String xml) {
			mDataAlarmingTemp = AlarmData
					.creatDataFromJSON(xml);
			if(mDataAlarmingTemp !=null ){
				handler.sendEmptyMessage(ALARM_MAIN_MSG_REFRESH);
			}
		};
	};
	
	//数据请求回调
	private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(this){
		@Override
		public void onStockTradeMx(String xml) {
			
		};
		@Override
		public void onStockPrice(String xml) {
			
		};
		@Override
		public void onStockOrderSysn() {
			
		};
		// Closes the screen once the price stream reports its end.
		@Override
		public void onStockPriceEnd() {
			finish();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_manage_stocks);
		// An empty or missing shared list is reloaded from the local store, so the screen never
		// starts from an empty cache when the store has records.
		if(StockUtils.myStockVec == null || StockUtils.myStockVec.size() == 0){
			StockUtils.myStockVec=LocalStockManagePresent.getDefault().getAllReadRecord();
		}
		myStockVec=StockUtils.myStockVec;
		mStocks=new Vector<MStock>();
		m_adapter= new StocksAdapter();
		FindViews();
		InitData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		doRefresh();
	}
	
	/**
	 * Rebuilds mStocks and mSelect from myStockVec, which clears every selection. Then it writes
	 * the list back to the shared cache and requests alarms again.
	 */
	final void doRefresh() {
		Vector<StockInfo> vec=myStockVec;
		
		mStocks.clear();
		mSelect.clear();
		for(int i=0;i<vec.size();i++)
		{
			MStock mStock=new MStock();
			mStock.stock=vec.elementAt(i);
			mStocks.add(mStock);
			mSelect.add(false);
		}
		StockUtils.myStockVec=myStockVec;
		// getSelCount is called only for its side effect: with no stocks it resets the select-all
		// image and delete button to their unselected look.
		if(myStockVec.size()==0)
			m_adapter.getSelCount();
		m_adapter.notifyDataSetChanged();
		
		initAlarmData();
	}
	
	private void FindViews() {
		m_listView=(ListViewInterceptor)findViewById(com.quanorio.tougu.R.id.stocklist);
		// Drag-and-drop reorders go through onDrop, which keeps the three parallel lists in step.
		m_listView.setDropListener(onDrop);
		m_listView.setAdapter(m_adapter);
		mDelText = (TextView)findViewById(R.id.deltext);
		mSelAllText = (TextView)findViewById(R.id.selalltext);
		mSelAllImage = (ImageView)findViewById(R.id.selall);
		mDelImage = (ImageView)findViewById(R.id.delimg);
		mSelAllText.setOnClickListener(this);
		mSelAllImage.setOnClickListener(this);
		mDelImage.setOnClickListener(this);
		mDelText.setOnClickListener(this);
		mDelText.setText("删除(0)  1");
		mDelBlock = findViewById(R.id.deleteblock);
	}
	
	private void InitData() {
		InitTitle();
		initStockOrder(); 
	}
	
	private void initAlarmData() {
		mIAlarmPresenter.requestAlarmList();
	}
	
	private void InitTitle() {
		
        titleLeft1.setText("完成");
        titleLeft1.setBackgroundDrawable(null);
		setTitle("自选股管理");
	}
	
	/**
	 * Deletes from the local store every stock whose flag in mSelect is true. It must run while
	 * mSelect and myStockVec still line up index for index.
	 */
	final void localDelete() {
		Vector<StockInfo> vecStock=myStockVec;
		int count=vecStock.size();
		Vector<StockInfo> vecInfo = new Vector<StockInfo>();
		for(int i=0;i<count;i++)
		{
				
			if (mSelect.get(i) == false) {				
				continue;
			}else {
				HqInterface$SecuritySyncItem.Builder builder= HqInterface$SecuritySyncItem.newBuilder();
				StockInfo stockinfo=vecStock.elementAt(i);
				LocalStockManagePresent.getDefault().deleteRecord(stockinfo.getStid());
			}
		}
	}
	
	/**
	 * Sends one batch-delete request listing every selected stock, encoded as a protobuf
	 * SecuritySyncList. Local state changes only after the server answers NoError.
	 */
	private void batchDelMyStocks(){
		
		HqInterface$SecuritySyncList.Builder builder= HqInterface$SecuritySyncList.newBuilder();
		 Vector<StockInfo> vecStock=myStockVec;
			int count=vecStock.size();
			final Vector<StockInfo> vecInfo = new Vector<StockInfo>();
			for(int i=0;i<count;i++)
			{
					
				if (mSelect.get(i) == false) {				
					continue;
				}else {
					HqInterface$SecuritySyncItem.Builder builder1= HqInterface$SecuritySyncItem.newBuilder();
					StockInfo stockinfo=vecStock.elementAt(i);
					vecInfo.add(stockinfo);
					builder1.setSecurityCode(stockinfo.getStockCode());
					// Only "cn.sh" and "cn.sz" set a market type; any other market ID leaves the
					// field unset in the item.
					if(stockinfo.getMarketID().equals("cn.sh")){
						builder1.setMarketType(HqInterface$MarketType.SH);
					}else if(stockinfo.getMarketID().equals("cn.sz")){
						builder1.setMarketType(HqInterface$MarketType.SZ);
					}
					
					builder1.setSecurityType(
	 CommonUtils.convertToSecurityType(stockinfo.getType()));
					builder.addSecuritySyncItem(builder1.build());
				}
			}
			 // vecInfo is final so the callback can remove exactly the stocks that were sent, even
			 // if the selection changes meanwhile.
			 StreamRequest req = new StreamRequest(9,
			 "http://hq.stocks.example/mystock/batchdel",
			 builder.build().toByteArray(),
			 new RequestHandlerListener<byte[]>(
			 getContext()) {
			 @Override
			 public void onStart(Request request) {
			 super.onStart(request);
			 showDialog(request);
			 }
			 @Override
			 public final void onSuccess(String trace,
			 byte[] response) {
			 try {
			 // A null response ends the callback without any toast.
			 if(response != null ){
			 HqInterface$HqPackage hqpkg = null;
			 hqpkg = HqInterface$HqPackage
			 .parseFrom(response);
			
			 if(hqpkg.getRetCode() == HqInterface$RetCode.NoError){
			 // localDelete runs before the removals below, because removing from myStockVec first
			 // would shift indexes away from mSelect.
			 localDelete();
			 for (int i = 0; i < vecInfo.size(); i++) {
			 StockInfo info=vecInfo.get(i);
			 if(myStockVec.contains(info))
			 myStockVec.remove(info);
			 }
			 StockUtils.myStockVec=myStockVec;
			 // doRefresh rebuilds rows and clears all selections after the removals.
			 doRefresh();
			 showToast("自选股删除成功");
			 if(getContext()!=null)
			 getContext().sendBroadcast(new Intent("stock_add_changed"));
			 } else {
			 showToast("自选股删除失败");
			 }
			 }
			 } catch (Exception e) {
			 e.printStackTrace();
			 showToast("自选股删除失败");
			 }
			 }
			
			 @Override
			 public void onFailure(String trace,
			 int statusCode, String msg, Object response) {
			 super.onFailure(trace, statusCode, msg,
			 response);
			 showToast("自选股删除失败");
			 }
			
			 @Override
			 public void onEnd(Request request) {
			 super.onEnd(request);
			 hideDialog(request);
			
			 }
			 });
			
			 send(req);
	}

	private void doBatchDelete(){
		batchDelMyStocks();
	};
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {		
		case R.id.selall:
		case R.id.selalltext:
			// Toggles select-all. Example: with 2 of 3 selected, the counts differ and all three
			// are set true; pressing again with 3 of 3 clears them.
			if(m_adapter.getSelCount()==mSelect.size() ){
				for(int i=0;i<mSelect.size();i++)
					mSelect.set(i, false);
			}
			else{
				for(int i=0;i<mSelect.size();i++)
					mSelect.set(i, true);
			}
			m_adapter.getSelCount();
			m_adapter.notifyDataSetChanged();
			break;		
		case R.id.delimg:
		case R.id.deltext:
			// With nothing selected the press is ignored, and no log point is recorded.
			if(m_adapter.getSelCount()==0)
				break;
			// When logged in, the list changes only after the server reply. When logged out, the
			// store is changed at once and the shared list is reloaded from it.
			if(UserManager.getInstance().isLogin()){
				batchDelMyStocks();
			}else{
				localDelete();
				StockUtils.myStockVec=LocalStockManagePresent.getDefault().getAllReadRecord();
				mStocks.clear();
				mSelect.clear();
				myStockVec=StockUtils.myStockVec;
				doRefresh();
				showToast("自选股删除成功");
				if(getContext()!=null)
					getContext().sendBroadcast(
					new Intent("stock_add_changed"));
			}
			
			PointLogger.getInstance().addPointLog("click_zxg_xc", "0");
			break;
		case R.id.title_left1_ly:
			titleLeft1.performClick();
			break;
		// Result code 1 is set before finishing so the calling screen receives it.
		case R.id.title_left1://点击完成
			hideSoftInput();
			setResult(1);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 	实现back键的操作
	 * */
	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity.
		setResult(1);
		super.onBackPressed();
		finish();
	}

	//新的股票排序
	private List<String> orignStr = new ArrayList<String>();
	private List<String> newStr = new ArrayList<String>();
	
	/**
	 * Records the stid order as loaded, as the baseline that isStockOrderChanged compares against
	 * newStr.
	 */
	private void initStockOrder(){
		orignStr.clear();
		for(StockInfo item : myStockVec)
		{
			orignStr.add(item.getStid());
		}
	}
	
	private void resetNewStockOrder(){
		newStr.clear();
		for(StockInfo item : myStockVec)
		{
			newStr.add(item.getStid());
		}
	}
	
	private int orignIndex = 0;
	private int newIndex = 0;
	/**
	 * Walks both stid lists for the first original entry found in newStr. It reports a change when
	 * that entry sits at a different index, and steps both indexes when the indexes match. An
	 * entry missing from newStr advances orignIndex and restarts newIndex at 0. The indexes are
	 * fields, so another call resumes where the last one stopped.
	 */
	private boolean isStockOrderChanged(){
		boolean isChanged = false;
		while(orignIndex < orignStr.size() && newIndex < newStr.size()){
			if(!(orignStr.get(orignIndex).equals(newStr.get(newIndex)))){
				newIndex ++;
				//原始的元素在新的队列中没有匹配,则下拉再进行匹配
				if(newIndex == newStr.size()){
					orignIndex ++;
					newIndex = 0;
				}else{
					continue;
				}
			}else if(orignIndex != newIndex){
				isChanged = true;
				break;
			}else if(orignIndex == newIndex){
				orignIndex ++;
				newIndex ++;
			}
		}
		return isChanged;
	}
	
	private void requestData(String[] stockCode) {
	}
	
	/**
	 * 	本地保存股票的排列顺序
	 * */
	final void saveSort() {
		 // 自下而上逐只置顶，从而保存列表控件中显示的顺序
		 LocalStockManagePresent database=LocalStockManagePresent.getDefault();
		 // A snapshot copy lets the UI thread keep changing myStockVec while this runs on the
		 // SaveDataBase thread.
		 Vector<StockInfo> vec=new Vector<StockInfo>(myStockVec);
		 long time=System.currentTimeMillis();
		 // Each stock is written with time minus its position, so earlier positions get larger
		 // values. Example: three stocks at time T get T, T-1 and T-2 for positions 0, 1 and 2.
		 for(int i = vec.size()-1;i>=0;i--)
		 {
			 StockInfo info=vec.elementAt(i);
			 database.insertRecord(info.getStockCode(),
			 info.getMarketID(), info.getStockName(),
			 info.getStid(), info.getType(),
			 (time-i)+"",info.getSyncState());
		 }
		 // Reloads the shared cache from the store, so it reflects the order that was just
		 // written.
		 StockUtils.myStockVec=LocalStockManagePresent.getDefault().getAllReadRecord();

	}

	/**
	 * 自选股列表适配器
	 * */
	class StocksAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
		  return mStocks.size();
		}

		@Override
		public Object getItem(int arg0) {
			return	mStocks.elementAt(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		/**
		 * Counts the true flags in mSelect and also restyles the select-all image and the delete
		 * button. Callers may use it just to refresh those views.
		 */
		public int getSelCount()
		{
			int count=0;
			for(int i=0;i<mSelect.size();i++)
			{
				if(mSelect.get(i)==true)
					count++;
			}
			// Select-all shows as checked only when every row is selected and there is at least
			// one row.
			if(count==mSelect.size()&&count!=0)
				mSelAllImage.setImageResource(R.drawable.stocksel);
			else
				mSelAllImage.setImageResource(R.drawable.stockunsel);
			if(count==0)
			{
				mDelText.setTextColor(0xffa8adb1);
				mDelBlock.setBackgroundResource(R.drawable.buttonshape_a8adb1);
				mDelImage.setImageResource(R.drawable.shanchu);			
			}
			else
			{
				
				mDelText.setTextColor(0xfff24439);
				mDelBlock.setBackgroundResource(R.drawable.buttonshape_f24439);
				mDelImage.setImageResource(R.drawable.shanchusel);
			}
			return count;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {

			View view1;
			// Reuses the recycled row view when the list passes one in; otherwise it inflates a
			// new row.
			if (view == null) {
				view1 = LayoutInflater.from(ManageMyStocksActivity.this).inflate(R.layout.item_manage_stocks,null);
			} else {
				view1 = view;
			}
           
			View up = view1.findViewById(R.id.move_upIV) ;
			up.setOnClickListener(this) ;
			// The row position is stored as a tag so the adapter's shared onClick knows which row
			// was tapped.
			up.setTag(i) ;
			
			View alarm = view1.findViewById(R.id.ringIV) ;
			alarm.setOnClickListener(this) ;
			alarm.setTag(i) ;
			
			ImageView moving = (ImageView) view1.findViewById(R.id.movingIV) ;
			
			TextView delete = (TextView) view1.findViewById(R.id.deleteStockTv) ;
			delete.setTag(i) ;
			delete.setOnClickListener(this) ;
			TextView text1 = (TextView) view1.findViewById(R.id.item_text_name);
			TextView text2 = (TextView) view1.findViewById(R.id.item_text_code);
			final ImageView stateImage = (ImageView) view1 .findViewById(R.id.state);
			final MStock mStock=mStocks.get(i);
			if (mSelect.get(i) == true) {
				stateImage.setBackgroundResource(R.drawable.stocksel);
			} else {
				stateImage.setBackgroundResource(R.drawable.stockunsel);
			}
			// Refreshes the delete count on every row bind, which also restyles the buttons
			// through getSelCount.
			mDelText.setText("删除("+getSelCount()+")");
			stateImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Flips this row's flag and its image, then recounts for the delete label.
					boolean bSel = mSelect.get(i);
					if (bSel == false) {
						stateImage.setBackgroundResource(R.drawable.stocksel);
					} else {
						stateImage.setBackgroundResource(R.drawable.stockunsel);
					}
					mSelect.set(i, !bSel);
					mDelText.setText("删除("+getSelCount()+")");
				}
			});
			View childView = view1.findViewById(R.id.item_textplus);
			
			try {
				MStock mstock = (MStock) getItem(i);
				final StockInfo stockInfo = mstock.stock;
				boolean bAlarming = isAlarming(PushUtils.getAlarmTypeFromStockType(stockInfo.getType())
						, stockInfo.getStockCode());
				if(bAlarming){
					alarm.setBackgroundResource(R.drawable.ring_s);
				}else{
					alarm.setBackgroundResource(R.drawable.ring_selector);
				}
				
				// Replaces the adapter listener set above, so a bell tap opens the alarm setup for
				// this stock.
				alarm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						goToAlarm(stockInfo);
					}
				});
				
				text2.setText(stockInfo.getStockCode());
				text1.setText(stockInfo.getStockName());
				String stname=stockInfo.getType();
				// The bell shows only for stock types whose string starts with "s".
				if(stname.startsWith("s")){
					alarm.setVisibility(View.VISIBLE);
				}else{
					alarm.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view1;
		}
		
		/**
		 * Matches an alarm by alarm type and code; before the alarm list arrives, mDataAlarming is
		 * null and every row reads false.
		 */
		private boolean isAlarming(String type , String code){
			if(mDataAlarming != null){
				for(AlarmData data : mDataAlarming){
					if(data.getAlarmStype().equals(type) && data.getAlarmStockCode().equals(code)){
						return true;
					}
				}
			}
			return false;
		}
		
		/**
		 * Sends a delete for a single stock; the callback parses the reply and changes nothing in
		 * the local state.
		 */
		private void delMyStock(HqInterface$SecuritySyncItem item){
			 StreamRequest req = new StreamRequest(9,
					 		"http://hq.stocks.example/mystock/delete",
					 		item.toByteArray(),	
					 new RequestHandlerListener<byte[]>(getContext()) {
				
						@Override
						public void onStart(Request request) {
							super.onStart(request);
						}
				
						@Override
						public void onSuccess(String trace, byte[] response) {
							try {
								HqInterface$HqPackage hqpkg = HqInterface$HqPackage.parseFrom(response);
								if (hqpkg.getRetCode() == HqInterface$RetCode.NoError) {
								} else {
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
				
						@Override
						public void onFailure(String trace, int statusCode, String msg, Object response) {
							super.onFailure(trace, statusCode, msg, response);
						}
				
						@Override
						public void onEnd(Request request) {
							super.onEnd(request);
						}
					 });
				
					 send(req);
		}
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.deleteStockTv){
				m_listView.hideDelBtnIm();
				try {
					// The tag holds the row position set in getView, and it indexes myStockVec,
					// mStocks and mSelect alike.
					int index = (Integer) v.getTag();
					StockInfo stockInfo = myStockVec.elementAt(index);
					HqInterface$SecuritySyncItem.Builder builder= HqInterface$SecuritySyncItem.newBuilder();
					builder.setSecurityCode(stockInfo.getStockCode());
					if(stockInfo.getMarketID().equals("cn.sh")){
						builder.setMarketType(HqInterface$MarketType.SH);
					}else if(stockInfo.getMarketID().equals("cn.sz")){
						builder.setMarketType(HqInterface$MarketType.SZ);
					}
					builder.setSecurityType(CommonUtils.convertToSecurityType(stockInfo.getType()));
					delMyStock(builder.build());
					String mstId = stockInfo.getStid() ;
					// Removes the same index from all three lists so they stay aligned.
					mStocks.remove(index) ;
			    	myStockVec.remove(index);
					mSelect.remove(index);
					m_adapter.notifyDataSetChanged();
					
					boolean dbDelSuc = LocalStockManagePresent.getDefault().deleteRecord(mstId);
					// Logged in, the local delete is followed by a sync entry and the stock's
					// alarm delete. Logged out, only the local store result decides the toast.
					if(UserManager.getInstance().isLogin()){
						doSyncMyStock(stockInfo.getMarketID(), stockInfo.getStockCode()); 
						AlarmUtils.deleteAlarm(getContext(), UserManager.getInstance().getUserId(), 
								stockInfo.getStockCode(), PushUtils.getAlarmTypeFromStockType(stockInfo.getType()));
					}else{
						if(dbDelSuc){
							showToast("自选股删除成功");
							if(getContext()!=null)
								getContext().sendBroadcast(
										new Intent("stock_add_changed"));
						}else{
							showToast("自选股删除失败");
						}
					}
				} catch (Exception e) {
					
				}
			}else if(v.getId() == R.id.move_upIV){ // 置顶
				try {
					int index = (Integer) v.getTag();
					StockInfo stockInfo = myStockVec.elementAt(index);
					myStockVec.remove(index); 
					myStockVec.add(0, stockInfo);
					
					MStock mStock = mStocks.get(index) ;
					mStocks.remove(index) ;
					mStocks.add(0, mStock);
					// Moves the row to the top in all three lists. Example: index 2 of [A,B,C]
					// gives [C,A,B], and its flag moves with it. The new order is then saved on a
					// SaveDataBase thread.
					mSelect.add(0, mSelect.remove(index));
					m_adapter.notifyDataSetChanged();
					
					(new SaveDataBase()).start() ;
					PointLogger.getInstance().addPointLog("click_zxg_zd", "0");
				} catch (Exception e) {
					
				}
			}else if(v.getId() == R.id.ringIV){//预警
				
			}
			
		}
	}

	public void requestDeleteData(String[] stockCode) {
	}
	
	/**
	 * Passes name, code, market and type to the alarm setup screen. Logged-out users are offered
	 * login first.
	 */
	final void goToAlarm(StockInfo stockInfo){
		final Intent intent=new Intent(this, AlarmSetUpAcivity.class);
    	Bundle bd = new Bundle();
   		bd.putString("stockName", stockInfo.getStockName());
   		bd.putString("stockCode", stockInfo.getStockCode());
   		bd.putString("sMarket", stockInfo.getMarketID());
   		bd.putString("sType", stockInfo.getType());
   		intent.putExtras(bd);
		if (UserManager.getInstance().isLogin()) {
			PointLogger.getInstance().addPointLog("click_zxg_tb", "0");
 	    	startActivity(intent);
 	    }else{
 	    	CustomDialog.Builder dialog = new CustomDialog.Builder(ManageMyStocksActivity.this) ;
 	    	dialog.setTitle("提示") ;
 	    	dialog.setMessage("预警服务需要登录后才可以使用哦") ;
 	    	
 	    	dialog.setPositiveButton("登录", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PointLogger.getInstance().addPointLog("click_zxg_tb", "0");
					dialog.dismiss() ;
					// Reuses the same intent, so the stock extras go to the login screen along
					// with the target activity name to open afterwards.
					intent.setClass(ManageMyStocksActivity.this, NewLoginActivity.class) ;
					intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", AlarmSetUpAcivity.class.getName()) ;
 					startActivity(intent) ;
				}
			}) ;
 	    	
 	    	dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss() ;
				}
			}) ;
 	    	
 	        dialog.create().show() ;
 	    }
 	     
	}
	
	/**
	 * Row wrapper around one StockInfo, used as the adapter item.
	 */
	class MStock
	{
		StockInfo stock;
		boolean selected;
	}
	
	@Override
	public void OnAction(int nAction, Object data){
		// Action 2000 posts message 0x001 and action 2001 posts 0x000 to SyncHandler; other
		// actions are ignored.
		if(nAction==2000){
			SyncHandler.sendEmptyMessage(0x001);
		}else if(nAction==2001){
			SyncHandler.sendEmptyMessage(0x000);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler SyncHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			int what=msg.what;
			switch(what){
				case 0x000:
					break;
				case 0x001:
					break;
			}
			
		};
		};
		
	/**
	 * Creates the FavoriteSyncManager lazily on first use and registers this activity as its
	 * listener.
	 */
	final void doSyncMyStock(String market,String code){
		if(myStockSync==null){
			myStockSync=new FavoriteSyncManager(this);
			myStockSync.setListener(this);
		}
		// "cn.sh" maps to market byte 1; every other market ID maps to 2. The StockCode is built
		// with add/delete flag 2.
		int sm=market.equals("cn.sh")?1:2;
	StockCode add =new StockCode(code,(byte)sm);
	add.setAddDeleteFlag((byte)2);
	
	
	};


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Created on the UI thread, so it handles messages on that thread's looper and may touch the
	 * adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALARM_MAIN_MSG_REFRESH:
				// Publishes the parsed alarms to isAlarming, then rebinds rows so the bells
				// update.
				mDataAlarming = mDataAlarmingTemp;
				m_adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private int requestListId ;
	private int requestDeleteId ;

	private ListViewInterceptor.DropListener onDrop = new ListViewInterceptor.DropListener() {

		@Override
		public void drop(int srcPosition, int dstPosition) {
           
			// Moves one entry from src to dst in all three lists. Example: src 0 to dst 2 on
			// [A,B,C] removes A to give [B,C], then inserts it to give [B,C,A].
			StockInfo info = myStockVec.elementAt(srcPosition);
			myStockVec.remove(srcPosition);
			myStockVec.add(dstPosition, info);
			
			MStock mStock = mStocks.get(srcPosition) ;
			mStocks.remove(srcPosition); 
			mStocks.add(dstPosition, mStock);
			mSelect.add(dstPosition, mSelect.remove(srcPosition));
			
			m_adapter.notifyDataSetChanged();
			
			 (new SaveDataBase()).start() ;
			PointLogger.getInstance().addPointLog("click_zxg_td", "0");
		}
	};
	
	/**
	 * Runs saveSort off the UI thread after a move-to-top or a drop.
	 */
	class SaveDataBase extends Thread{
		@Override
		public void run() {
			saveSort() ;
		}
	}

}
