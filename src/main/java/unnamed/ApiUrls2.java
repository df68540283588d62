package unnamed;

/**
 * Adviser service URLs: follow, adviser home, neican, fans and group lists.
 */
public class ApiUrls2 {

	/** 关注/取消关注: adviser id, user id, 1 to follow or 0 to unfollow */
	public static final String ATTENTION = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/user/attention.jspa?adviserid=%s&userid=%s&type=%s";

	/** 组合成交记录: portfolio id, page, page size */
	public static final String CONCLUDES_PORTFOLIO = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/portfolio/concludes.jspa?pid=%s&pn=%s&ps=%s";

	/** 未签约粉丝: user id, cursor id, direction, page size */
	public static final String FUNSNOSIGNLISTURL = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/fans/nosignlist.jspa?userid=%s&id=%s&d=%s&ps=%s";

	/** 群组列表: whether all groups are wanted */
	public static final String GET_GROUP_LIST = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/im/grouplist.jspa?all=%s";

	/** 投顾主页: adviser id, user id */
	public static final String INVESTERHOMENEW = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/adviser/home.jspa?adviserid=%s&userid=%s";

	/** 我的内参: user id, page size; "&tid=" cursor may follow */
	public static final String MYNEICAN = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/neican/mylist.jspa?userid=%s&ps=%s";

	/** 投顾的内参: adviser id, user id, page size; "&tid=" cursor may follow */
	public static final String TOUGUNEICAN = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/neican/list.jspa?adviserid=%s&userid=%s&ps=%s";

	/** 内参详情: neican id, user id, page size; "&cid=" cursor may follow */
	public static final String XIANGNEICAN = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/neican/detail.jspa?tid=%s&userid=%s&ps=%s";
}
