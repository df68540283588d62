package com.quanorio.tougu.layout.self.data;

import unnamed.bct;

public class FansList extends bct{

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
