/*
 * Declares no fields. readField returns false for every number, so each field in the input goes
 * back to the caller. writeTo writes nothing, so an instance serializes to zero bytes. parseFrom
 * still passes the input through the inherited parse.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * The answer of /mystock/add and /mystock/delete; its callers read no field of it.
 */
public final class HqInterface$SecurityAddErrorCodeList extends HqMessage {
	static final HqInterface$SecurityAddErrorCodeList DEFAULT = new HqInterface$SecurityAddErrorCodeList();

	public static HqInterface$SecurityAddErrorCodeList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$SecurityAddErrorCodeList(), data);
	}

	public HqInterface$SecurityAddErrorCodeList getDefaultInstanceForType() {
		return DEFAULT;
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		return false;
	}

	public void writeTo(CodedOutputStream out) throws IOException {
	}
}
