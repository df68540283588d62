/*
 * Gives each message presence tracking, a tag-reading loop and a cached size. Subclasses supply
 * readField and writeTo, while parse and readMessage drive read. read loops over tags and either
 * records a known field or skips an unknown one, and set clears the cached size whenever a field
 * changes.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

/**
 * Base of the HqInterface messages. HqInterface's descriptor is blank, so each message reads and
 * writes its own fields by the numbers of its X_FIELD_NUMBER constants, which the app and the
 * server replacement share.
 */
abstract class HqMessage extends AbstractMessageLite {
	/**
	 * Bit n set means field number n is present; the shift works only for numbers 0 to 63.
	 */
	private long present;
	/**
	 * -1 means the size has not been computed yet.
	 */
	private int size = -1;

	final boolean has(int number) {
		return (present & 1L << number) != 0;
	}

	final void set(int number) {
		present |= 1L << number;
		size = -1;
	}

	/** Reads the value of field number; false when this message has no such field. */
	abstract boolean readField(CodedInputStream in, int number) throws IOException;

	final void read(CodedInputStream in) throws IOException {
		int tag;
		// readTag returns 0 at the end of the data or at a limit pushed by readMessage, which ends
		// the loop.
		while ((tag = in.readTag()) != 0) {
			int number = WireFormat.getTagFieldNumber(tag);
			if (readField(in, number))
				set(number);
			else
				in.skipField(tag);
		}
	}

	static <T extends HqMessage> T parse(T message, byte[] data) throws InvalidProtocolBufferException {
		try {
			message.read(CodedInputStream.newInstance(data));
			return message;
		} catch (InvalidProtocolBufferException e) {
			// Rethrown as is, so the library's own parse error message is kept.
			throw e;
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage());
		}
	}

	static <T extends HqMessage> T readMessage(CodedInputStream in, T message) throws IOException {
		// The length prefix becomes a limit so the nested read stops at the end of the submessage;
		// popLimit then restores the outer bound.
		int limit = in.pushLimit(in.readRawVarint32());
		message.read(in);
		in.popLimit(limit);
		return message;
	}

	public int getSerializedSize() {
		// Measures by serializing into a byte array once, then caches the length until the next
		// set.
		if (size < 0) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				CodedOutputStream out = CodedOutputStream.newInstance(bytes);
				writeTo(out);
				out.flush();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			size = bytes.size();
		}
		return size;
	}

	public boolean isInitialized() {
		return true;
	}

	public Parser<? extends MessageLite> getParserForType() {
		throw new UnsupportedOperationException("HqInterface messages have no descriptor");
	}

	public MessageLite.Builder newBuilderForType() {
		throw new UnsupportedOperationException("HqInterface messages have no descriptor");
	}

	public MessageLite.Builder toBuilder() {
		throw new UnsupportedOperationException("HqInterface messages have no descriptor");
	}
}
