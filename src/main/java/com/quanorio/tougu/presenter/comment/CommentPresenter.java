/*
 * Turns each comment operation into a JSON request passed to the inherited send. The URL is built
 * by String.format from a CommentUrls template, and list and post calls also send a string
 * parameter map. Each listener logs the URL and shows and hides a loading dialog when
 * isShowLoading is true. On success it hands the parsed result, or its data, to an empty hook
 * method that an overriding class uses to update its view. Most failures run the base listener and
 * show the server message as a toast; a deleted comment on the reply list gets a tip dialog
 * instead.
 */
package com.quanorio.tougu.presenter.comment;

import android.util.Log;

import com.quanorio.tougu.activity.comment.CommentUtil;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.comment.AddCommentResult;
import com.quanorio.tougu.net.result.comment.CommentReplyResult;
import com.quanorio.tougu.net.result.comment.CommentResult;
import com.quanorio.tougu.net.result.comment.DeleteCommentResult;
import com.quanorio.tougu.net.result.comment.PraiseCommentResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommentUrls;
import unnamed.JsonRequest;
import unnamed.RequestHost;

public class CommentPresenter extends BaseCommentPresenter {
	
	/**
	 * Private, so code outside this class must use the three-argument constructor and supply
	 * bizType and appItemId.
	 */
	private CommentPresenter(RequestHost uiInterfaceImp) {
		super(uiInterfaceImp);
	}
	
	public CommentPresenter(RequestHost uiInterfaceImp, int bizType, String appItemId) {
		super(uiInterfaceImp, bizType, appItemId);
	}

	@Override
	public void gotoCommentDetailActivity(String appItemTitle, String appItemUrl) {
		// Passes the stored item identity with the title and URL so the detail screen addresses
		// the same item.
		CommentUtil.gotoCommentDetailActivity(getContext(), bizType, appItemId, appItemTitle, appItemUrl);
	}
	
	@Override
	public boolean doLogin() {
		return CommentUtil.doLogin(getContext());
	}
	
	/**
	 * Empty success hook for getComments; this class does nothing else with the result, so an
	 * override must consume it.
	 */
	public void getCommentData(CommentResult data) {
		
	}
	
	public void getCommentDataFail() {
		
	}
	
	/**
	 * 获取评论列表
	 * 
	 * @param isShowLoading
	 */
	@Override
	public void getComments(boolean isShowLoading, int pageSize, int currentPage,
			int type, int orderType, String uuid) {
		// Numbers are sent as strings because the map holds Strings; e.g. page 2 of size 20 sends
		// currentPage "2" and pageSize "20".
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", currentPage + "");
		params.put("pageSize", pageSize + "");
		params.put("type", type + "");
		params.put("orderType", orderType + "");
		// The uuid goes out under key "v"; a null uuid puts a null value into the HashMap.
		params.put("v", uuid);
		// The template is filled in order with APP_ID, bizType and appItemId, so its placeholders
		// must follow that order; the body is parsed as CommentResult.
		send(new JsonRequest<CommentResult>(0, String
				.format(CommentUrls.QUERY_COMMENT_URL, APP_ID, bizType,
						appItemId), params,
				new RequestHandlerListener<CommentResult>(getContext()) {

					@Override
					public void onSuccess(String flag, CommentResult result) {
						Log.i("test", String.format("onSuccess data = %s",
								result));
						getCommentData(result);
					}

					@Override
					public void onStart(Request request) {
						super.onStart(request);
						Log.i("test",
								String.format("request = %s",
										request.getUrl()));
						// The listener captures isShowLoading, so the same flag decides showing
						// here and hiding in onEnd, keeping each dialog paired with its request.
						if (isShowLoading) {
							showDialog(request);
						}
					}

					@Override
					public void onFailure(String flag, int failureType,
							String str, Object obj) {
						super.onFailure(flag, failureType, str, obj);
						Log.i(
								"test",
								"onFailure code = " + failureType + ", str = "
										+ str + ", obj = " + obj);
						// Unlike the post, like and delete calls, a list failure also notifies the
						// view through a hook, then shows str as a toast.
						getCommentDataFail();
						showToast(str);
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						if (isShowLoading) {
							hideDialog(request);
						}
					}

				}, CommentResult.class));
	}

	public void getReplyData(CommentReplyResult data) {

	}

	public void getReplyDataFail() {

	}
	
	/**
	 * 获取回复列表
	 * 
	 * @param isShowLoading
	 */
	
	@Override
	public void getReplys(boolean isShowLoading, String commentId, int pageSize,
			int currentPage, int type, int orderType, String uuid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", pageSize + "");
		params.put("currentPage", currentPage + "");
		params.put("type", type + "");
		params.put("orderType", orderType + "");
		params.put("v", uuid);
		// Same parameters as getComments, but the template takes a fourth argument, commentId,
		// after APP_ID, bizType and appItemId.
		send(new JsonRequest<CommentReplyResult>(0, String.format(CommentUrls.QUERY_SUBCOMMENT_URL, APP_ID, bizType, appItemId, commentId), params, new RequestHandlerListener<CommentReplyResult>(
				getContext()) {
			@Override
			public void onSuccess(String flag, CommentReplyResult result) {
				Log.i("test", String.format("onSuccess data = %s", result));
				getReplyData(result);
			}

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				Log.i("test", String.format("request = %s", request.getUrl()));
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onFailure(String flag, int failureType, String str, Object obj) {
				// super.onFailure runs only in the else branch: for error code 210 the tip dialog
				// is the whole response, with no base handling, no getReplyDataFail and no toast.
				Log.i("test", "onFailure code = " + failureType + ", str = " + str + ", obj = " + obj);
				// 210: 评论已被删除
				if (obj != null && obj instanceof CommentReplyResult && 210 == ((CommentReplyResult) obj).getErrCode()) {
					CommentUtil.showDeletedTipDialog(CommentPresenter.this.getContext(), str);
				} else {
					super.onFailure(flag, failureType, str, obj);
					getReplyDataFail();
					showToast(str);
				}
			}
			
			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if (isShowLoading) {
					hideDialog(request);
				}
			}
			
		}, CommentReplyResult.class));
	}

	/**
	 * 发评论、回复
	 * 
	 * @param replyRootId
	 *            被评论的评论的ID
	 * @param replyToId
	 *            被评论id
	 */
	@Override
	public void addComment(boolean isShowLoading, String itemTitle,
			String itemUrl, String content, String replyRootId,
			String replyToId, int type, String receiverId,
			String senderName, String receiverName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemTitle", itemTitle);
		params.put("itemUrl", itemUrl);
		params.put("content", content);
		params.put("replyRootId", replyRootId);
		params.put("replyToId", replyToId);// 被评论id
		params.put("type", type + "");
		params.put("receiverId", receiverId);
		params.put("senderName", senderName);
		params.put("receiverName", receiverName);
		// Posting passes request type 1 where the query calls pass 0, and sends all nine fields in
		// the map; null arguments become null map values.
		send(new JsonRequest<AddCommentResult>(1, String.format(CommentUrls.ADD_COMMENT_URL, APP_ID, bizType, appItemId), params, new RequestHandlerListener<AddCommentResult>(
				getContext()) {

			@Override
			public void onSuccess(String flag, AddCommentResult result) {
				Log.i("test", String.format("onSuccess data = %s", result));
				// Only result.getData() reaches onCommentAdded; the wrapper result is not kept.
				onCommentAdded(result.getData());
			}

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				Log.i("test", String.format("request = %s", request.getUrl()));
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onFailure(String flag, int failureType, String str, Object obj) {
				super.onFailure(flag, failureType, str, obj);
				Log.i("test", "onFailure code = " + failureType + ", str = " + str + ", obj = " + obj);
				// There is no failure hook here, so the view learns of a failed post only through
				// the toast and the base listener.
				showToast(str);
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if (isShowLoading) {
					hideDialog(request);
				}
			}

		}, AddCommentResult.class));
	}
	
	/**
	 * 获取发评论返回结果
	 * 
	 * @param data
	 */
	public void onCommentAdded(AddCommentResult.AddCommentData data) {

	}
	
	/**
	 * 完成点赞
	 * 
	 * @param isShowLoading
	 * @param appItemId
	 * @param subCmtId
	 * @param karma
	 */
	@Override
	public void addCommentPraise(boolean isShowLoading, String appItemId,
			String subCmtId, int karma) {
		// The appItemId parameter shadows the field, so the like URL is formatted from the
		// caller's value, subCmtId and karma alone, without APP_ID or bizType, and no parameter
		// map is sent.
		send(new JsonRequest<PraiseCommentResult>(0, String.format(CommentUrls.LIKE_COMMENT_URL, appItemId, subCmtId, karma), new RequestHandlerListener<PraiseCommentResult>(getContext()) {

			@Override
			public void onSuccess(String flag, PraiseCommentResult result) {
				Log.i("test", String.format("onSuccess data = %s", result));
				onCommentPraiseAdded(result.getData());
			}

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				Log.i("test", String.format("request = %s", request.getUrl()));
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onFailure(String flag, int failureType, String str, Object obj) {
				super.onFailure(flag, failureType, str, obj);
				Log.i("test", "onFailure code = " + failureType + ", str = " + str + ", obj = " + obj);
				showToast(str);
			}
			
			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if (isShowLoading) {
					hideDialog(request);
				}
			}
			
		}, PraiseCommentResult.class));
	}
	
	/**
	 * 获取评论点赞返回结果
	 * 
	 * @param data
	 */
	public void onCommentPraiseAdded(PraiseCommentResult.PraiseCommentData data) {

	}
	
	/**
	 * 删除自己的评论
	 * 
	 * @param isShowLoading
	 * @param sourceId
	 * @param subId
	 */
	@Override
	public void deleteComment(boolean isShowLoading,
			String sourceId, String subId) {
		// The delete template takes five arguments in order: APP_ID, bizType, appItemId, then
		// sourceId and subId.
		send(new JsonRequest<DeleteCommentResult>(0, String.format(CommentUrls.DELETE_COMMENT_URL, APP_ID, bizType, appItemId, sourceId, subId), new RequestHandlerListener<DeleteCommentResult>(
				getContext()) {

			@Override
			public void onSuccess(String flag, DeleteCommentResult result) {
				Log.i("test", String.format("onSuccess data = %s", result));
				// Success for any sourceId and subId pair is reported through onReplyDeleted with
				// the result's data.
				onReplyDeleted(result.getData());
			}

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				Log.i("test", String.format("request = %s", request.getUrl()));
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onFailure(String flag, int failureType, String str, Object obj) {
				super.onFailure(flag, failureType, str, obj);
				Log.i("test", "onFailure code = " + failureType + ", str = " + str + ", obj = " + obj);
				showToast(str);
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if (isShowLoading) {
					hideDialog(request);
				}
			}

		}, DeleteCommentResult.class));
	}
	
	/**
	 * 获取回复删除返回结果
	 * 
	 * @param data
	 */
	public void onReplyDeleted(DeleteCommentResult.DeleteCommentData data) {

	}

}
