/*
 * Holds one id string and three floats, rsi6, rsi12 and rsi24, at field numbers 1 to 4 of a
 * protobuf message. parseFrom fills a new instance through the inherited parse and readField.
 * writeTo emits, in field-number order, only the fields has marks present. Getters return "" and
 * 0.0f for anything not read, so has is what tells an absent value from a real zero.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$Rsi extends HqMessage implements HqInterface$RsiOrBuilder {
	public static final int ID_FIELD_NUMBER = 1;
	public static final int RSI6_FIELD_NUMBER = 2;
	public static final int RSI12_FIELD_NUMBER = 3;
	public static final int RSI24_FIELD_NUMBER = 4;
	static final HqInterface$Rsi DEFAULT = new HqInterface$Rsi();

	private String id = "";
	private float rsi6;
	private float rsi12;
	private float rsi24;

	public static HqInterface$Rsi parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$Rsi(), data);
	}

	public HqInterface$Rsi getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasId() {
		return has(ID_FIELD_NUMBER);
	}

	public String getId() {
		return id;
	}

	/**
	 * Encodes the current id to UTF-8 on every call, producing a new ByteString each time.
	 */
	public ByteString getIdBytes() {
		return ByteString.copyFromUtf8(id);
	}

	public boolean hasRsi6() {
		return has(RSI6_FIELD_NUMBER);
	}

	public float getRsi6() {
		return rsi6;
	}

	public boolean hasRsi12() {
		return has(RSI12_FIELD_NUMBER);
	}

	public float getRsi12() {
		return rsi12;
	}

	public boolean hasRsi24() {
		return has(RSI24_FIELD_NUMBER);
	}

	public float getRsi24() {
		return rsi24;
	}

	/**
	 * Each case consumes exactly one value, and floats are read as fixed 32-bit values. A repeated
	 * number overwrites the earlier value. Any other number returns false for the caller to
	 * handle.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case ID_FIELD_NUMBER:
			id = in.readString();
			return true;
		case RSI6_FIELD_NUMBER:
			rsi6 = in.readFloat();
			return true;
		case RSI12_FIELD_NUMBER:
			rsi12 = in.readFloat();
			return true;
		case RSI24_FIELD_NUMBER:
			rsi24 = in.readFloat();
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(ID_FIELD_NUMBER))
			out.writeString(ID_FIELD_NUMBER, id);
		if (has(RSI6_FIELD_NUMBER))
			out.writeFloat(RSI6_FIELD_NUMBER, rsi6);
		if (has(RSI12_FIELD_NUMBER))
			out.writeFloat(RSI12_FIELD_NUMBER, rsi12);
		if (has(RSI24_FIELD_NUMBER))
			out.writeFloat(RSI24_FIELD_NUMBER, rsi24);
	}
}
