/*
 * Builds a favorites request body from stock codes, sends it through a connection service, and
 * reports the reply to a listener. Stocks are added with setSyncObj into the single body created
 * by the constructor, so they accumulate across sends. sendRequest sets the body's length and
 * sends it. The async callback calls listener.OnAction with 2000 and the reply body on success, or
 * with 2001 and 0 from showInfo. stopSyncMyStock tears the service down.
 */
package unnamed;

import android.content.Context;

import com.quanorio.modular.data.DataType.StockCode;
import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.JsonFavoriteBody;
import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.minchart.SSConnectMgrService;

public class FavoriteSyncManager {
	/**
	 * 各请求操作类型
	 */
	public static final int OPT_Sync = 0;// 同步收藏
	public static final int OPT_Add = 1;// 添加收藏
	public static final int OPT_Delete = 2;// 取消收藏
	public static final int OPT_Join = 3;// 同步模式，先合并数据再同步
	private SSConnectMgrService ssConnectMgr;
	private Context m_context;
	JsonFavoriteBody reqJFBody;

	public FavoriteSyncManager(Context context) {
		m_context = context;
		ssConnectMgr = new SSConnectMgrService(m_context);
		reqJFBody = new JsonFavoriteBody();
	}

	/**
	 * 添加要同步的内容
	 */
	public void setSyncObj(StockCode sc) {
		reqJFBody.addToStocks(sc);
	}

	/**
	 * 发送请求
	 */
	public void sendRequest() {
		try {
			if (ssConnectMgr != null) {
				reqJFBody.initReqLength();
				ssConnectMgr.getData(40051, 0, reqJFBody, 3, true,
						new DataResultCallback() {
							@Override
							public void showInfo(int i, String s) {
								// The listener field is read when the callback runs, so a listener
								// set after sendRequest is still reached; with none set, the
								// outcome is dropped.
								if (listener != null)
									listener.OnAction(2001, 0);
							}

							@Override
							public void processRetData(CommonBody commonBody) {
								Object localObject = commonBody;
								// A reply of any other body type is ignored and reaches no
								// listener.
								if ((localObject instanceof JsonFavoriteBody)) {
									JsonFavoriteBody body = (JsonFavoriteBody) localObject;
									if (listener != null)
										listener.OnAction(2000, body);
								}
							}
						});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	AppOper listener;

	public void setListener(AppOper listener) {
		this.listener = listener;
	}

	public void stopSyncMyStock() {
		if (ssConnectMgr != null) {
			ssConnectMgr.onDestroy();
		}
	}

}
