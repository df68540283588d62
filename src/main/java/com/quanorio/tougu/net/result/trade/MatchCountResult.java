package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class MatchCountResult extends BaseResultWeb {

	private MatchCountResult$MatchCountData data;

	public MatchCountResult$MatchCountData getData() {
		return data;
	}

	public void setData(MatchCountResult$MatchCountData data) {
		this.data = data;
	}
	
}
