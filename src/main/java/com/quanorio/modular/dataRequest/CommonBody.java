package com.quanorio.modular.dataRequest;

/**
 * A body of the quote socket protocol (request or answer); each kind of data is a subclass.
 */
public class CommonBody {

	/** 请求包体的长度（字节） */
	protected int reqBodyLength;

	public int getReqBodyLength() {
		return reqBodyLength;
	}

	/** 把请求包体写入 buffer 的 offset 处；没有请求内容的包体写不出 */
	public boolean copyBytesReqBody(byte[] buffer, int offset) {
		return false;
	}

	/** 从返回包的 offset 处解析包体；没有返回内容的包体解析不出 */
	public boolean parseRetBody(byte[] buffer, int offset) {
		return false;
	}

	/** JSON 返回包：包体长 length 字节 */
	public boolean parseRetBody(byte[] buffer, int offset, int length) {
		return parseRetBody(buffer, offset);
	}
}
