/*
 * Picks one push channel by ROM: on MIUI the Mi agent is started and the XG agent stopped,
 * elsewhere the reverse. getPushClient returns the agent chosen by that same check.
 */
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
        if (RomUtils.isMIUIOS()) {
            XgPushAgent.getInstance().stop(context);
            MiPushAgent.getInstance().init(context);
        } else {
            MiPushAgent.getInstance().stop(context);
            XgPushAgent.getInstance().init(context);
        }

    }

    /**
     * 根据不同的系统客户返回push的客户端
     */
    public static BasePushAgent getPushClient() {
        if (RomUtils.isMIUIOS()) {
            return MiPushAgent.getInstance();
        } else {
            return XgPushAgent.getInstance();
        }
    }
}
