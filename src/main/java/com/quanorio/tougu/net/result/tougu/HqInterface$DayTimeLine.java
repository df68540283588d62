/*
 * Carries four protobuf fields: date (field 1, a string), preClosePx (field 2, a float), a
 * repeated list of time-line entries (field 3) and maxId (field 4, an int). readField decodes by
 * field number, appending each field-3 entry and overwriting the other fields. writeTo writes
 * fields 1, 2 and 4 only when has reports them, but always writes every time-line entry, in
 * field-number order. The Builder calls set for the three single-value fields and simply appends
 * for the list.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$DayTimeLine extends HqMessage implements HqInterface$DayTimeLineOrBuilder {
	public static final int DATE_FIELD_NUMBER = 1;
	public static final int PRE_CLOSE_PX_FIELD_NUMBER = 2;
	public static final int TIME_LINE_FIELD_NUMBER = 3;
	public static final int MAX_ID_FIELD_NUMBER = 4;
	static final HqInterface$DayTimeLine DEFAULT = new HqInterface$DayTimeLine();

	private String date = "";
	/**
	 * An unset preClosePx or maxId reads as zero. Only hasPreClosePx and hasMaxId tell a sent zero
	 * apart from an absent field.
	 */
	private float preClosePx;
	private List<HqInterface$TimeLine> timeLine = new ArrayList<HqInterface$TimeLine>();
	private int maxId;

	public static HqInterface$DayTimeLine parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$DayTimeLine(), data);
	}

	public HqInterface$DayTimeLine getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasDate() {
		return has(DATE_FIELD_NUMBER);
	}

	public String getDate() {
		return date;
	}

	public ByteString getDateBytes() {
		// Encodes date into a new UTF-8 ByteString on every call instead of caching it. For
		// example, a 10-character ASCII date gives 10 bytes.
		return ByteString.copyFromUtf8(date);
	}

	public boolean hasPreClosePx() {
		return has(PRE_CLOSE_PX_FIELD_NUMBER);
	}

	public float getPreClosePx() {
		return preClosePx;
	}

	public List<HqInterface$TimeLine> getTimeLineList() {
		return timeLine;
	}

	public HqInterface$TimeLine getTimeLine(int index) {
		return timeLine.get(index);
	}

	public int getTimeLineCount() {
		return timeLine.size();
	}

	public List<? extends HqInterface$TimeLineOrBuilder> getTimeLineOrBuilderList() {
		return timeLine;
	}

	public HqInterface$TimeLineOrBuilder getTimeLineOrBuilder(int index) {
		return timeLine.get(index);
	}

	public boolean hasMaxId() {
		return has(MAX_ID_FIELD_NUMBER);
	}

	public int getMaxId() {
		return maxId;
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case DATE_FIELD_NUMBER:
			date = in.readString();
			return true;
		case PRE_CLOSE_PX_FIELD_NUMBER:
			// readFloat consumes a fixed four-byte little-endian value, matching writeFloat below.
			// writeFloat puts the value under tag (2 << 3) | 5 = 21.
			preClosePx = in.readFloat();
			return true;
		case TIME_LINE_FIELD_NUMBER:
			timeLine.add(readMessage(in, new HqInterface$TimeLine()));
			return true;
		case MAX_ID_FIELD_NUMBER:
			// readInt32 decodes a varint. writeInt32 sign-extends a negative value to 64 bits, so
			// a negative maxId takes ten bytes on the wire.
			maxId = in.readInt32();
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(DATE_FIELD_NUMBER))
			out.writeString(DATE_FIELD_NUMBER, date);
		if (has(PRE_CLOSE_PX_FIELD_NUMBER))
			out.writeFloat(PRE_CLOSE_PX_FIELD_NUMBER, preClosePx);
		// Written between fields 2 and 4 to keep ascending field-number order. Each entry gets its
		// own tag (3 << 3) | 2 = 26, a length prefix and its body, and an empty list writes
		// nothing.
		for (HqInterface$TimeLine item : timeLine)
			out.writeMessage(TIME_LINE_FIELD_NUMBER, item);
		if (has(MAX_ID_FIELD_NUMBER))
			out.writeInt32(MAX_ID_FIELD_NUMBER, maxId);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$DayTimeLine message = new HqInterface$DayTimeLine();

		public Builder setDate(String value) {
			message.date = value;
			message.set(DATE_FIELD_NUMBER);
			return this;
		}

		public Builder setPreClosePx(float value) {
			message.preClosePx = value;
			message.set(PRE_CLOSE_PX_FIELD_NUMBER);
			return this;
		}

		/**
		 * Only appends. The list has no presence bit, so no set call is made, unlike the three
		 * single-value setters.
		 */
		public Builder addTimeLine(HqInterface$TimeLine value) {
			message.timeLine.add(value);
			return this;
		}

		public Builder setMaxId(int value) {
			message.maxId = value;
			message.set(MAX_ID_FIELD_NUMBER);
			return this;
		}

		/**
		 * Returns the builder's own instance, not a copy; later builder calls still change it.
		 */
		public HqInterface$DayTimeLine build() {
			return message;
		}
	}
}
