/*
 * Sends the user's group edits as form POSTs through one private helper and reports each outcome
 * through a hook that subclasses override. Every call builds a fresh parameter map holding userid,
 * adds its own fields, and wraps a JsonRequest. Its listener captures the call's own arguments, so
 * a hook gets back the values that were sent rather than values read from the answer. Add, delete
 * and rename show the server's message on failure; the other calls leave failures to the
 * listener's default handling. The URLs share IMyStockNewPresenter.HOST, so both presenters
 * address the same service.
 */
package com.quanorio.tougu.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.newstock.GroupAddResult;
import com.quanorio.tougu.net.result.newstock.GroupProfitResult;
import com.quanorio.tougu.stock.dao.MyStockCombination;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

/**
 * The user's my-stock groups on the server: add, delete, rename, order (sn), visibility. Each
 * answer comes back through the on... methods, which do nothing here.
 */
public class IMyStockGroupPresenter extends BasePresenter {

	public static final String GROUP_ADD = IMyStockNewPresenter.HOST + "/mystock/group/add";
	public static final String GROUP_DEL = IMyStockNewPresenter.HOST + "/mystock/group/del";
	public static final String GROUP_RENAME = IMyStockNewPresenter.HOST + "/mystock/group/rename";
	public static final String GROUP_SN = IMyStockNewPresenter.HOST + "/mystock/group/sn";
	public static final String GROUP_UPDATE = IMyStockNewPresenter.HOST + "/mystock/group/update";

	public IMyStockGroupPresenter(RequestHost host) {
		super(host);
	}

	private <T extends BaseResultWeb> void post(String url, Map<String, String> params, Class<T> clazz,
			RequestHandlerListener<T> listener) {
		// Every group edit is a POST whose params become the request's form fields. The answer is
		// parsed into clazz and handed to the listener.
		send(new JsonRequest<T>(Request.Method.POST, url, params, listener, clazz));
	}

	private Map<String, String> params(String userId) {
		// A new map is built on every call, so fields added for one request never show up in
		// another.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		return params;
	}

	public void groupAdd(final String userId, final String groupName, final int pos) {
		Map<String, String> params = params(userId);
		params.put("groupName", groupName);
		// pos is not sent to the server. It only rides along to onGroupAddSuccess, next to the
		// server's GroupAddResult.
		post(GROUP_ADD, params, GroupAddResult.class, new RequestHandlerListener<GroupAddResult>(getContext()) {
			@Override
			public void onSuccess(String id, GroupAddResult result) {
				onGroupAddSuccess(userId, groupName, pos, result);
			}

			@Override
			public void onFailure(String url, int code, String msg, Object parsed) {
				showToast(msg);
			}
		});
	}

	public void groupDel(final MyStockCombination group) {
		Map<String, String> params = params(group.getUserid());
		// The numeric group id is sent as its decimal text.
		params.put("groupid", String.valueOf(group.getGroupid()));
		post(GROUP_DEL, params, BaseResultWeb.class, new RequestHandlerListener<BaseResultWeb>(getContext()) {
			@Override
			public void onSuccess(String id, BaseResultWeb result) {
				onGroupDelSuccess(group, result);
			}

			@Override
			public void onFailure(String url, int code, String msg, Object parsed) {
				showToast(msg);
			}
		});
	}

	public void groupRename(final String userId, final String groupId, final String newName) {
		Map<String, String> params = params(userId);
		params.put("groupid", groupId);
		params.put("groupName", newName);
		post(GROUP_RENAME, params, BaseResultWeb.class, new RequestHandlerListener<BaseResultWeb>(getContext()) {
			@Override
			public void onSuccess(String id, BaseResultWeb result) {
				// The hook receives userId, groupId and newName exactly as they were sent; the
				// result body is not passed on.
				onGroupRenamed(userId, groupId, newName);
			}

			@Override
			public void onFailure(String url, int code, String msg, Object parsed) {
				showToast(msg);
			}
		});
	}

	/** Gives one group a new sn (its place in the list). */
	public void groupUpdatesn(final String userId, final MyStockCombination group, final int sn) {
		Map<String, String> params = params(userId);
		// Uses the same groupids and sns keys as the batch form, each holding a single value, for
		// example groupids "12" and sns "3".
		params.put("groupids", String.valueOf(group.getGroupid()));
		params.put("sns", String.valueOf(sn));
		post(GROUP_SN, params, BaseResultWeb.class, new RequestHandlerListener<BaseResultWeb>(getContext()) {
			@Override
			public void onSuccess(String id, BaseResultWeb result) {
				// Unlike add, delete and rename, this call has no onFailure override, so no toast
				// is shown here on failure.
				onGroupUpdatesnSuccess(userId, group, sn);
			}
		});
	}

	/** Gives the groups (ids joined by commas) their sns (joined the same way). */
	public void groupUpdatesn(String userId, String groupIds, String sns) {
		Map<String, String> params = params(userId);
		params.put("groupids", groupIds);
		params.put("sns", sns);
		// The listener has no overrides, so no hook is called on success. The batch pairs ids and
		// sns by position: groupIds "12,15" with sns "0,1" send both strings as they are.
		post(GROUP_SN, params, BaseResultWeb.class, new RequestHandlerListener<BaseResultWeb>(getContext()));
	}

	public void groupUpdate(final String userId, final String groupId, final int groupVisId) {
		Map<String, String> params = params(userId);
		params.put("groupid", groupId);
		// groupVisId goes as decimal text. As with the single groupUpdatesn, a failure shows no
		// toast from this class.
		params.put("groupVisId", String.valueOf(groupVisId));
		post(GROUP_UPDATE, params, BaseResultWeb.class, new RequestHandlerListener<BaseResultWeb>(getContext()) {
			@Override
			public void onSuccess(String id, BaseResultWeb result) {
				onGroupUpdateSuccess(userId, groupId, groupVisId, result);
			}
		});
	}

	public void onGroupAddSuccess(String userId, String groupName, int pos, GroupAddResult result) {
	}

	public void onGroupDelSuccess(MyStockCombination group, BaseResultWeb result) {
	}

	public void onGroupRenamed(String userId, String groupId, String newName) {
	}

	public void onGroupUpdatesnSuccess(String userId, MyStockCombination group, int sn) {
	}

	public void onGroupUpdateSuccess(String userId, String groupId, int groupVisId, BaseResultWeb result) {
	}

	public void onGroupProfitSuccess(String userId, String groupId, GroupProfitResult result) {
	}

	public void onGroupProfitEnd() {
	}
}
