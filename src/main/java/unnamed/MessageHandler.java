package unnamed;

import android.os.Handler;

import com.tencent.android.tpush.XGPushBaseReceiver;

/**
 * The handler that the push receiver keeps; the receiver posts nothing to it itself.
 */
public class MessageHandler extends Handler {

	public MessageHandler(XGPushBaseReceiver receiver) {
	}
}
