package unnamed;

import android.content.Context;

/**
 * push请求
 *
 */
public class PushManager {

    /**
     * 初始化包括小米的push通道和信鸽的push通道
     */
    public static void init(Context context) {
        // The other channel is stopped first, so only one push client stays active.
        if (RomUtils.isMIUIOS()) {
            XgPushClient.getInstance().stop(context);
            MiPushClient.getInstance().init(context);
        } else {
            MiPushClient.getInstance().stop(context);
            XgPushClient.getInstance().init(context);
        }

    }

    /**
     * 根据不同的系统客户返回push的客户端
     */
    public static PushClient getPushClient() {
        // Uses the same check as init, so it returns the client that init started.
        if (RomUtils.isMIUIOS()) {
            return MiPushClient.getInstance();
        } else {
            return XgPushClient.getInstance();
        }
    }
}
