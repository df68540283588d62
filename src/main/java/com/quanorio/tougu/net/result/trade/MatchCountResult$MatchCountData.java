package com.quanorio.tougu.net.result.trade;

public class  MatchCountResult$MatchCountData{

	private int matchSum;

	public int getMatchSum() {
		return matchSum;
	}

	public void setMatchSum(int matchSum) {
		this.matchSum = matchSum;
	}
	
	


}
