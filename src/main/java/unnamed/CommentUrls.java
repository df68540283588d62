package unnamed;

/**
 * The comment service's addresses. The format arguments follow CommentPresenter's order:
 * appId, bizType, appItemId (then commentId, or sourceId and subId); praise takes appItemId,
 * subCmtId and karma.
 */
public class CommentUrls {
	public static final String Host = ApiHost.ITOUGU_JRJ_COM_CN + "/comment";
	public static final String QUERY_COMMENT_URL = Host + "/%s/%d/%s/list.jspa";
	public static final String QUERY_SUBCOMMENT_URL = Host + "/%s/%d/%s/replies/%s.jspa";
	public static final String ADD_COMMENT_URL = Host + "/%s/%d/%s/add.jspa";
	public static final String LIKE_COMMENT_URL = Host + "/praise/%s/%s/%d.jspa";
	public static final String DELETE_COMMENT_URL = Host + "/%s/%d/%s/delete/%s/%s.jspa";
}
