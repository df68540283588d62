/*
 * Holds the push service endpoints for registering a device, binding and unbinding a user id to
 * it, listing message types and switching subscriptions. The fields are static but not final, so
 * they can be reassigned at runtime.
 */
package unnamed;

/**
 * push 地址
 *
 */
public class PushUrls {

    public static String REGISTDEVICE = "http://push.service.example/xinge/addDevice.jspa";//推送需要的设备信息

    public static String UNBINDUSERIDANDDEVICE = "http://push.service.example/xinge/unbindUser2Deveice.jspa";//回收userId

    public static String BINDUSERIDANDDEVICE = "http://push.service.example/xinge/bindUser2Device.jspa";

    public static String LOG = "http://push.service.example/xinge/bindUser2Device.jspa";

    public static String GETMESSAGETYPELIST = "http://push.service.example/xinge/subscribeMessage.jspa";//消息类型列表

    public static String SETMESSAGETYPE = "http://push.service.example/xinge/subscribeSwitch.jspa";//消息类型设置
}
