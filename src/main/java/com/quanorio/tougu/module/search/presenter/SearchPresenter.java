/*
 * Sends the seven search fields as request parameters to ApiEndpoint.SEARCH and parses the answer
 * into T. T is found by reflection on the generic superclass of the runtime class, so the
 * presenter must be made through a subclass that names T, such as an anonymous new
 * SearchPresenter<X>(host) {}. Created directly, its superclass is not parameterized and the cast
 * throws.
 */
package com.quanorio.tougu.module.search.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiEndpoint;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

/**
 * A keyword search of one kind (stype adviser, view or ques); the answer is parsed into the result
 * class that the subclass names as T.
 */
public class SearchPresenter<T> extends BasePresenter {

	public SearchPresenter(RequestHost host) {
		super(host);
	}

	public void search(String stype, String keyword, int from, int size, int days, boolean isphrase, boolean issort,
			final boolean showDialog) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("stype", stype);
		params.put("keyword", keyword);
		params.put("from", String.valueOf(from));
		params.put("size", String.valueOf(size));
		params.put("days", String.valueOf(days));
		// The booleans are sent as the text "true" or "false".
		params.put("isphrase", String.valueOf(isphrase));
		params.put("issort", String.valueOf(issort));
		// Takes the first type argument of the direct superclass only. A subclass of a subclass
		// that does not name T itself fails here.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		send(new JsonRequest<T>(0, ApiEndpoint.SEARCH, params, new RequestHandlerListener<T>(getContext()) {
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (showDialog) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String id, T result) {
				onSearched(result);
			}

			@Override
			public void onFailure(String id, int code, String msg, Object parsed) {
				// Failures call onError without the code or message.
				onError();
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				hideDialog(request);
			}
		}, (Class<?>) type));
	}

	public void onSearched(T result) {
	}

	public void onError() {
	}
}
