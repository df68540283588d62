/*
 * Serves as a response envelope: an enum return code, a message string, and twenty nested result
 * messages under protobuf field numbers 3 to 22. parseFrom passes a new instance to the base parse
 * routine, which calls readField for each field number. readField decodes the enum through
 * HqInterface$RetCode.valueOf, the string with readString, and each nested message by filling a
 * new instance through readMessage. writeTo writes each field only when has reports its number, in
 * ascending order. The Builder setters assign a field and call set with its number.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$HqPackage extends HqMessage implements HqInterface$HqPackageOrBuilder {
	/**
	 * These numbers are fixed by the wire format: changing one breaks decoding of data encoded
	 * with the old numbering. Each number must also stay unique within the readField switch.
	 */
	public static final int RET_CODE_FIELD_NUMBER = 1;
	public static final int MSG_FIELD_NUMBER = 2;
	public static final int SECURITY_SUMMARY_FIELD_NUMBER = 3;
	public static final int SECURITY_SUMMARY_LIST_FIELD_NUMBER = 4;
	public static final int SNAPSHOT_FIELD_NUMBER = 5;
	public static final int TRADE_DETAIL_LIST_FIELD_NUMBER = 6;
	public static final int SECURITY_SYNC_LIST_FIELD_NUMBER = 7;
	public static final int DAY_TIME_LINE_FIELD_NUMBER = 8;
	public static final int RANK_LIST_FIELD_NUMBER = 9;
	public static final int DAY_TIMELINE_LIST_FIELD_NUMBER = 10;
	public static final int KLINE_LIST_FIELD_NUMBER = 11;
	public static final int KDJ_LIST_FIELD_NUMBER = 12;
	public static final int INCRANK_FIELD_NUMBER = 13;
	public static final int INDUSTOCKRANK_FIELD_NUMBER = 14;
	public static final int TURNOVERRANK_FIELD_NUMBER = 15;
	public static final int SLIDERANK_FIELD_NUMBER = 16;
	public static final int CHANGERANK_FIELD_NUMBER = 17;
	public static final int FUND_NET_VALUE_LIST_FIELD_NUMBER = 18;
	public static final int BUYING_AND_SELLING_FIELD_NUMBER = 19;
	public static final int MACD_LIST_FIELD_NUMBER = 20;
	public static final int RSI_LIST_FIELD_NUMBER = 21;
	public static final int ZTDT_PX_FIELD_NUMBER = 22;
	/**
	 * Shared instance returned by getDefaultInstanceForType. Its nested fields point at their own
	 * types' DEFAULT instances.
	 */
	static final HqInterface$HqPackage DEFAULT = new HqInterface$HqPackage();

	/**
	 * Until a field is assigned, its getter returns a default: NoError for retCode, an empty
	 * string for msg, and each nested type's shared DEFAULT instance. Use the has methods to tell
	 * an absent field from one that holds a default value.
	 */
	private HqInterface$RetCode retCode = HqInterface$RetCode.NoError;
	private String msg = "";
	private HqInterface$SecuritySummary securitySummary = HqInterface$SecuritySummary.DEFAULT;
	private HqInterface$SecuritySummaryList securitySummaryList = HqInterface$SecuritySummaryList.DEFAULT;
	private HqInterface$Snapshot snapshot = HqInterface$Snapshot.DEFAULT;
	private HqInterface$TradeDetailList tradeDetailList = HqInterface$TradeDetailList.DEFAULT;
	private HqInterface$SecuritySyncList securitySyncList = HqInterface$SecuritySyncList.DEFAULT;
	private HqInterface$DayTimeLine dayTimeLine = HqInterface$DayTimeLine.DEFAULT;
	private HqInterface$RankList rankList = HqInterface$RankList.DEFAULT;
	private HqInterface$DayTimelineList dayTimelineList = HqInterface$DayTimelineList.DEFAULT;
	private HqInterface$KlineList klineList = HqInterface$KlineList.DEFAULT;
	private HqInterface$KdjList kdjList = HqInterface$KdjList.DEFAULT;
	private HqInterface$IncRank incrank = HqInterface$IncRank.DEFAULT;
	private HqInterface$InduStockRank industockrank = HqInterface$InduStockRank.DEFAULT;
	private HqInterface$TurnOverRank turnoverrank = HqInterface$TurnOverRank.DEFAULT;
	private HqInterface$SlideRank sliderank = HqInterface$SlideRank.DEFAULT;
	private HqInterface$ChangeRank changerank = HqInterface$ChangeRank.DEFAULT;
	private HqInterface$FundNetValueList fundNetValueList = HqInterface$FundNetValueList.DEFAULT;
	private HqInterface$BuyingAndSelling buyingAndSelling = HqInterface$BuyingAndSelling.DEFAULT;
	private HqInterface$MacdList macdList = HqInterface$MacdList.DEFAULT;
	private HqInterface$RsiList rsiList = HqInterface$RsiList.DEFAULT;
	private HqInterface$ztdtPx ztdtPx = HqInterface$ztdtPx.DEFAULT;

	public static HqInterface$HqPackage parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$HqPackage(), data);
	}

	public HqInterface$HqPackage getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Checks the presence record for field 1, not retCode itself, so its answer can differ from
	 * comparing getRetCode with NoError.
	 */
	public boolean hasRetCode() {
		return has(RET_CODE_FIELD_NUMBER);
	}

	public HqInterface$RetCode getRetCode() {
		return retCode;
	}

	public boolean hasMsg() {
		return has(MSG_FIELD_NUMBER);
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Encodes msg into a new UTF-8 ByteString on every call.
	 */
	public ByteString getMsgBytes() {
		return ByteString.copyFromUtf8(msg);
	}

	public boolean hasSecuritySummary() {
		return has(SECURITY_SUMMARY_FIELD_NUMBER);
	}

	public HqInterface$SecuritySummary getSecuritySummary() {
		return securitySummary;
	}

	/**
	 * Returns the same object as the plain getter, typed through the read-only interface. Every
	 * OrBuilder accessor below does the same for its own field.
	 */
	public HqInterface$SecuritySummaryOrBuilder getSecuritySummaryOrBuilder() {
		return securitySummary;
	}

	public boolean hasSecuritySummaryList() {
		return has(SECURITY_SUMMARY_LIST_FIELD_NUMBER);
	}

	public HqInterface$SecuritySummaryList getSecuritySummaryList() {
		return securitySummaryList;
	}

	public HqInterface$SecuritySummaryListOrBuilder getSecuritySummaryListOrBuilder() {
		return securitySummaryList;
	}

	public boolean hasSnapshot() {
		return has(SNAPSHOT_FIELD_NUMBER);
	}

	public HqInterface$Snapshot getSnapshot() {
		return snapshot;
	}

	public HqInterface$SnapshotOrBuilder getSnapshotOrBuilder() {
		return snapshot;
	}

	public boolean hasTradeDetailList() {
		return has(TRADE_DETAIL_LIST_FIELD_NUMBER);
	}

	public HqInterface$TradeDetailList getTradeDetailList() {
		return tradeDetailList;
	}

	public HqInterface$TradeDetailListOrBuilder getTradeDetailListOrBuilder() {
		return tradeDetailList;
	}

	public boolean hasSecuritySyncList() {
		return has(SECURITY_SYNC_LIST_FIELD_NUMBER);
	}

	public HqInterface$SecuritySyncList getSecuritySyncList() {
		return securitySyncList;
	}

	public HqInterface$SecuritySyncListOrBuilder getSecuritySyncListOrBuilder() {
		return securitySyncList;
	}

	public boolean hasDayTimeLine() {
		return has(DAY_TIME_LINE_FIELD_NUMBER);
	}

	public HqInterface$DayTimeLine getDayTimeLine() {
		return dayTimeLine;
	}

	public HqInterface$DayTimeLineOrBuilder getDayTimeLineOrBuilder() {
		return dayTimeLine;
	}

	public boolean hasRankList() {
		return has(RANK_LIST_FIELD_NUMBER);
	}

	public HqInterface$RankList getRankList() {
		return rankList;
	}

	public HqInterface$RankListOrBuilder getRankListOrBuilder() {
		return rankList;
	}

	public boolean hasDayTimelineList() {
		return has(DAY_TIMELINE_LIST_FIELD_NUMBER);
	}

	public HqInterface$DayTimelineList getDayTimelineList() {
		return dayTimelineList;
	}

	public HqInterface$DayTimelineListOrBuilder getDayTimelineListOrBuilder() {
		return dayTimelineList;
	}

	public boolean hasKlineList() {
		return has(KLINE_LIST_FIELD_NUMBER);
	}

	public HqInterface$KlineList getKlineList() {
		return klineList;
	}

	public HqInterface$KlineListOrBuilder getKlineListOrBuilder() {
		return klineList;
	}

	public boolean hasKdjList() {
		return has(KDJ_LIST_FIELD_NUMBER);
	}

	public HqInterface$KdjList getKdjList() {
		return kdjList;
	}

	public HqInterface$KdjListOrBuilder getKdjListOrBuilder() {
		return kdjList;
	}

	public boolean hasIncrank() {
		return has(INCRANK_FIELD_NUMBER);
	}

	public HqInterface$IncRank getIncrank() {
		return incrank;
	}

	public HqInterface$IncRankOrBuilder getIncrankOrBuilder() {
		return incrank;
	}

	public boolean hasIndustockrank() {
		return has(INDUSTOCKRANK_FIELD_NUMBER);
	}

	public HqInterface$InduStockRank getIndustockrank() {
		return industockrank;
	}

	public HqInterface$InduStockRankOrBuilder getIndustockrankOrBuilder() {
		return industockrank;
	}

	public boolean hasTurnoverrank() {
		return has(TURNOVERRANK_FIELD_NUMBER);
	}

	public HqInterface$TurnOverRank getTurnoverrank() {
		return turnoverrank;
	}

	public HqInterface$TurnOverRankOrBuilder getTurnoverrankOrBuilder() {
		return turnoverrank;
	}

	public boolean hasSliderank() {
		return has(SLIDERANK_FIELD_NUMBER);
	}

	public HqInterface$SlideRank getSliderank() {
		return sliderank;
	}

	public HqInterface$SlideRankOrBuilder getSliderankOrBuilder() {
		return sliderank;
	}

	public boolean hasChangerank() {
		return has(CHANGERANK_FIELD_NUMBER);
	}

	public HqInterface$ChangeRank getChangerank() {
		return changerank;
	}

	public HqInterface$ChangeRankOrBuilder getChangerankOrBuilder() {
		return changerank;
	}

	public boolean hasFundNetValueList() {
		return has(FUND_NET_VALUE_LIST_FIELD_NUMBER);
	}

	public HqInterface$FundNetValueList getFundNetValueList() {
		return fundNetValueList;
	}

	public HqInterface$FundNetValueListOrBuilder getFundNetValueListOrBuilder() {
		return fundNetValueList;
	}

	public boolean hasBuyingAndSelling() {
		return has(BUYING_AND_SELLING_FIELD_NUMBER);
	}

	public HqInterface$BuyingAndSelling getBuyingAndSelling() {
		return buyingAndSelling;
	}

	public HqInterface$BuyingAndSellingOrBuilder getBuyingAndSellingOrBuilder() {
		return buyingAndSelling;
	}

	public boolean hasMacdList() {
		return has(MACD_LIST_FIELD_NUMBER);
	}

	public HqInterface$MacdList getMacdList() {
		return macdList;
	}

	public HqInterface$MacdListOrBuilder getMacdListOrBuilder() {
		return macdList;
	}

	public boolean hasRsiList() {
		return has(RSI_LIST_FIELD_NUMBER);
	}

	public HqInterface$RsiList getRsiList() {
		return rsiList;
	}

	public HqInterface$RsiListOrBuilder getRsiListOrBuilder() {
		return rsiList;
	}

	public boolean hasZtdtPx() {
		return has(ZTDT_PX_FIELD_NUMBER);
	}

	public HqInterface$ztdtPx getZtdtPx() {
		return ztdtPx;
	}

	public HqInterface$ztdtPxOrBuilder getZtdtPxOrBuilder() {
		return ztdtPx;
	}

	/**
	 * Returns true for the 22 field numbers it handles, 1 through 22, and false for any other
	 * number. What happens to an unknown field is left to the caller.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case RET_CODE_FIELD_NUMBER:
			// readEnum yields the wire integer and valueOf maps it to a constant. writeTo does the
			// reverse with retCode.getNumber().
			retCode = HqInterface$RetCode.valueOf(in.readEnum());
			return true;
		case MSG_FIELD_NUMBER:
			msg = in.readString();
			return true;
		case SECURITY_SUMMARY_FIELD_NUMBER:
			// Each nested case decodes into a new instance and replaces the field, so a repeated
			// occurrence of the same number overwrites the earlier one rather than merging with
			// it. Fields not seen in the data keep their DEFAULT instance.
			securitySummary = readMessage(in, new HqInterface$SecuritySummary());
			return true;
		case SECURITY_SUMMARY_LIST_FIELD_NUMBER:
			securitySummaryList = readMessage(in, new HqInterface$SecuritySummaryList());
			return true;
		case SNAPSHOT_FIELD_NUMBER:
			snapshot = readMessage(in, new HqInterface$Snapshot());
			return true;
		case TRADE_DETAIL_LIST_FIELD_NUMBER:
			tradeDetailList = readMessage(in, new HqInterface$TradeDetailList());
			return true;
		case SECURITY_SYNC_LIST_FIELD_NUMBER:
			securitySyncList = readMessage(in, new HqInterface$SecuritySyncList());
			return true;
		case DAY_TIME_LINE_FIELD_NUMBER:
			dayTimeLine = readMessage(in, new HqInterface$DayTimeLine());
			return true;
		case RANK_LIST_FIELD_NUMBER:
			rankList = readMessage(in, new HqInterface$RankList());
			return true;
		case DAY_TIMELINE_LIST_FIELD_NUMBER:
			dayTimelineList = readMessage(in, new HqInterface$DayTimelineList());
			return true;
		case KLINE_LIST_FIELD_NUMBER:
			klineList = readMessage(in, new HqInterface$KlineList());
			return true;
		case KDJ_LIST_FIELD_NUMBER:
			kdjList = readMessage(in, new HqInterface$KdjList());
			return true;
		case INCRANK_FIELD_NUMBER:
			incrank = readMessage(in, new HqInterface$IncRank());
			return true;
		case INDUSTOCKRANK_FIELD_NUMBER:
			industockrank = readMessage(in, new HqInterface$InduStockRank());
			return true;
		case TURNOVERRANK_FIELD_NUMBER:
			turnoverrank = readMessage(in, new HqInterface$TurnOverRank());
			return true;
		case SLIDERANK_FIELD_NUMBER:
			sliderank = readMessage(in, new HqInterface$SlideRank());
			return true;
		case CHANGERANK_FIELD_NUMBER:
			changerank = readMessage(in, new HqInterface$ChangeRank());
			return true;
		case FUND_NET_VALUE_LIST_FIELD_NUMBER:
			fundNetValueList = readMessage(in, new HqInterface$FundNetValueList());
			return true;
		case BUYING_AND_SELLING_FIELD_NUMBER:
			// Field 19's length-delimited tag is (19 << 3) | 2 = 154, which is above 127 and so
			// takes two varint bytes, 0x9A 0x01.
			buyingAndSelling = readMessage(in, new HqInterface$BuyingAndSelling());
			return true;
		case MACD_LIST_FIELD_NUMBER:
			macdList = readMessage(in, new HqInterface$MacdList());
			return true;
		case RSI_LIST_FIELD_NUMBER:
			rsiList = readMessage(in, new HqInterface$RsiList());
			return true;
		case ZTDT_PX_FIELD_NUMBER:
			// Field 22's tag is (22 << 3) | 2 = 178, written as the two varint bytes 0xB2 0x01.
			ztdtPx = readMessage(in, new HqInterface$ztdtPx());
			return true;
		// A new field needs a number constant, a field, a case here and a matching line in
		// writeTo. Without all four, it is either dropped on read or never written back.
		default:
			return false;
		}
	}

	/**
	 * Fields go out in ascending number order, each gated by has. For example, a package with only
	 * retCode and msg set writes just those two fields.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(RET_CODE_FIELD_NUMBER))
			out.writeEnum(RET_CODE_FIELD_NUMBER, retCode.getNumber());
		if (has(MSG_FIELD_NUMBER))
			out.writeString(MSG_FIELD_NUMBER, msg);
		if (has(SECURITY_SUMMARY_FIELD_NUMBER))
			out.writeMessage(SECURITY_SUMMARY_FIELD_NUMBER, securitySummary);
		if (has(SECURITY_SUMMARY_LIST_FIELD_NUMBER))
			out.writeMessage(SECURITY_SUMMARY_LIST_FIELD_NUMBER, securitySummaryList);
		if (has(SNAPSHOT_FIELD_NUMBER))
			out.writeMessage(SNAPSHOT_FIELD_NUMBER, snapshot);
		if (has(TRADE_DETAIL_LIST_FIELD_NUMBER))
			out.writeMessage(TRADE_DETAIL_LIST_FIELD_NUMBER, tradeDetailList);
		if (has(SECURITY_SYNC_LIST_FIELD_NUMBER))
			out.writeMessage(SECURITY_SYNC_LIST_FIELD_NUMBER, securitySyncList);
		if (has(DAY_TIME_LINE_FIELD_NUMBER))
			out.writeMessage(DAY_TIME_LINE_FIELD_NUMBER, dayTimeLine);
		if (has(RANK_LIST_FIELD_NUMBER))
			out.writeMessage(RANK_LIST_FIELD_NUMBER, rankList);
		if (has(DAY_TIMELINE_LIST_FIELD_NUMBER))
			out.writeMessage(DAY_TIMELINE_LIST_FIELD_NUMBER, dayTimelineList);
		if (has(KLINE_LIST_FIELD_NUMBER))
			out.writeMessage(KLINE_LIST_FIELD_NUMBER, klineList);
		if (has(KDJ_LIST_FIELD_NUMBER))
			out.writeMessage(KDJ_LIST_FIELD_NUMBER, kdjList);
		if (has(INCRANK_FIELD_NUMBER))
			out.writeMessage(INCRANK_FIELD_NUMBER, incrank);
		if (has(INDUSTOCKRANK_FIELD_NUMBER))
			out.writeMessage(INDUSTOCKRANK_FIELD_NUMBER, industockrank);
		if (has(TURNOVERRANK_FIELD_NUMBER))
			out.writeMessage(TURNOVERRANK_FIELD_NUMBER, turnoverrank);
		// From field 16 on, tags exceed 127 and take two varint bytes. For example, field 16 gives
		// (16 << 3) | 2 = 130, written as 0x82 0x01.
		if (has(SLIDERANK_FIELD_NUMBER))
			out.writeMessage(SLIDERANK_FIELD_NUMBER, sliderank);
		if (has(CHANGERANK_FIELD_NUMBER))
			out.writeMessage(CHANGERANK_FIELD_NUMBER, changerank);
		if (has(FUND_NET_VALUE_LIST_FIELD_NUMBER))
			out.writeMessage(FUND_NET_VALUE_LIST_FIELD_NUMBER, fundNetValueList);
		if (has(BUYING_AND_SELLING_FIELD_NUMBER))
			out.writeMessage(BUYING_AND_SELLING_FIELD_NUMBER, buyingAndSelling);
		if (has(MACD_LIST_FIELD_NUMBER))
			out.writeMessage(MACD_LIST_FIELD_NUMBER, macdList);
		if (has(RSI_LIST_FIELD_NUMBER))
			out.writeMessage(RSI_LIST_FIELD_NUMBER, rsiList);
		if (has(ZTDT_PX_FIELD_NUMBER))
			out.writeMessage(ZTDT_PX_FIELD_NUMBER, ztdtPx);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Builds by changing one HqPackage created up front. Each setter assigns its field and calls
	 * set with the matching number, so calling the same setter again replaces the value while the
	 * field stays marked.
	 */
	public static final class Builder {
		private final HqInterface$HqPackage message = new HqInterface$HqPackage();

		/**
		 * Stores the value as given. writeTo later calls getNumber on it when field 1 is marked.
		 */
		public Builder setRetCode(HqInterface$RetCode value) {
			message.retCode = value;
			message.set(RET_CODE_FIELD_NUMBER);
			return this;
		}

		public Builder setMsg(String value) {
			message.msg = value;
			message.set(MSG_FIELD_NUMBER);
			return this;
		}

		public Builder setSecuritySummary(HqInterface$SecuritySummary value) {
			message.securitySummary = value;
			message.set(SECURITY_SUMMARY_FIELD_NUMBER);
			return this;
		}

		public Builder setSecuritySummaryList(HqInterface$SecuritySummaryList value) {
			message.securitySummaryList = value;
			message.set(SECURITY_SUMMARY_LIST_FIELD_NUMBER);
			return this;
		}

		public Builder setSnapshot(HqInterface$Snapshot value) {
			message.snapshot = value;
			message.set(SNAPSHOT_FIELD_NUMBER);
			return this;
		}

		public Builder setTradeDetailList(HqInterface$TradeDetailList value) {
			message.tradeDetailList = value;
			message.set(TRADE_DETAIL_LIST_FIELD_NUMBER);
			return this;
		}

		public Builder setSecuritySyncList(HqInterface$SecuritySyncList value) {
			message.securitySyncList = value;
			message.set(SECURITY_SYNC_LIST_FIELD_NUMBER);
			return this;
		}

		public Builder setDayTimeLine(HqInterface$DayTimeLine value) {
			message.dayTimeLine = value;
			message.set(DAY_TIME_LINE_FIELD_NUMBER);
			return this;
		}

		public Builder setRankList(HqInterface$RankList value) {
			message.rankList = value;
			message.set(RANK_LIST_FIELD_NUMBER);
			return this;
		}

		public Builder setDayTimelineList(HqInterface$DayTimelineList value) {
			message.dayTimelineList = value;
			message.set(DAY_TIMELINE_LIST_FIELD_NUMBER);
			return this;
		}

		public Builder setKlineList(HqInterface$KlineList value) {
			message.klineList = value;
			message.set(KLINE_LIST_FIELD_NUMBER);
			return this;
		}

		public Builder setFundNetValueList(HqInterface$FundNetValueList value) {
			message.fundNetValueList = value;
			message.set(FUND_NET_VALUE_LIST_FIELD_NUMBER);
			return this;
		}

		public Builder setBuyingAndSelling(HqInterface$BuyingAndSelling value) {
			message.buyingAndSelling = value;
			message.set(BUYING_AND_SELLING_FIELD_NUMBER);
			return this;
		}

		public Builder setZtdtPx(HqInterface$ztdtPx value) {
			message.ztdtPx = value;
			message.set(ZTDT_PX_FIELD_NUMBER);
			return this;
		}

		/**
		 * Returns the same instance the setters changed, not a copy, so using the builder
		 * afterwards also changes the returned package.
		 */
		public HqInterface$HqPackage build() {
			return message;
		}
	}
}
