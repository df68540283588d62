package com.quanorio.tougu.layout.self.data;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class FansList extends TouguBaseResult{

	private FansList$Data data;

	/**
	 * Data is created eagerly, so getData is non-null unless setData is given null.
	 */
	public FansList(){

		data = new FansList$Data( this );

	}

	public FansList$Data getData(){

		return data;
	}

	public void setData( FansList$Data data ){

		this.data = data;
	}

}
