package unnamed;

public class UrlConstants {

    /**
     * Fixed when the class initializes; later changes to the host are not seen.
     */
    public static final String UPDATE_NIKENAME = ApiHost.MAPI_ITOUGU_JRJ_COM_CN+ "/wireless/account/editNickName";

    /**
     * The order page of an item: order type, item id, user id, adviser id, app version, pay types.
     */
    public static final String ORDER = ApiHost.ITOUGU_JRJ_COM_CN + "/order/order.jspa?type=%s&id=%s&userid=%s&adviserid=%s&appver=%s&paytype=%s";

}
