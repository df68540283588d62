/*
 * Fetches a stock's five-level order book and then its ztdt price data over HTTP, and passes the
 * combined StockPriceInfo to onSuccess, which subclasses override. requestFiveOrder_Http records
 * the exchange, stock type and code in fields and starts a background thread. The order-book
 * callback builds the StockPriceInfo and requests /hq/ztdt on that thread; that callback adds the
 * previous close, the high and low limits and the last price. The requesting flag blocks
 * overlapping requests until the whole chain is done, and onSuccess runs on the worker thread.
 */
package com.quanorio.trade.base;

import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import android.text.TextUtils;

import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$ztdtPx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.google.protobuf.InvalidProtocolBufferException;

public class FiveOrderOper1 {
	
	/**
	 * Receives the full body of a completed download, on the thread that did the download.
	 */
	interface ByteResponseCallback {
		void onResponse(byte[] bytes);
	}
	
	/**
	 * Parameters of the latest accepted request, read by the order-book callback for the second
	 * download; exchangeType starts as "sz" but is overwritten on each accepted request.
	 */
	private String stockCode="";
	private String exchangeType="sz";
	private String stockType="";
	/**
	 * Cleared only in the worker's finally block, after the ztdt download and onSuccess have run
	 * inside the first callback.
	 */
	private volatile boolean requesting=false;
	/**
	 * Host for both the quotations and ztdt URLs, requested over plain http.
	 */
	private static final String HQHOST="hq.quotes.example";
	/**
	 * Built by the order-book callback and completed by the ztdt callback; onSuccess runs only
	 * when it is set.
	 */
	private StockPriceInfo spi;
	
	 /** 发送请求的头信息 */
    public static final String DEVID = "devid";
    public static final String PALTID = "paltid";
    public static final String PRODUCTID = "productid";
    public static final String CHANNELID = "channelid";
    public static final String APPVER = "appver";
    public static final String MODEL = "model";
    public static final String LOCALIZEDMODEL = "localizedModel";
    public static final String SYSTEMNAME = "systemName";
    public static final String SYSTEMVERSION = "systemVersion";
    public static final String ACCESSTOKEN = "accessToken";
    public static final String PASSPORTID = "passportId";
	
	private ByteResponseCallback fiveOrderResponse = new ByteResponseCallback() {

	    @Override
        public void onResponse(byte[] bytes) {
            try {
                // A body that fails to parse ends the chain silently, with no ztdt request and no
                // onSuccess.
                HqInterface$BuyingAndSelling buyingAndSelling = HqInterface$HqPackage.parseFrom(bytes).getBuyingAndSelling();
                spi = fillFiveOrder(buyingAndSelling);
                // The snapshot uses the stored fields; requests made meanwhile are ignored, so it
                // is fetched for the same stock.
                requestSnapShot_Http(exchangeType, stockType, stockCode);
            } catch (InvalidProtocolBufferException e) {
            }

        }
    };

    private ByteResponseCallback snapShotResponse = new ByteResponseCallback() {

        @Override
        public void onResponse(byte[] bytes) {
            try {
                HqInterface$ztdtPx ztdtPx = HqInterface$HqPackage.parseFrom(bytes).getZtdtPx();
                if (spi != null) {
                    // The high and low limits are stored as strings, while the previous close
                    // stays numeric.
                    spi.m_dPreClosePrice = ztdtPx.getNPreClosePx();
                    spi.m_fHighPrice = String.valueOf(ztdtPx.getHighLimit());
                    spi.m_fLowPrice = String.valueOf(ztdtPx.getLowLimit());
                    spi.m_fCurPrice = String.valueOf(ztdtPx.getNLastPx());
                    onSuccess(spi);
                }
            } catch (InvalidProtocolBufferException e) {
            }

        }
    };

    /**
     * Only the code is checked, and exchange and stock type go into the URL exactly as given, not
     * lowercased. For example, ("sz", "s", "000001") gives /hq/quotations/sz/s/000001.
     */
    public void requestFiveOrder_Http(String _exchangeType, String _stockType, String _stockCode) {
        if(TextUtils.isEmpty(_stockCode))
            return;
        if(requesting){
            return;
        }
        stockCode=_stockCode;
        exchangeType=_exchangeType;
        stockType=_stockType;
        final String url = String.format("http://%s/hq/quotations/%s/%s/%s", HQHOST, _exchangeType, _stockType, _stockCode);
        // Set on the calling thread before start, so an immediate second call is already rejected.
        requesting=true;
        new Thread(){
            @Override
            public void run() {
                try {
                    getStream(url,fiveOrderResponse);
                } finally {
                    requesting=false;
                }
            }
        }.start();
    }

	
	/**
	 * Levels beyond a side's count are set to 0. An empty side leaves its fields at their
	 * defaults.
	 */
	private synchronized StockPriceInfo fillFiveOrder(HqInterface$BuyingAndSelling buyingAndSelling){
		StockPriceInfo spi = new StockPriceInfo();
		if (buyingAndSelling.getBuy().getTradeDetailCount() > 0) {
			// Level 1 is read without a count check because the enclosing test guarantees at least
			// one entry.
			spi.m_fBuyPrice1 = buyingAndSelling.getBuy().getTradeDetail(0).getTradePx();
			spi.m_fBuyPrice2 = buyingAndSelling.getBuy().getTradeDetailCount() > 1 ? buyingAndSelling.getBuy().getTradeDetail(1).getTradePx() : 0;
			spi.m_fBuyPrice3 = buyingAndSelling.getBuy().getTradeDetailCount() > 2 ? buyingAndSelling.getBuy().getTradeDetail(2).getTradePx() : 0;
			spi.m_fBuyPrice4 = buyingAndSelling.getBuy().getTradeDetailCount() > 3 ? buyingAndSelling.getBuy().getTradeDetail(3).getTradePx() : 0;
			spi.m_fBuyPrice5 = buyingAndSelling.getBuy().getTradeDetailCount() > 4 ? buyingAndSelling.getBuy().getTradeDetail(4).getTradePx() : 0;
			spi.m_fBuyVol1 = buyingAndSelling.getBuy().getTradeDetail(0).getTradeNum();
			spi.m_fBuyVol2 = buyingAndSelling.getBuy().getTradeDetailCount() > 1 ? buyingAndSelling.getBuy().getTradeDetail(1).getTradeNum() : 0;
			spi.m_fBuyVol3 = buyingAndSelling.getBuy().getTradeDetailCount() > 2 ? buyingAndSelling.getBuy().getTradeDetail(2).getTradeNum() : 0;
			spi.m_fBuyVol4 = buyingAndSelling.getBuy().getTradeDetailCount() > 3 ? buyingAndSelling.getBuy().getTradeDetail(3).getTradeNum() : 0;
			spi.m_fBuyVol5 = buyingAndSelling.getBuy().getTradeDetailCount() > 4 ? buyingAndSelling.getBuy().getTradeDetail(4).getTradeNum() : 0;
		}

		if (buyingAndSelling.getSell().getTradeDetailCount() > 0) {
			spi.m_fSellPrice1 = buyingAndSelling.getSell().getTradeDetail(0).getTradePx();
			spi.m_fSellPrice2 = buyingAndSelling.getSell().getTradeDetailCount() > 1 ? buyingAndSelling.getSell().getTradeDetail(1).getTradePx() : 0;
			spi.m_fSellPrice3 = buyingAndSelling.getSell().getTradeDetailCount() > 2 ? buyingAndSelling.getSell().getTradeDetail(2).getTradePx() : 0;
			spi.m_fSellPrice4 = buyingAndSelling.getSell().getTradeDetailCount() > 3 ? buyingAndSelling.getSell().getTradeDetail(3).getTradePx() : 0;
			spi.m_fSellPrice5 = buyingAndSelling.getSell().getTradeDetailCount() > 4 ? buyingAndSelling.getSell().getTradeDetail(4).getTradePx() : 0;
			spi.m_fSellVol1 = buyingAndSelling.getSell().getTradeDetail(0).getTradeNum();
			spi.m_fSellVol2 = buyingAndSelling.getSell().getTradeDetailCount() > 1 ? buyingAndSelling.getSell().getTradeDetail(1).getTradeNum() : 0;
			spi.m_fSellVol3 = buyingAndSelling.getSell().getTradeDetailCount() > 2 ? buyingAndSelling.getSell().getTradeDetail(2).getTradeNum() : 0;
			spi.m_fSellVol4 = buyingAndSelling.getSell().getTradeDetailCount() > 3 ? buyingAndSelling.getSell().getTradeDetail(3).getTradeNum() : 0;
			spi.m_fSellVol5 = buyingAndSelling.getSell().getTradeDetailCount() > 4 ? buyingAndSelling.getSell().getTradeDetail(4).getTradeNum() : 0;
		}
		
		return spi;
	}
	
	/**
	 * The callback runs from finally only after the whole response was read. After a URL or IO
	 * error it is not called.
	 */
	private void getStream(String urlString, ByteResponseCallback callback) {
		// Note: response is a byte[] to handle binary data and string.
		ByteArrayOutputStream responseOutputStream = new ByteArrayOutputStream();
		boolean complete = false;
		
    	try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Called with isLogin true, so the headers are Charset plus, when available, the
            // device fields, and never Content-Type.
            Map<String,String> map=this.getHeaders(true);
            Set<String> set = map.keySet() ;  //返回map集合中所有键的Set视图  
            Iterator<String> its = set.iterator() ;  //实现Iterator可以使Set集合被迭代  
            while(its.hasNext()){			//检查序列中是否还有元素
            	String key= its.next() ;  
            	String value=map.get(key);
            	urlConnection.addRequestProperty(key, value);
            }
            InputStream inputStream = urlConnection.getInputStream();
            byte[] data = new byte[4096];
            int b = 0;
            // Reads 4096-byte chunks until read returns -1 and appends only the b bytes read.
            while (-1 != (b = inputStream.read(data))) {
                responseOutputStream.write(data, 0, b);
            }
            complete = true;
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } finally {
            if (callback != null && complete) {
                // The callback runs synchronously here, so for the order book the ztdt download
                // happens before getStream returns.
                callback.onResponse(responseOutputStream.toByteArray());
            }
        }
	}
	
	/**
	 * Called from the order-book callback on the worker thread with the stored fields; it uses the
	 * /hq/ztdt path.
	 */
	private void requestSnapShot_Http(String _exchangeType, String _stockType, String _stockCode) {
		final String url = String.format("http://%s/hq/ztdt/%s/%s/%s", HQHOST, _exchangeType, _stockType, _stockCode);
		getStream(url, snapShotResponse);
	}
		
	/**
     * 构造请求头信息
     */
    private Map<String, String> getHeaders(boolean isLogin) {
        // A fresh map is built for each download; with isLogin false it would add a JSON
        // Content-Type.
        Map<String, String> headers = new HashMap<String, String>();

        if (!isLogin) {
            headers.put("Content-Type", "application/json");
        }
        headers.put("Charset", "UTF-8");
        // 取设备信息
        DeviceStatus deviceStatus = DeviceStatus.getInstance(null);
        // Device headers are added only when getInstance returns an instance.
        if (deviceStatus != null) {
            headers.put(DEVID, deviceStatus.getDevid());
            headers.put(PALTID, deviceStatus.getPaltid());
            headers.put(APPVER, deviceStatus.getAppver());
            headers.put(MODEL, deviceStatus.getModel());
            headers.put(LOCALIZEDMODEL, deviceStatus.getLocalizedModel());
            headers.put(SYSTEMNAME, deviceStatus.getSystemName());
            headers.put(SYSTEMVERSION, deviceStatus.getSystemVersion());
            headers.put(PRODUCTID, deviceStatus.getProductid());
            headers.put(CHANNELID, deviceStatus.getChannelid());
        }

        return headers;
    }

	
	/**
	 * Hook called on the worker thread with the combined prices; the base version does nothing.
	 */
	public void onSuccess(StockPriceInfo spi){}

}
