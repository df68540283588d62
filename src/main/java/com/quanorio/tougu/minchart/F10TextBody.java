/*
 * Builds the binary request for one F10 text item and decodes its reply. copyBytesReqBody writes
 * the stock code and item id, and parseRetBody reads the item name and text that F10JasonFactory
 * later dispatches on.
 */
package com.quanorio.tougu.minchart;

import com.quanorio.modular.data.DataType.StockCode;
import com.quanorio.modular.dataRequest.CommonBody;

/**
 * 请求文本F10数据
 */
public class F10TextBody extends CommonBody {

	/**
	 * A 33-byte name field plus a 4-byte text length; shorter input is rejected.
	 */
	public static final int MIN_RET_LENGTH = 32 + 1 + 4;

	/**
	 * F10数据子项名
	 */
	public String reqF10ItemId;
	/**
	 * 股票数据
	 */
	public StockCode reqStockCode;

	public F10TextBody() {
		reqBodyLength = 41;

	}

	@Override
	public boolean copyBytesReqBody(byte[] dst, int dst_offset) {
		if (dst == null || dst.length - dst_offset < reqBodyLength) {
			return false;
		}
		reqStockCode.copyBytes(dst, dst_offset);
		// The stock code takes the first 8 bytes, and the item id follows it.
		dst_offset += 8;
		Utility.utilFuncAsciiString2Bytes(dst, dst_offset, reqF10ItemId);
		return true;
	}

	/**
	 * 解析响应数据
	 */
	@Override
	public boolean parseRetBody(byte[] src, int src_offset) {
		// 数据解析
		if (src == null || src.length - src_offset < MIN_RET_LENGTH) {
			return false;
		}
		// 33字节：F10文本数据子项名称，UNICODE字符串
		str_RetF10ItemName = Utility.utilFuncUnicodeByte2String(src, src_offset, 32);
		// Skips the whole 33-byte field, though only 32 bytes are decoded as the name.
		src_offset += 33;
		i_retF10TextLen = Utility.utilFuncByte2int(src, src_offset);
		src_offset += 4;
		// Rejects a declared text length larger than the bytes that remain.
		if (src.length - src_offset < i_retF10TextLen) {
			return false;
		}
		str_RetF10Text = Utility.utilFuncUnicodeByte2String(src, src_offset, i_retF10TextLen);
		src_offset += i_retF10TextLen;
		return true;
	}

	/**
	 * F10文本数据长度
	 */
	public int i_retF10TextLen;
	/**
	 * F10文本数据子项标识
	 */
	public String str_RetF10ItemName;
	/**
	 * F10文本数据
	 */
	public String str_RetF10Text;
}
