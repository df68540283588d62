/*
 * Holds one id string and three float values, macd, diff and dea, as a protobuf message with field
 * numbers 1 to 4. parseFrom gives a new instance and the bytes to the inherited parse, which hands
 * each field to readField. writeTo writes back only the fields whose numbers has reports as
 * present. Getters return "" and 0.0f for any field that was never read.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$Macd extends HqMessage implements HqInterface$MacdOrBuilder {
	public static final int ID_FIELD_NUMBER = 1;
	public static final int MACD_FIELD_NUMBER = 2;
	public static final int DIFF_FIELD_NUMBER = 3;
	public static final int DEA_FIELD_NUMBER = 4;
	static final HqInterface$Macd DEFAULT = new HqInterface$Macd();

	private String id = "";
	private float macd;
	private float diff;
	private float dea;

	public static HqInterface$Macd parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$Macd(), data);
	}

	public HqInterface$Macd getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasId() {
		return has(ID_FIELD_NUMBER);
	}

	public String getId() {
		return id;
	}

	public ByteString getIdBytes() {
		return ByteString.copyFromUtf8(id);
	}

	public boolean hasMacd() {
		return has(MACD_FIELD_NUMBER);
	}

	public float getMacd() {
		return macd;
	}

	public boolean hasDiff() {
		return has(DIFF_FIELD_NUMBER);
	}

	public float getDiff() {
		return diff;
	}

	public boolean hasDea() {
		return has(DEA_FIELD_NUMBER);
	}

	public float getDea() {
		return dea;
	}

	/**
	 * Returns true when the number belongs to this message and its value was consumed. Any other
	 * number returns false, so the caller deals with that field. A number seen twice overwrites
	 * the earlier value.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case ID_FIELD_NUMBER:
			id = in.readString();
			return true;
		case MACD_FIELD_NUMBER:
			macd = in.readFloat();
			return true;
		case DIFF_FIELD_NUMBER:
			diff = in.readFloat();
			return true;
		case DEA_FIELD_NUMBER:
			dea = in.readFloat();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Floats go out through writeFloat as fixed 32-bit values, so each one takes four bytes plus
	 * its tag whatever its size.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(ID_FIELD_NUMBER))
			out.writeString(ID_FIELD_NUMBER, id);
		if (has(MACD_FIELD_NUMBER))
			out.writeFloat(MACD_FIELD_NUMBER, macd);
		if (has(DIFF_FIELD_NUMBER))
			out.writeFloat(DIFF_FIELD_NUMBER, diff);
		if (has(DEA_FIELD_NUMBER))
			out.writeFloat(DEA_FIELD_NUMBER, dea);
	}
}
