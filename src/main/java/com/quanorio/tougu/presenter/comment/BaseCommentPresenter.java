/*
 * Abstract base for comment presenters. It holds the business type and item id that name the item
 * whose comments are addressed. It declares the list, reply, post, like and delete operations a
 * concrete presenter must supply, and gives navigation and login no-op defaults.
 */
package com.quanorio.tougu.presenter.comment;

import unnamed.BasePresenter;
import unnamed.RequestHost;

/**
 * 评论、回复以及点赞需要继承的PresenterBase
 */
public abstract class BaseCommentPresenter extends BasePresenter {

	// 评论业务类型
	protected int bizType;
	// 评论应用项id
	protected String appItemId;
	// 应用id
	protected static final String APP_ID = "201410221";
	
	/**
	 * Leaves bizType at 0 and appItemId at null; only subclasses that never build item URLs can
	 * safely use this alone.
	 */
	public BaseCommentPresenter(RequestHost uiInterfaceImp) {
		super(uiInterfaceImp);
	}
	
	/**
	 * Delegates first so the host is registered by the base, then records the item identity the
	 * subclass formats into its request URLs.
	 */
	public BaseCommentPresenter(RequestHost uiInterfaceImp, int bizType, String appItemId) {
		this(uiInterfaceImp);
		this.bizType = bizType;
		this.appItemId = appItemId;
	}
	
	/**
	 * 去评论页
	 */
	public void gotoCommentDetailActivity(String appItemTitle, String appItemUrl) {
		
	}
	
	/**
	 * 登录
	 */
	public boolean doLogin() {
		// Default reports not logged in; CommentPresenter replaces it with CommentUtil.doLogin.
		return false;
	}
	
	/**
	 * 获取评论列表
	 * @param isShowLoading
	 */
	public abstract void getComments(boolean isShowLoading, int pageSize, int currentPage, int type, int orderType, String uuid);
	
	/**
	 * 获取回复列表
	 * @param isShowLoading
	 * @param commentId
	 */
	public abstract void getReplys(boolean isShowLoading, String commentId, int pageSize, int currentPage, int type, int orderType, String uuid);
	
	/**
	 * 发评论、回复
	 */
	public abstract void addComment(boolean isShowLoading, String itemTitle, String itemUrl, String content, String replyRootId, String replyToId, int type, String receiverId, String senderName, String receiverName);
	
	/**
	 * 点赞
	 * @param appId
	 */
	public abstract void addCommentPraise(boolean isShowLoading, String appId, String msgId, int lowestReplyId);
	
	/**
	 * 删除自己的评论
	 * @param isShowLoading
	 */
	public abstract void deleteComment(boolean isShowLoading, String sourceId, String subId);
}
