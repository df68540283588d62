package com.quanorio.modular.dataRequest;

import com.quanorio.modular.data.DataType.StockCode;

/**
 * The K-line answer of the quote socket protocol.
 */
public class KlineBody extends CommonBody {

	/** 价格的小数位数 */
	public int DecimalNum = 2;

	/** 请求：股票、周期（低 8 位）、复权、三条均线的参数与根数 */
	public StockCode reqStockCode;
	public short reqCycle;
	public short fuquan;
	public short reqMaParam1, reqMaParam2, reqMaParam3;
	public int reqNum;
}
