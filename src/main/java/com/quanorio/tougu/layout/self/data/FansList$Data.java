package com.quanorio.tougu.layout.self.data;

import java.util.ArrayList;

public class FansList$Data {

	private ArrayList< FansList$FansItem > list;

	final FansList fansList;

	public FansList$Data( FansList fansList ){

		this.fansList = fansList;
		// Starts as an empty list, not null. getList returns this same list rather than a copy, so
		// callers' changes show here.
		this.list = new ArrayList< FansList$FansItem >();
	}

	public ArrayList< FansList$FansItem > getList(){

		return this.list;
	}

	public void setList( ArrayList< FansList$FansItem > list ){

		this.list = list;
	}
}
