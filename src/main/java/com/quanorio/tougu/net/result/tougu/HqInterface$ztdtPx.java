/*
 * Holds four float values, each with its own presence bit, and converts them to and from protobuf
 * wire bytes. readField reads each value as a 4-byte float and read marks it present. writeTo
 * writes the present ones in field-number order, and Builder sets value and bit together.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$ztdtPx extends HqMessage implements HqInterface$ztdtPxOrBuilder {
	public static final int HIGH_LIMIT_FIELD_NUMBER = 1;
	public static final int LOW_LIMIT_FIELD_NUMBER = 2;
	public static final int NLAST_PX_FIELD_NUMBER = 3;
	public static final int NPRE_CLOSE_PX_FIELD_NUMBER = 4;
	/**
	 * Shared empty instance: nothing present, every value 0f.
	 */
	static final HqInterface$ztdtPx DEFAULT = new HqInterface$ztdtPx();

	/**
	 * All four default to 0f, so a has method, not the getter, tells whether the value arrived.
	 */
	private float highLimit;
	private float lowLimit;
	private float nLastPx;
	private float nPreClosePx;

	public static HqInterface$ztdtPx parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$ztdtPx(), data);
	}

	public HqInterface$ztdtPx getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasHighLimit() {
		return has(HIGH_LIMIT_FIELD_NUMBER);
	}

	public float getHighLimit() {
		return highLimit;
	}

	public boolean hasLowLimit() {
		return has(LOW_LIMIT_FIELD_NUMBER);
	}

	public float getLowLimit() {
		return lowLimit;
	}

	public boolean hasNLastPx() {
		return has(NLAST_PX_FIELD_NUMBER);
	}

	public float getNLastPx() {
		return nLastPx;
	}

	public boolean hasNPreClosePx() {
		return has(NPRE_CLOSE_PX_FIELD_NUMBER);
	}

	public float getNPreClosePx() {
		return nPreClosePx;
	}

	/**
	 * Only numbers 1 to 4 are accepted, and HqMessage.read skips any other field. A repeated
	 * number overwrites the earlier value.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case HIGH_LIMIT_FIELD_NUMBER:
			highLimit = in.readFloat();
			return true;
		case LOW_LIMIT_FIELD_NUMBER:
			lowLimit = in.readFloat();
			return true;
		case NLAST_PX_FIELD_NUMBER:
			nLastPx = in.readFloat();
			return true;
		case NPRE_CLOSE_PX_FIELD_NUMBER:
			nPreClosePx = in.readFloat();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Every present field costs 5 bytes, a one-byte tag plus 4 float bytes, so with all four set
	 * getSerializedSize is 20 and with none it is 0.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(HIGH_LIMIT_FIELD_NUMBER))
			out.writeFloat(HIGH_LIMIT_FIELD_NUMBER, highLimit);
		if (has(LOW_LIMIT_FIELD_NUMBER))
			out.writeFloat(LOW_LIMIT_FIELD_NUMBER, lowLimit);
		if (has(NLAST_PX_FIELD_NUMBER))
			out.writeFloat(NLAST_PX_FIELD_NUMBER, nLastPx);
		if (has(NPRE_CLOSE_PX_FIELD_NUMBER))
			out.writeFloat(NPRE_CLOSE_PX_FIELD_NUMBER, nPreClosePx);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * build returns the same instance the setters write into; no copy is taken.
	 */
	public static final class Builder {
		private final HqInterface$ztdtPx message = new HqInterface$ztdtPx();

		public Builder setHighLimit(float value) {
			message.highLimit = value;
			message.set(HIGH_LIMIT_FIELD_NUMBER);
			return this;
		}

		public Builder setLowLimit(float value) {
			message.lowLimit = value;
			message.set(LOW_LIMIT_FIELD_NUMBER);
			return this;
		}

		public Builder setNLastPx(float value) {
			message.nLastPx = value;
			message.set(NLAST_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setNPreClosePx(float value) {
			message.nPreClosePx = value;
			message.set(NPRE_CLOSE_PX_FIELD_NUMBER);
			return this;
		}

		public HqInterface$ztdtPx build() {
			return message;
		}
	}
}
