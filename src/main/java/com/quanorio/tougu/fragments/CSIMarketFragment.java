/*
 * Loads one ranking of securities from the quote server and shows each one as a formatted text
 * row. onCreateView builds a plain ListView with a string adapter and triggers onLoad, which posts
 * an empty protobuf RankList body and parses the reply as an HqPackage. The hooks rankType and
 * rank pick the URL segment and the matching list in the reply, so a subclass such as
 * FundMarketFragment switches to another ranking by overriding both together.
 */
package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$IncRank;
import com.quanorio.tougu.net.result.tougu.HqInterface$InduSecuritySummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$RankList;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.volley.StreamRequest;

import java.util.Locale;

/**
 * The market page "沪深A股" of NewStockMarket: the A shares of both markets ranked by their change
 * (/rank/detail/inc/all), one row each with name, code, price and change.
 */
public class CSIMarketFragment extends BaseFragment {

	protected ListView listView;
	protected ArrayAdapter<String> adapter;

	protected String rankType() {
		return "inc";
	}

	protected HqInterface$IncRank rank(HqInterface$RankList list) {
		return list.getIncRank();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		listView = new ListView(getContext());
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		setContent(listView);
		onLoad();
		return view;
	}

	@Override
	protected void onLoad() {
		String url = String.format("http://quotes.example/rank/detail/%s/all?order=desc", rankType());
		send(new StreamRequest<byte[]>(StreamRequest.METHOD_POST_PROTOBUF, url,
				HqInterface$RankList.newBuilder().build().toByteArray(), new RequestHandlerListener<byte[]>(getContext()) {
					@Override
					public void onSuccess(String id, byte[] bytes) {
						try {
							HqInterface$HqPackage pack = HqInterface$HqPackage.parseFrom(bytes);
							// On any error code the previous rows stay as they are; only a
							// successful reply clears and refills them.
							if (pack.getRetCode() != HqInterface$RetCode.NoError) {
								return;
							}
							adapter.clear();
							for (HqInterface$InduSecuritySummary item : rank(pack.getRankList()).getItemList()) {
								// The change value is printed as given, with an explicit sign and
								// two decimals: 1.234 becomes "+1.23%" and -0.5 becomes "-0.50%".
								adapter.add(String.format(Locale.CHINA, "%s %s  %.2f  %+.2f%%", item.getSecurityName(),
										item.getSecurityCode(), item.getLastPx(), item.getPxIncRadio()));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
	}
}
