package unnamed;

public class UrlConstants {

    /**
     * Fixed when the class initializes; later changes to the host are not seen.
     */
    public static final String UPDATE_NIKENAME = ApiHost.MAPI_ITOUGU_JRJ_COM_CN+ "/wireless/account/editNickName";

}
