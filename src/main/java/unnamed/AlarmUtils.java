/*
 * Deletes one stock's price alarm from outside the alarm screen. The request is built by
 * IAlarmPresenter and sent through NetManager.
 */
package unnamed;

import android.content.Context;

import com.quanorio.tougu.net.NetManager;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.presenter.IAlarmPresenter;

/**
 * Price alarm helpers used outside the alarm screen.
 */
public class AlarmUtils {

	/** 删除用户对某只股票的预警（如删除自选股时），不关心结果 */
	public static void deleteAlarm(Context context, String userId, String stockCode, String type) {
		// The listener is a bare RequestHandlerListener, so nothing here acts on the reply.
		NetManager.init(context).send(IAlarmPresenter.deleteRequest(userId, stockCode, type,
				new RequestHandlerListener<byte[]>(context)));
	}
}
