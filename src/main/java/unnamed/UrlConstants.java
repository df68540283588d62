package unnamed;

public class UrlConstants {

    /**
     * Fixed when the class initializes; later changes to the host are not seen.
     */
    public static final String UPDATE_NIKENAME = ApiHost.MAPI_ITOUGU_JRJ_COM_CN+ "/wireless/account/editNickName";

    /**
     * The H5 order page: product type, product id, user id, name, app version, pay types.
     */
    public static final String ORDER = ApiHost.ITOUGU_JRJ_COM_CN + "/order/confirm.jspa?type=%s&id=%s&userId=%s&name=%s&appver=%s&payType=%s";

}
