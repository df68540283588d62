/*
 * Sends one request, with no parameters, to the fixed HOT_WORDS endpoint and hands the parsed
 * result to onSearched, an empty hook for subclasses. It has no end or error hook. When the
 * request ends, only the dialog is hidden, so a failure reaches no override here.
 */
package com.quanorio.tougu.module.search.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.search.HotWordSearchResult;

import unnamed.ApiEndpoint;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

/**
 * The words searched most, shown on the search page before anything is typed.
 */
public class HotWordsPresenter extends BasePresenter {

	public HotWordsPresenter(RequestHost host) {
		super(host);
	}

	public void search(final boolean showDialog) {
		send(new JsonRequest<HotWordSearchResult>(0, ApiEndpoint.HOT_WORDS, new RequestHandlerListener<HotWordSearchResult>(getContext()) {
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (showDialog) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String id, HotWordSearchResult result) {
				onSearched(result);
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				hideDialog(request);
			}
		}, HotWordSearchResult.class));
	}

	public void onSearched(HotWordSearchResult result) {
	}
}
