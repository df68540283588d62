/*
 * Fetches a stock's five-level order book and then its price snapshot over HTTP, and passes the
 * combined result to onSuccess, which subclasses override. requestFiveOrder_Http starts a
 * background thread that downloads the protobuf order book. Its callback fills a new
 * StockPriceInfo and then, on that same thread, downloads the snapshot. The snapshot callback adds
 * the previous close, harden, dropstop and last prices, then calls onSuccess. The requesting flag
 * lets only one chain run at a time, and onSuccess runs on the worker thread, not the UI thread.
 */
package com.quanorio.trade.base;

import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.stock.trade.service.stock.response.StockValidResponse;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.stock.trade.utils.StringUtils;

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

public class FiveOrderOper {
	
	/**
	 * Receives the full body of a completed download, on the thread that did the download.
	 */
	interface ByteResponseCallback {
		void onResponse(byte[] bytes);
	}
	
	/**
	 * Cleared only in the worker's finally block, so it stays set until both downloads and
	 * onSuccess have finished, because the snapshot runs inside the first callback. While it is
	 * set, new requests return without doing anything.
	 */
	private volatile boolean requesting=false;
	/**
	 * Host shared by both quote URLs, which are requested over plain http.
	 */
	private static final String HQHOST="hq.quotes.example";
	/**
	 * Stock of the latest request. The snapshot step reads it after the order book arrives; requests
	 * made in between are ignored, so the snapshot is fetched for the same stock.
	 */
	private StockValidResponse.CheckedStock checkedStock_temp;
	/**
	 * Order book built from the latest response; the snapshot callback completes it and calls
	 * onSuccess only when it is set.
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
                HqInterface$BuyingAndSelling buyingAndSelling = HqInterface$HqPackage.parseFrom(bytes).getBuyingAndSelling();
                // A body that fails to parse is swallowed, so the chain ends with no snapshot
                // request and no onSuccess.
                spi = fillFiveOrder(buyingAndSelling);
                requestSnapShot_Http(checkedStock_temp);
            } catch (InvalidProtocolBufferException e) {
            }

        }
    };

    private ByteResponseCallback snapShotResponse = new ByteResponseCallback() {

        @Override
        public void onResponse(byte[] bytes) {
            try {
                HqInterface$Snapshot snapshot = HqInterface$HqPackage.parseFrom(bytes).getSnapshot();
                // If no order book has been parsed yet on this instance, the snapshot is dropped.
                if (spi != null) {
                    // Harden and dropstop prices are stored as strings in the high and low price
                    // fields, while the previous close stays numeric.
                    spi.m_dPreClosePrice = snapshot.getPreClosePx();
                    spi.m_fHighPrice = String.valueOf(snapshot.getHardenPrice());
                    spi.m_fLowPrice = String.valueOf(snapshot.getDropstopPrice());
                    spi.m_fCurPrice = String.valueOf(snapshot.getLastPx());
                    onSuccess(spi);
                }
            } catch (InvalidProtocolBufferException e) {
            }

        }
    };

    /**
     * Returns early on a null stock, an empty code or a running request. Otherwise the URL is
     * quotations/exchange/type/code with the first two lowercased; for example, exchange "SZ",
     * type "S" and code "000001" give /hq/quotations/sz/s/000001.
     */
    public void requestFiveOrder_Http(final StockValidResponse.CheckedStock temp) {
        if(temp==null||StringUtils.isEmpty(temp.getStockCode()))
            return;
        if(requesting){
            return;
        }
        checkedStock_temp=temp;
        final String url = String.format("http://%s/hq/quotations/%s/%s/%s", HQHOST,
                checkedStock_temp.getExchangeType().toLowerCase(),
                checkedStock_temp.getStockType().toLowerCase(),
                checkedStock_temp.getStockCode());
        // Set on the calling thread before start, so a second call made right away is already
        // rejected.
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
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		boolean complete = false;
		
    	try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Always built with isLogin true, so no Content-Type is sent, only Charset and, when
            // available, the device fields.
            Map<String,String> map=this.getHeaders(true);
            Set<String> set = map.keySet() ;  //返回map集合中所有键的Set视图  
            Iterator<String> its = set.iterator() ;  //实现Iterator可以使Set集合被迭代  
            while(its.hasNext()){			//检查序列中是否还有元素
            	String key= its.next() ;  
            	String value=map.get(key);
            	urlConnection.addRequestProperty(key, value);
            }
            inputStream = urlConnection.getInputStream();
            byte[] data = new byte[4096];
            int b = 0;
            // Reads 4096-byte chunks until read returns -1 and appends only the b bytes actually
            // read.
            while (-1 != (b = inputStream.read(data))) {
                responseOutputStream.write(data, 0, b);
            }
            complete = true;
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } finally {
            // The stream and connection are released before the callback runs, so the snapshot
            // request made from the callback opens its own connection.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (callback != null && complete) {
                callback.onResponse(responseOutputStream.toByteArray());
            }
        }
	}
	
	/**
	 * Runs synchronously on the worker thread, since it is called from the order-book callback. It
	 * relies on the stock that requestFiveOrder_Http already checked.
	 */
	private void requestSnapShot_Http(StockValidResponse.CheckedStock temp) {
		final String url = String.format("http://%s/hq/snapshot/%s/%s/%s", HQHOST,
                temp.getExchangeType().toLowerCase(),
                temp.getStockType().toLowerCase(),
                temp.getStockCode());
		getStream(url, snapShotResponse);
	}
		
	
	// 构造请求头信息
    private Map<String, String> getHeaders(boolean isLogin) {
        // A fresh map is built for each download; with isLogin false it would also carry a JSON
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
	 * Hook called on the worker thread with the combined order book and snapshot prices; the base
	 * version does nothing.
	 */
	public void onSuccess(StockPriceInfo spi){}

}
