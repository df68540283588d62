/*
 * Holds one entry made of an id string and three floats, k, d and j, at fields 1 to 4, converted
 * to and from the protobuf wire format. readField stores each value by its field number, and
 * writeTo emits a field only when the inherited has reports it present. HqInterface$KdjList
 * decodes each of its entries into this type through readMessage.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$Kdj extends HqMessage implements HqInterface$KdjOrBuilder {
	public static final int ID_FIELD_NUMBER = 1;
	public static final int K_FIELD_NUMBER = 2;
	public static final int D_FIELD_NUMBER = 3;
	public static final int J_FIELD_NUMBER = 4;
	static final HqInterface$Kdj DEFAULT = new HqInterface$Kdj();

	private String id = "";
	private float k;
	private float d;
	private float j;

	public static HqInterface$Kdj parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$Kdj(), data);
	}

	public HqInterface$Kdj getDefaultInstanceForType() {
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

	public boolean hasK() {
		return has(K_FIELD_NUMBER);
	}

	public float getK() {
		return k;
	}

	public boolean hasD() {
		return has(D_FIELD_NUMBER);
	}

	public float getD() {
		return d;
	}

	public boolean hasJ() {
		return has(J_FIELD_NUMBER);
	}

	public float getJ() {
		return j;
	}

	/**
	 * Returns false for a number outside 1 to 4 so the caller handles that value. A number that
	 * repeats overwrites the previous value.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case ID_FIELD_NUMBER:
			id = in.readString();
			return true;
		case K_FIELD_NUMBER:
			k = in.readFloat();
			return true;
		case D_FIELD_NUMBER:
			d = in.readFloat();
			return true;
		case J_FIELD_NUMBER:
			j = in.readFloat();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Fields go out in ascending number order, and each float is a fixed 32-bit value; for
	 * example, k at field 2 has tag 2<<3|5 = 21.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(ID_FIELD_NUMBER))
			out.writeString(ID_FIELD_NUMBER, id);
		if (has(K_FIELD_NUMBER))
			out.writeFloat(K_FIELD_NUMBER, k);
		if (has(D_FIELD_NUMBER))
			out.writeFloat(D_FIELD_NUMBER, d);
		if (has(J_FIELD_NUMBER))
			out.writeFloat(J_FIELD_NUMBER, j);
	}
}
