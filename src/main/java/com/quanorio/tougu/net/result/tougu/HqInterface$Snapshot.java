/*
 * Represents one market quote snapshot of 41 scalar fields (floats, doubles, int32 counts, strings
 * and four enums) and converts it to and from protobuf wire format. parseFrom gives a new instance
 * to the inherited parse, which passes field numbers to readField; readField decodes each value
 * with the reader that matches that field's wire type and stores it. Getters return a zero, an
 * empty string or a fixed enum constant when nothing was stored, so the has methods, backed by the
 * inherited has keyed by field number, are what tell an absent field from a zero one. writeTo
 * emits, in field number order, only the fields has reports. The Builder stores values and marks
 * their numbers with set on one instance that build hands out.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Every field is handled in four places that must agree: its getter, its readField case, its
 * writeTo line and its Builder setter, each using the same number constant and wire type.
 */
public final class HqInterface$Snapshot extends HqMessage implements HqInterface$SnapshotOrBuilder {
	/**
	 * These numbers are the wire tags, so renumbering one makes bytes written under the old number
	 * land in a different field or fall through readField's default when read.
	 */
	public static final int CIRCULATION_MARKET_VALUE_FIELD_NUMBER = 1;
	public static final int DATE_FIELD_NUMBER = 2;
	public static final int DISCOUNT_RADIO_FIELD_NUMBER = 3;
	public static final int DROPSTOP_PRICE_FIELD_NUMBER = 4;
	public static final int FIVE_TWO_TOP_PX_FIELD_NUMBER = 5;
	public static final int FIVE_TWOLOWEST_PX_FIELD_NUMBER = 6;
	public static final int HARDEN_PRICE_FIELD_NUMBER = 7;
	public static final int HIGH_PX_FIELD_NUMBER = 8;
	public static final int HOR_NUM_FIELD_NUMBER = 9;
	public static final int INC_NUM_FIELD_NUMBER = 10;
	public static final int INNER_VOLUME_FIELD_NUMBER = 11;
	public static final int LAST_PX_FIELD_NUMBER = 12;
	public static final int LL_PFSHARE_FIELD_NUMBER = 13;
	public static final int LL_TOTAL_SHARE_FIELD_NUMBER = 14;
	public static final int LOW_PX_FIELD_NUMBER = 15;
	public static final int MARKET_TYPE_FIELD_NUMBER = 16;
	public static final int MARKET_VALUE_FIELD_NUMBER = 17;
	public static final int MARKETSTATUS_FIELD_NUMBER = 18;
	public static final int NEPS_FIELD_NUMBER = 19;
	public static final int NLIANGBI_FIELD_NUMBER = 20;
	public static final int NWEIBI_FIELD_NUMBER = 21;
	public static final int NET_VALUE_FIELD_NUMBER = 22;
	public static final int OPEN_PX_FIELD_NUMBER = 23;
	public static final int OUTER_VOLUME_FIELD_NUMBER = 24;
	public static final int PE_FIELD_NUMBER = 25;
	public static final int PER_SHARE_FIELD_NUMBER = 26;
	public static final int PRE_CLOSE_PX_FIELD_NUMBER = 27;
	public static final int PX_AMPLITUDE_FIELD_NUMBER = 28;
	public static final int PX_CHG_FIELD_NUMBER = 29;
	public static final int PX_CHG_RATIO_FIELD_NUMBER = 30;
	public static final int SECURITY_CODE_FIELD_NUMBER = 31;
	public static final int SECURITY_NAME_FIELD_NUMBER = 32;
	public static final int SECURITY_TYPE_FIELD_NUMBER = 33;
	public static final int SLIDE_NUM_FIELD_NUMBER = 34;
	public static final int TIME_FIELD_NUMBER = 35;
	public static final int TRADE_VALUE_FIELD_NUMBER = 36;
	public static final int TRADE_VOLUME_FIELD_NUMBER = 37;
	public static final int TRADING_STATUS_FIELD_NUMBER = 38;
	public static final int TURN_OVER_FIELD_NUMBER = 39;
	public static final int WEEK_INT_RADIO_FIELD_NUMBER = 40;
	public static final int ACCUM_NET_FIELD_NUMBER = 41;
	/**
	 * Shared instance returned by getDefaultInstanceForType; no setter is ever called on it, so
	 * its getters return the initial values declared below.
	 */
	static final HqInterface$Snapshot DEFAULT = new HqInterface$Snapshot();

	/**
	 * Six fields are double while the prices are float: a float near 1.2e11 steps in units of
	 * 8192, whereas a double holds such a total exactly to the unit.
	 */
	private double circulationMarketValue;
	/**
	 * String fields start as the empty string rather than null, so getDate and getDateBytes work
	 * on a fresh instance or one parsed without a date.
	 */
	private String date = "";
	/**
	 * Prices, ratios and per-share values are 32-bit floats with about seven significant digits,
	 * so 10.1 is held as 10.100000381...
	 */
	private float discountRadio;
	private float dropstopPrice;
	private float fiveTwoTopPx;
	private float fiveTwolowestPx;
	private float hardenPrice;
	private float highPx;
	/**
	 * horNum, incNum and slideNum are int32 varints on the wire, where small non-negative counts
	 * take one byte but any negative value takes ten.
	 */
	private int horNum;
	private int incNum;
	private double innerVolume;
	private float lastPx;
	private float llPFShare;
	private float llTotalShare;
	private float lowPx;
	/**
	 * Enum fields start at a fixed constant, so getMarketType reports SH even when no market type
	 * arrived; the same holds for marketstatus, securityType and tradingStatus.
	 */
	private HqInterface$MarketType marketType = HqInterface$MarketType.SH;
	private double marketValue;
	private HqInterface$MarketStatus marketstatus = HqInterface$MarketStatus.MARKET_NOT_OPEN;
	private float nEPS;
	private float nLiangbi;
	private float nWeibi;
	private float netValue;
	private float openPx;
	private double outerVolume;
	private float pe;
	private float perShare;
	private float preClosePx;
	private float pxAmplitude;
	private float pxChg;
	private float pxChgRatio;
	/**
	 * getSecurityCode returns "" both for an absent code and for a present empty one.
	 */
	private String securityCode = "";
	private String securityName = "";
	private HqInterface$SecurityType securityType = HqInterface$SecurityType.SECURITY_TYPE_INDEX;
	private int slideNum;
	private String time = "";
	private double tradeValue;
	private double tradeVolume;
	private HqInterface$TradingStatus tradingStatus = HqInterface$TradingStatus.TRADING_STATUS_UNDEF;
	private float turnOver;
	private float weekIntRadio;
	private float accumNet;

	/**
	 * Always starts from a new instance, and readField assigns only the numbers present in data,
	 * so every other field keeps its declared initial value.
	 */
	public static HqInterface$Snapshot parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$Snapshot(), data);
	}

	/**
	 * Returns the shared DEFAULT, whatever this instance holds.
	 */
	public HqInterface$Snapshot getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Presence is looked up by field number, not derived from the value, so a value of 0.0 can
	 * still count as present and be written.
	 */
	public boolean hasCirculationMarketValue() {
		return has(CIRCULATION_MARKET_VALUE_FIELD_NUMBER);
	}

	public double getCirculationMarketValue() {
		return circulationMarketValue;
	}

	/**
	 * An empty date can be present or absent, and only hasDate separates the two.
	 */
	public boolean hasDate() {
		return has(DATE_FIELD_NUMBER);
	}

	/**
	 * Returns the stored string as received; nothing here parses it, so its format is whatever the
	 * sender wrote.
	 */
	public String getDate() {
		return date;
	}

	/**
	 * Encodes the current string to UTF-8 on each call and returns a new ByteString; an ASCII
	 * character yields one byte, a CJK character three.
	 */
	public ByteString getDateBytes() {
		return ByteString.copyFromUtf8(date);
	}

	public boolean hasDiscountRadio() {
		return has(DISCOUNT_RADIO_FIELD_NUMBER);
	}

	public float getDiscountRadio() {
		return discountRadio;
	}

	public boolean hasDropstopPrice() {
		return has(DROPSTOP_PRICE_FIELD_NUMBER);
	}

	public float getDropstopPrice() {
		return dropstopPrice;
	}

	public boolean hasFiveTwoTopPx() {
		return has(FIVE_TWO_TOP_PX_FIELD_NUMBER);
	}

	public float getFiveTwoTopPx() {
		return fiveTwoTopPx;
	}

	public boolean hasFiveTwolowestPx() {
		return has(FIVE_TWOLOWEST_PX_FIELD_NUMBER);
	}

	public float getFiveTwolowestPx() {
		return fiveTwolowestPx;
	}

	public boolean hasHardenPrice() {
		return has(HARDEN_PRICE_FIELD_NUMBER);
	}

	public float getHardenPrice() {
		return hardenPrice;
	}

	public boolean hasHighPx() {
		return has(HIGH_PX_FIELD_NUMBER);
	}

	public float getHighPx() {
		return highPx;
	}

	public boolean hasHorNum() {
		return has(HOR_NUM_FIELD_NUMBER);
	}

	public int getHorNum() {
		return horNum;
	}

	public boolean hasIncNum() {
		return has(INC_NUM_FIELD_NUMBER);
	}

	public int getIncNum() {
		return incNum;
	}

	public boolean hasInnerVolume() {
		return has(INNER_VOLUME_FIELD_NUMBER);
	}

	public double getInnerVolume() {
		return innerVolume;
	}

	public boolean hasLastPx() {
		return has(LAST_PX_FIELD_NUMBER);
	}

	public float getLastPx() {
		return lastPx;
	}

	public boolean hasLlPFShare() {
		return has(LL_PFSHARE_FIELD_NUMBER);
	}

	public float getLlPFShare() {
		return llPFShare;
	}

	public boolean hasLlTotalShare() {
		return has(LL_TOTAL_SHARE_FIELD_NUMBER);
	}

	public float getLlTotalShare() {
		return llTotalShare;
	}

	public boolean hasLowPx() {
		return has(LOW_PX_FIELD_NUMBER);
	}

	public float getLowPx() {
		return lowPx;
	}

	public boolean hasMarketType() {
		return has(MARKET_TYPE_FIELD_NUMBER);
	}

	public HqInterface$MarketType getMarketType() {
		return marketType;
	}

	public boolean hasMarketValue() {
		return has(MARKET_VALUE_FIELD_NUMBER);
	}

	public double getMarketValue() {
		return marketValue;
	}

	public boolean hasMarketstatus() {
		return has(MARKETSTATUS_FIELD_NUMBER);
	}

	/**
	 * Returns MARKET_NOT_OPEN both when that status was received and when none arrived.
	 */
	public HqInterface$MarketStatus getMarketstatus() {
		return marketstatus;
	}

	public boolean hasNEPS() {
		return has(NEPS_FIELD_NUMBER);
	}

	public float getNEPS() {
		return nEPS;
	}

	public boolean hasNLiangbi() {
		return has(NLIANGBI_FIELD_NUMBER);
	}

	public float getNLiangbi() {
		return nLiangbi;
	}

	public boolean hasNWeibi() {
		return has(NWEIBI_FIELD_NUMBER);
	}

	public float getNWeibi() {
		return nWeibi;
	}

	public boolean hasNetValue() {
		return has(NET_VALUE_FIELD_NUMBER);
	}

	public float getNetValue() {
		return netValue;
	}

	public boolean hasOpenPx() {
		return has(OPEN_PX_FIELD_NUMBER);
	}

	public float getOpenPx() {
		return openPx;
	}

	public boolean hasOuterVolume() {
		return has(OUTER_VOLUME_FIELD_NUMBER);
	}

	public double getOuterVolume() {
		return outerVolume;
	}

	public boolean hasPe() {
		return has(PE_FIELD_NUMBER);
	}

	public float getPe() {
		return pe;
	}

	public boolean hasPerShare() {
		return has(PER_SHARE_FIELD_NUMBER);
	}

	public float getPerShare() {
		return perShare;
	}

	public boolean hasPreClosePx() {
		return has(PRE_CLOSE_PX_FIELD_NUMBER);
	}

	public float getPreClosePx() {
		return preClosePx;
	}

	public boolean hasPxAmplitude() {
		return has(PX_AMPLITUDE_FIELD_NUMBER);
	}

	public float getPxAmplitude() {
		return pxAmplitude;
	}

	public boolean hasPxChg() {
		return has(PX_CHG_FIELD_NUMBER);
	}

	public float getPxChg() {
		return pxChg;
	}

	public boolean hasPxChgRatio() {
		return has(PX_CHG_RATIO_FIELD_NUMBER);
	}

	public float getPxChgRatio() {
		return pxChgRatio;
	}

	public boolean hasSecurityCode() {
		return has(SECURITY_CODE_FIELD_NUMBER);
	}

	public String getSecurityCode() {
		return securityCode;
	}

	/**
	 * Same per-call UTF-8 encoding as getDateBytes.
	 */
	public ByteString getSecurityCodeBytes() {
		return ByteString.copyFromUtf8(securityCode);
	}

	public boolean hasSecurityName() {
		return has(SECURITY_NAME_FIELD_NUMBER);
	}

	public String getSecurityName() {
		return securityName;
	}

	/**
	 * A name of four CJK characters gives 12 bytes here, so this byte length and
	 * getSecurityName().length() differ.
	 */
	public ByteString getSecurityNameBytes() {
		return ByteString.copyFromUtf8(securityName);
	}

	public boolean hasSecurityType() {
		return has(SECURITY_TYPE_FIELD_NUMBER);
	}

	public HqInterface$SecurityType getSecurityType() {
		return securityType;
	}

	public boolean hasSlideNum() {
		return has(SLIDE_NUM_FIELD_NUMBER);
	}

	public int getSlideNum() {
		return slideNum;
	}

	public boolean hasTime() {
		return has(TIME_FIELD_NUMBER);
	}

	public String getTime() {
		return time;
	}

	public ByteString getTimeBytes() {
		return ByteString.copyFromUtf8(time);
	}

	public boolean hasTradeValue() {
		return has(TRADE_VALUE_FIELD_NUMBER);
	}

	public double getTradeValue() {
		return tradeValue;
	}

	public boolean hasTradeVolume() {
		return has(TRADE_VOLUME_FIELD_NUMBER);
	}

	public double getTradeVolume() {
		return tradeVolume;
	}

	public boolean hasTradingStatus() {
		return has(TRADING_STATUS_FIELD_NUMBER);
	}

	public HqInterface$TradingStatus getTradingStatus() {
		return tradingStatus;
	}

	public boolean hasTurnOver() {
		return has(TURN_OVER_FIELD_NUMBER);
	}

	public float getTurnOver() {
		return turnOver;
	}

	public boolean hasWeekIntRadio() {
		return has(WEEK_INT_RADIO_FIELD_NUMBER);
	}

	public float getWeekIntRadio() {
		return weekIntRadio;
	}

	public boolean hasAccumNet() {
		return has(ACCUM_NET_FIELD_NUMBER);
	}

	public float getAccumNet() {
		return accumNet;
	}

	/**
	 * Takes one field number at a time and consumes that field's value with the CodedInputStream
	 * reader matching the writer used in writeTo; if the two drift apart, later bytes are misread.
	 * A repeated tag overwrites the earlier value, so the last one seen wins. Assignments here do
	 * not call set.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case CIRCULATION_MARKET_VALUE_FIELD_NUMBER:
			// readDouble consumes eight fixed bytes, while the readFloat cases below consume four.
			circulationMarketValue = in.readDouble();
			return true;
		case DATE_FIELD_NUMBER:
			// readString decodes a length-prefixed UTF-8 value.
			date = in.readString();
			return true;
		case DISCOUNT_RADIO_FIELD_NUMBER:
			discountRadio = in.readFloat();
			return true;
		case DROPSTOP_PRICE_FIELD_NUMBER:
			dropstopPrice = in.readFloat();
			return true;
		case FIVE_TWO_TOP_PX_FIELD_NUMBER:
			fiveTwoTopPx = in.readFloat();
			return true;
		case FIVE_TWOLOWEST_PX_FIELD_NUMBER:
			fiveTwolowestPx = in.readFloat();
			return true;
		case HARDEN_PRICE_FIELD_NUMBER:
			hardenPrice = in.readFloat();
			return true;
		case HIGH_PX_FIELD_NUMBER:
			highPx = in.readFloat();
			return true;
		case HOR_NUM_FIELD_NUMBER:
			// readInt32 reads a varint and keeps the low 32 bits, so a negative count sent as a
			// ten-byte varint comes back intact.
			horNum = in.readInt32();
			return true;
		case INC_NUM_FIELD_NUMBER:
			incNum = in.readInt32();
			return true;
		case INNER_VOLUME_FIELD_NUMBER:
			innerVolume = in.readDouble();
			return true;
		case LAST_PX_FIELD_NUMBER:
			lastPx = in.readFloat();
			return true;
		case LL_PFSHARE_FIELD_NUMBER:
			llPFShare = in.readFloat();
			return true;
		case LL_TOTAL_SHARE_FIELD_NUMBER:
			llTotalShare = in.readFloat();
			return true;
		case LOW_PX_FIELD_NUMBER:
			lowPx = in.readFloat();
			return true;
		case MARKET_TYPE_FIELD_NUMBER:
			// The constant comes from HqInterface$MarketType.valueOf on the raw number, and
			// writeTo reverses it with getNumber, so the two must map numbers the same way.
			marketType = HqInterface$MarketType.valueOf(in.readEnum());
			return true;
		case MARKET_VALUE_FIELD_NUMBER:
			marketValue = in.readDouble();
			return true;
		case MARKETSTATUS_FIELD_NUMBER:
			marketstatus = HqInterface$MarketStatus.valueOf(in.readEnum());
			return true;
		case NEPS_FIELD_NUMBER:
			nEPS = in.readFloat();
			return true;
		case NLIANGBI_FIELD_NUMBER:
			nLiangbi = in.readFloat();
			return true;
		case NWEIBI_FIELD_NUMBER:
			nWeibi = in.readFloat();
			return true;
		case NET_VALUE_FIELD_NUMBER:
			netValue = in.readFloat();
			return true;
		case OPEN_PX_FIELD_NUMBER:
			openPx = in.readFloat();
			return true;
		case OUTER_VOLUME_FIELD_NUMBER:
			outerVolume = in.readDouble();
			return true;
		case PE_FIELD_NUMBER:
			pe = in.readFloat();
			return true;
		case PER_SHARE_FIELD_NUMBER:
			perShare = in.readFloat();
			return true;
		case PRE_CLOSE_PX_FIELD_NUMBER:
			preClosePx = in.readFloat();
			return true;
		case PX_AMPLITUDE_FIELD_NUMBER:
			pxAmplitude = in.readFloat();
			return true;
		case PX_CHG_FIELD_NUMBER:
			pxChg = in.readFloat();
			return true;
		case PX_CHG_RATIO_FIELD_NUMBER:
			pxChgRatio = in.readFloat();
			return true;
		case SECURITY_CODE_FIELD_NUMBER:
			// Two tag 31 values on the wire, first ABC then DEF, leave securityCode as DEF.
			securityCode = in.readString();
			return true;
		case SECURITY_NAME_FIELD_NUMBER:
			securityName = in.readString();
			return true;
		case SECURITY_TYPE_FIELD_NUMBER:
			securityType = HqInterface$SecurityType.valueOf(in.readEnum());
			return true;
		case SLIDE_NUM_FIELD_NUMBER:
			slideNum = in.readInt32();
			return true;
		case TIME_FIELD_NUMBER:
			time = in.readString();
			return true;
		case TRADE_VALUE_FIELD_NUMBER:
			tradeValue = in.readDouble();
			return true;
		case TRADE_VOLUME_FIELD_NUMBER:
			tradeVolume = in.readDouble();
			return true;
		case TRADING_STATUS_FIELD_NUMBER:
			tradingStatus = HqInterface$TradingStatus.valueOf(in.readEnum());
			return true;
		case TURN_OVER_FIELD_NUMBER:
			turnOver = in.readFloat();
			return true;
		case WEEK_INT_RADIO_FIELD_NUMBER:
			weekIntRadio = in.readFloat();
			return true;
		case ACCUM_NET_FIELD_NUMBER:
			accumNet = in.readFloat();
			return true;
		// Numbers outside 1 to 41 return false without reading anything from the stream.
		default:
			return false;
		}
	}

	/**
	 * Walks the fields in ascending number order and writes only those has reports, so an instance
	 * with nothing marked encodes to zero bytes. Example: with only 12 and 31 marked and
	 * securityCode "ABC", the output is a one-byte tag plus four float bytes, then a two-byte tag,
	 * one length byte and three string bytes, eleven bytes in all.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		// The presence check, not the value, decides output: a marked circulationMarketValue of
		// 0.0 still costs nine bytes, one tag byte plus eight.
		if (has(CIRCULATION_MARKET_VALUE_FIELD_NUMBER))
			out.writeDouble(CIRCULATION_MARKET_VALUE_FIELD_NUMBER, circulationMarketValue);
		if (has(DATE_FIELD_NUMBER))
			out.writeString(DATE_FIELD_NUMBER, date);
		if (has(DISCOUNT_RADIO_FIELD_NUMBER))
			out.writeFloat(DISCOUNT_RADIO_FIELD_NUMBER, discountRadio);
		if (has(DROPSTOP_PRICE_FIELD_NUMBER))
			out.writeFloat(DROPSTOP_PRICE_FIELD_NUMBER, dropstopPrice);
		if (has(FIVE_TWO_TOP_PX_FIELD_NUMBER))
			out.writeFloat(FIVE_TWO_TOP_PX_FIELD_NUMBER, fiveTwoTopPx);
		if (has(FIVE_TWOLOWEST_PX_FIELD_NUMBER))
			out.writeFloat(FIVE_TWOLOWEST_PX_FIELD_NUMBER, fiveTwolowestPx);
		if (has(HARDEN_PRICE_FIELD_NUMBER))
			out.writeFloat(HARDEN_PRICE_FIELD_NUMBER, hardenPrice);
		if (has(HIGH_PX_FIELD_NUMBER))
			out.writeFloat(HIGH_PX_FIELD_NUMBER, highPx);
		if (has(HOR_NUM_FIELD_NUMBER))
			out.writeInt32(HOR_NUM_FIELD_NUMBER, horNum);
		if (has(INC_NUM_FIELD_NUMBER))
			out.writeInt32(INC_NUM_FIELD_NUMBER, incNum);
		if (has(INNER_VOLUME_FIELD_NUMBER))
			out.writeDouble(INNER_VOLUME_FIELD_NUMBER, innerVolume);
		if (has(LAST_PX_FIELD_NUMBER))
			out.writeFloat(LAST_PX_FIELD_NUMBER, lastPx);
		if (has(LL_PFSHARE_FIELD_NUMBER))
			out.writeFloat(LL_PFSHARE_FIELD_NUMBER, llPFShare);
		if (has(LL_TOTAL_SHARE_FIELD_NUMBER))
			out.writeFloat(LL_TOTAL_SHARE_FIELD_NUMBER, llTotalShare);
		if (has(LOW_PX_FIELD_NUMBER))
			out.writeFloat(LOW_PX_FIELD_NUMBER, lowPx);
		// Enums are written as their numbers via getNumber, so after setMarketType(null) this line
		// throws NullPointerException.
		if (has(MARKET_TYPE_FIELD_NUMBER))
			out.writeEnum(MARKET_TYPE_FIELD_NUMBER, marketType.getNumber());
		if (has(MARKET_VALUE_FIELD_NUMBER))
			out.writeDouble(MARKET_VALUE_FIELD_NUMBER, marketValue);
		if (has(MARKETSTATUS_FIELD_NUMBER))
			out.writeEnum(MARKETSTATUS_FIELD_NUMBER, marketstatus.getNumber());
		if (has(NEPS_FIELD_NUMBER))
			out.writeFloat(NEPS_FIELD_NUMBER, nEPS);
		if (has(NLIANGBI_FIELD_NUMBER))
			out.writeFloat(NLIANGBI_FIELD_NUMBER, nLiangbi);
		if (has(NWEIBI_FIELD_NUMBER))
			out.writeFloat(NWEIBI_FIELD_NUMBER, nWeibi);
		if (has(NET_VALUE_FIELD_NUMBER))
			out.writeFloat(NET_VALUE_FIELD_NUMBER, netValue);
		if (has(OPEN_PX_FIELD_NUMBER))
			out.writeFloat(OPEN_PX_FIELD_NUMBER, openPx);
		if (has(OUTER_VOLUME_FIELD_NUMBER))
			out.writeDouble(OUTER_VOLUME_FIELD_NUMBER, outerVolume);
		if (has(PE_FIELD_NUMBER))
			out.writeFloat(PE_FIELD_NUMBER, pe);
		if (has(PER_SHARE_FIELD_NUMBER))
			out.writeFloat(PER_SHARE_FIELD_NUMBER, perShare);
		if (has(PRE_CLOSE_PX_FIELD_NUMBER))
			out.writeFloat(PRE_CLOSE_PX_FIELD_NUMBER, preClosePx);
		if (has(PX_AMPLITUDE_FIELD_NUMBER))
			out.writeFloat(PX_AMPLITUDE_FIELD_NUMBER, pxAmplitude);
		if (has(PX_CHG_FIELD_NUMBER))
			out.writeFloat(PX_CHG_FIELD_NUMBER, pxChg);
		if (has(PX_CHG_RATIO_FIELD_NUMBER))
			out.writeFloat(PX_CHG_RATIO_FIELD_NUMBER, pxChgRatio);
		// From field 16 on, each tag takes two bytes because the field number times eight plus the
		// wire type exceeds 127, so a code of ABC123 costs two tag bytes, one length byte and six
		// bytes.
		if (has(SECURITY_CODE_FIELD_NUMBER))
			out.writeString(SECURITY_CODE_FIELD_NUMBER, securityCode);
		if (has(SECURITY_NAME_FIELD_NUMBER))
			out.writeString(SECURITY_NAME_FIELD_NUMBER, securityName);
		if (has(SECURITY_TYPE_FIELD_NUMBER))
			out.writeEnum(SECURITY_TYPE_FIELD_NUMBER, securityType.getNumber());
		// writeInt32 sign-extends negatives, so a slideNum of -1 takes ten value bytes after its
		// two-byte tag, twelve in all.
		if (has(SLIDE_NUM_FIELD_NUMBER))
			out.writeInt32(SLIDE_NUM_FIELD_NUMBER, slideNum);
		if (has(TIME_FIELD_NUMBER))
			out.writeString(TIME_FIELD_NUMBER, time);
		if (has(TRADE_VALUE_FIELD_NUMBER))
			out.writeDouble(TRADE_VALUE_FIELD_NUMBER, tradeValue);
		if (has(TRADE_VOLUME_FIELD_NUMBER))
			out.writeDouble(TRADE_VOLUME_FIELD_NUMBER, tradeVolume);
		if (has(TRADING_STATUS_FIELD_NUMBER))
			out.writeEnum(TRADING_STATUS_FIELD_NUMBER, tradingStatus.getNumber());
		if (has(TURN_OVER_FIELD_NUMBER))
			out.writeFloat(TURN_OVER_FIELD_NUMBER, turnOver);
		if (has(WEEK_INT_RADIO_FIELD_NUMBER))
			out.writeFloat(WEEK_INT_RADIO_FIELD_NUMBER, weekIntRadio);
		// The last write is tag 41; no end marker follows the fields.
		if (has(ACCUM_NET_FIELD_NUMBER))
			out.writeFloat(ACCUM_NET_FIELD_NUMBER, accumNet);
	}

	/**
	 * Each call returns a Builder wrapping its own new Snapshot.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Each setter assigns the value and then marks its field number, so a set field is reported by
	 * has and written by writeTo even when it equals the initial default.
	 */
	public static final class Builder {
		/**
		 * The single instance that every setter writes into and that build hands out.
		 */
		private final HqInterface$Snapshot message = new HqInterface$Snapshot();

		/**
		 * Calling a setter twice keeps only the last value.
		 */
		public Builder setCirculationMarketValue(double value) {
			message.circulationMarketValue = value;
			// Without this mark the value would sit in the object but stay out of the encoded
			// bytes.
			message.set(CIRCULATION_MARKET_VALUE_FIELD_NUMBER);
			return this;
		}

		public Builder setDate(String value) {
			message.date = value;
			message.set(DATE_FIELD_NUMBER);
			return this;
		}

		public Builder setDiscountRadio(float value) {
			message.discountRadio = value;
			message.set(DISCOUNT_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setDropstopPrice(float value) {
			message.dropstopPrice = value;
			message.set(DROPSTOP_PRICE_FIELD_NUMBER);
			return this;
		}

		public Builder setFiveTwoTopPx(float value) {
			message.fiveTwoTopPx = value;
			message.set(FIVE_TWO_TOP_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setFiveTwolowestPx(float value) {
			message.fiveTwolowestPx = value;
			message.set(FIVE_TWOLOWEST_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setHardenPrice(float value) {
			message.hardenPrice = value;
			message.set(HARDEN_PRICE_FIELD_NUMBER);
			return this;
		}

		public Builder setHighPx(float value) {
			message.highPx = value;
			message.set(HIGH_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setHorNum(int value) {
			message.horNum = value;
			message.set(HOR_NUM_FIELD_NUMBER);
			return this;
		}

		public Builder setIncNum(int value) {
			message.incNum = value;
			message.set(INC_NUM_FIELD_NUMBER);
			return this;
		}

		public Builder setInnerVolume(double value) {
			message.innerVolume = value;
			message.set(INNER_VOLUME_FIELD_NUMBER);
			return this;
		}

		public Builder setLastPx(float value) {
			message.lastPx = value;
			message.set(LAST_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setLlPFShare(float value) {
			message.llPFShare = value;
			message.set(LL_PFSHARE_FIELD_NUMBER);
			return this;
		}

		public Builder setLlTotalShare(float value) {
			message.llTotalShare = value;
			message.set(LL_TOTAL_SHARE_FIELD_NUMBER);
			return this;
		}

		public Builder setLowPx(float value) {
			message.lowPx = value;
			message.set(LOW_PX_FIELD_NUMBER);
			return this;
		}

		/**
		 * Stores the constant itself; writeTo turns it into its number later.
		 */
		public Builder setMarketType(HqInterface$MarketType value) {
			message.marketType = value;
			message.set(MARKET_TYPE_FIELD_NUMBER);
			return this;
		}

		public Builder setMarketValue(double value) {
			message.marketValue = value;
			message.set(MARKET_VALUE_FIELD_NUMBER);
			return this;
		}

		public Builder setMarketstatus(HqInterface$MarketStatus value) {
			message.marketstatus = value;
			message.set(MARKETSTATUS_FIELD_NUMBER);
			return this;
		}

		public Builder setNEPS(float value) {
			message.nEPS = value;
			message.set(NEPS_FIELD_NUMBER);
			return this;
		}

		public Builder setNLiangbi(float value) {
			message.nLiangbi = value;
			message.set(NLIANGBI_FIELD_NUMBER);
			return this;
		}

		public Builder setNWeibi(float value) {
			message.nWeibi = value;
			message.set(NWEIBI_FIELD_NUMBER);
			return this;
		}

		public Builder setNetValue(float value) {
			message.netValue = value;
			message.set(NET_VALUE_FIELD_NUMBER);
			return this;
		}

		public Builder setOpenPx(float value) {
			message.openPx = value;
			message.set(OPEN_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setOuterVolume(double value) {
			message.outerVolume = value;
			message.set(OUTER_VOLUME_FIELD_NUMBER);
			return this;
		}

		public Builder setPe(float value) {
			message.pe = value;
			message.set(PE_FIELD_NUMBER);
			return this;
		}

		public Builder setPerShare(float value) {
			message.perShare = value;
			message.set(PER_SHARE_FIELD_NUMBER);
			return this;
		}

		public Builder setPreClosePx(float value) {
			message.preClosePx = value;
			message.set(PRE_CLOSE_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setPxAmplitude(float value) {
			message.pxAmplitude = value;
			message.set(PX_AMPLITUDE_FIELD_NUMBER);
			return this;
		}

		public Builder setPxChg(float value) {
			message.pxChg = value;
			message.set(PX_CHG_FIELD_NUMBER);
			return this;
		}

		public Builder setPxChgRatio(float value) {
			message.pxChgRatio = value;
			message.set(PX_CHG_RATIO_FIELD_NUMBER);
			return this;
		}

		public Builder setSecurityCode(String value) {
			message.securityCode = value;
			message.set(SECURITY_CODE_FIELD_NUMBER);
			return this;
		}

		/**
		 * A name of four CJK characters is four chars here, but writeTo emits it as a two-byte
		 * tag, one length byte and 12 bytes.
		 */
		public Builder setSecurityName(String value) {
			message.securityName = value;
			message.set(SECURITY_NAME_FIELD_NUMBER);
			return this;
		}

		public Builder setSecurityType(HqInterface$SecurityType value) {
			message.securityType = value;
			message.set(SECURITY_TYPE_FIELD_NUMBER);
			return this;
		}

		public Builder setSlideNum(int value) {
			message.slideNum = value;
			message.set(SLIDE_NUM_FIELD_NUMBER);
			return this;
		}

		/**
		 * Strings are stored without checks, and UTF-8 encoding happens only in writeTo and the
		 * Bytes getters.
		 */
		public Builder setTime(String value) {
			message.time = value;
			message.set(TIME_FIELD_NUMBER);
			return this;
		}

		public Builder setTradeValue(double value) {
			message.tradeValue = value;
			message.set(TRADE_VALUE_FIELD_NUMBER);
			return this;
		}

		public Builder setTradeVolume(double value) {
			message.tradeVolume = value;
			message.set(TRADE_VOLUME_FIELD_NUMBER);
			return this;
		}

		/**
		 * Accepts any constant, including TRADING_STATUS_UNDEF; once set, that value is marked and
		 * written like any other.
		 */
		public Builder setTradingStatus(HqInterface$TradingStatus value) {
			message.tradingStatus = value;
			message.set(TRADING_STATUS_FIELD_NUMBER);
			return this;
		}

		public Builder setTurnOver(float value) {
			message.turnOver = value;
			message.set(TURN_OVER_FIELD_NUMBER);
			return this;
		}

		public Builder setWeekIntRadio(float value) {
			message.weekIntRadio = value;
			message.set(WEEK_INT_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setAccumNet(float value) {
			message.accumNet = value;
			message.set(ACCUM_NET_FIELD_NUMBER);
			return this;
		}

		/**
		 * Returns the builder's own instance rather than a copy, so setter calls after build
		 * change the snapshot already returned, presence marks included.
		 */
		public HqInterface$Snapshot build() {
			return message;
		}
	}
}
