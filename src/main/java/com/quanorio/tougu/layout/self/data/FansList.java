/*
 * Response type extending TouguBaseResult whose payload is a Data holder wrapping a list of
 * FansItem rows, where FansItem reuses UserItem mapped to the ORMLite table user_detail_info.
 */
package com.quanorio.tougu.layout.self.data;

import com.j256.ormlite.table.DatabaseTable;
import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;

public class FansList extends TouguBaseResult{

	private Data data;

	/**
	 * Data is built here, so getData().getList() starts as an empty list rather than null until
	 * setData or setList replaces it.
	 */
	public FansList(){

		data = new Data( this );

	}

	public Data getData(){

		return data;
	}

	public void setData( Data data ){

		this.data = data;
	}

	public static class Data {

		private ArrayList< FansItem > list;

		final FansList fansList;

		public Data( FansList fansList ){

			this.fansList = fansList;
			this.list = new ArrayList< FansItem >();
		}

		public ArrayList< FansItem > getList(){

			return this.list;
		}

		public void setList( ArrayList< FansItem > list ){

			this.list = list;
		}
	}

	@DatabaseTable(tableName = "user_detail_info")
	public static class FansItem extends UserItem{

	}

}
