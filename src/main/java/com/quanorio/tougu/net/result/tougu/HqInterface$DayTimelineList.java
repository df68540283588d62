/*
 * Wraps a repeated list of DayTimeLine messages under field 1 for protobuf reading and writing.
 * readField decodes each field-1 occurrence into a new DayTimeLine and appends it, so the list
 * keeps wire order. writeTo walks the list and writes one length-delimited entry per element, and
 * Builder appends to the same list.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$DayTimelineList extends HqMessage implements HqInterface$DayTimelineListOrBuilder {
	public static final int DAY_TIME_LINE_FIELD_NUMBER = 1;
	static final HqInterface$DayTimelineList DEFAULT = new HqInterface$DayTimelineList();

	/**
	 * Every instance, DEFAULT included, owns its own list. getDayTimeLineList and the OrBuilder
	 * list accessor return it directly, so edits through them change what writeTo writes.
	 */
	private List<HqInterface$DayTimeLine> dayTimeLine = new ArrayList<HqInterface$DayTimeLine>();

	public static HqInterface$DayTimelineList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$DayTimelineList(), data);
	}

	public HqInterface$DayTimelineList getDefaultInstanceForType() {
		return DEFAULT;
	}

	public List<HqInterface$DayTimeLine> getDayTimeLineList() {
		return dayTimeLine;
	}

	public HqInterface$DayTimeLine getDayTimeLine(int index) {
		return dayTimeLine.get(index);
	}

	public int getDayTimeLineCount() {
		return dayTimeLine.size();
	}

	public List<? extends HqInterface$DayTimeLineOrBuilder> getDayTimeLineOrBuilderList() {
		return dayTimeLine;
	}

	public HqInterface$DayTimeLineOrBuilder getDayTimeLineOrBuilder(int index) {
		return dayTimeLine.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case DAY_TIME_LINE_FIELD_NUMBER:
			dayTimeLine.add(readMessage(in, new HqInterface$DayTimeLine()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		// An empty list writes nothing and parses back as an empty list. Each element is written
		// under tag (1 << 3) | 2 = 10.
		for (HqInterface$DayTimeLine item : dayTimeLine)
			out.writeMessage(DAY_TIME_LINE_FIELD_NUMBER, item);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$DayTimelineList message = new HqInterface$DayTimelineList();

		public Builder addDayTimeLine(HqInterface$DayTimeLine value) {
			message.dayTimeLine.add(value);
			return this;
		}

		/**
		 * Returns the builder's own instance rather than a copy, so later addDayTimeLine calls
		 * still change it.
		 */
		public HqInterface$DayTimelineList build() {
			return message;
		}
	}
}
