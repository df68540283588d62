/*
 * Groups a market status enum and ten nested ranking messages into one protobuf message numbered 1
 * to 11. IncRank is used for field 3 and again for the four fund rankings at 8 to 11. readField
 * replaces a field with a freshly parsed nested message. writeTo emits, in ascending number order,
 * only the numbers that has marks present. The nested Builder fills a single instance by assigning
 * a field and calling set with its number.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$RankList extends HqMessage implements HqInterface$RankListOrBuilder {
	public static final int MARKETSTATUS_FIELD_NUMBER = 1;
	public static final int HOT_INDU_RANK_FIELD_NUMBER = 2;
	public static final int INC_RANK_FIELD_NUMBER = 3;
	public static final int INDU_STOCK_RANK_FIELD_NUMBER = 4;
	public static final int TURNOVER_RANK_FIELD_NUMBER = 5;
	public static final int SLIDE_RANK_FIELD_NUMBER = 6;
	public static final int CHANGE_RANK_FIELD_NUMBER = 7;
	public static final int FUND_OPEN_RANK_FIELD_NUMBER = 8;
	public static final int FUND_CLOSE_RANK_FIELD_NUMBER = 9;
	public static final int FUND_ETF_RANK_FIELD_NUMBER = 10;
	public static final int FUND_LOF_RANK_FIELD_NUMBER = 11;
	/**
	 * Shared empty instance returned by getDefaultInstanceForType. In this class, parseFrom and
	 * the Builder always work on new instances, so neither of them writes into DEFAULT.
	 */
	static final HqInterface$RankList DEFAULT = new HqInterface$RankList();

	/**
	 * Unread fields start at MARKET_NOT_OPEN and at each nested type's shared DEFAULT instance.
	 * Getters therefore return these defaults rather than null until readField or a builder setter
	 * replaces them.
	 */
	private HqInterface$MarketStatus marketstatus = HqInterface$MarketStatus.MARKET_NOT_OPEN;
	private HqInterface$HotInduRank hotInduRank = HqInterface$HotInduRank.DEFAULT;
	private HqInterface$IncRank incRank = HqInterface$IncRank.DEFAULT;
	private HqInterface$InduStockRank induStockRank = HqInterface$InduStockRank.DEFAULT;
	private HqInterface$TurnOverRank turnoverRank = HqInterface$TurnOverRank.DEFAULT;
	private HqInterface$SlideRank slideRank = HqInterface$SlideRank.DEFAULT;
	private HqInterface$ChangeRank changeRank = HqInterface$ChangeRank.DEFAULT;
	/**
	 * The four fund rankings reuse IncRank, so they share its layout and are told apart only by
	 * field numbers 8 to 11.
	 */
	private HqInterface$IncRank fundOpenRank = HqInterface$IncRank.DEFAULT;
	private HqInterface$IncRank fundCloseRank = HqInterface$IncRank.DEFAULT;
	private HqInterface$IncRank fundEtfRank = HqInterface$IncRank.DEFAULT;
	private HqInterface$IncRank fundLofRank = HqInterface$IncRank.DEFAULT;

	/**
	 * Parses into a new instance rather than DEFAULT, so a failed or partial parse never touches
	 * the shared default.
	 */
	public static HqInterface$RankList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$RankList(), data);
	}

	public HqInterface$RankList getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasMarketstatus() {
		return has(MARKETSTATUS_FIELD_NUMBER);
	}

	/**
	 * Returns the stored enum even when nothing was sent, so use hasMarketstatus to tell an
	 * explicit MARKET_NOT_OPEN from an unset field.
	 */
	public HqInterface$MarketStatus getMarketstatus() {
		return marketstatus;
	}

	public boolean hasHotInduRank() {
		return has(HOT_INDU_RANK_FIELD_NUMBER);
	}

	public HqInterface$HotInduRank getHotInduRank() {
		return hotInduRank;
	}

	/**
	 * The OrBuilder getters return the same object as the plain getters; no separate builder view
	 * is kept.
	 */
	public HqInterface$HotInduRankOrBuilder getHotInduRankOrBuilder() {
		return hotInduRank;
	}

	public boolean hasIncRank() {
		return has(INC_RANK_FIELD_NUMBER);
	}

	public HqInterface$IncRank getIncRank() {
		return incRank;
	}

	public HqInterface$IncRankOrBuilder getIncRankOrBuilder() {
		return incRank;
	}

	public boolean hasInduStockRank() {
		return has(INDU_STOCK_RANK_FIELD_NUMBER);
	}

	public HqInterface$InduStockRank getInduStockRank() {
		return induStockRank;
	}

	public HqInterface$InduStockRankOrBuilder getInduStockRankOrBuilder() {
		return induStockRank;
	}

	public boolean hasTurnoverRank() {
		return has(TURNOVER_RANK_FIELD_NUMBER);
	}

	public HqInterface$TurnOverRank getTurnoverRank() {
		return turnoverRank;
	}

	public HqInterface$TurnOverRankOrBuilder getTurnoverRankOrBuilder() {
		return turnoverRank;
	}

	public boolean hasSlideRank() {
		return has(SLIDE_RANK_FIELD_NUMBER);
	}

	public HqInterface$SlideRank getSlideRank() {
		return slideRank;
	}

	public HqInterface$SlideRankOrBuilder getSlideRankOrBuilder() {
		return slideRank;
	}

	public boolean hasChangeRank() {
		return has(CHANGE_RANK_FIELD_NUMBER);
	}

	public HqInterface$ChangeRank getChangeRank() {
		return changeRank;
	}

	public HqInterface$ChangeRankOrBuilder getChangeRankOrBuilder() {
		return changeRank;
	}

	public boolean hasFundOpenRank() {
		return has(FUND_OPEN_RANK_FIELD_NUMBER);
	}

	public HqInterface$IncRank getFundOpenRank() {
		return fundOpenRank;
	}

	public HqInterface$IncRankOrBuilder getFundOpenRankOrBuilder() {
		return fundOpenRank;
	}

	public boolean hasFundCloseRank() {
		return has(FUND_CLOSE_RANK_FIELD_NUMBER);
	}

	public HqInterface$IncRank getFundCloseRank() {
		return fundCloseRank;
	}

	public HqInterface$IncRankOrBuilder getFundCloseRankOrBuilder() {
		return fundCloseRank;
	}

	public boolean hasFundEtfRank() {
		return has(FUND_ETF_RANK_FIELD_NUMBER);
	}

	public HqInterface$IncRank getFundEtfRank() {
		return fundEtfRank;
	}

	public HqInterface$IncRankOrBuilder getFundEtfRankOrBuilder() {
		return fundEtfRank;
	}

	public boolean hasFundLofRank() {
		return has(FUND_LOF_RANK_FIELD_NUMBER);
	}

	public HqInterface$IncRank getFundLofRank() {
		return fundLofRank;
	}

	public HqInterface$IncRankOrBuilder getFundLofRankOrBuilder() {
		return fundLofRank;
	}

	/**
	 * Each nested case parses into a new instance through readMessage and assigns it. A field
	 * number repeated in the input therefore replaces the earlier nested message instead of
	 * merging with it. The status case converts the raw wire number with the enum's valueOf.
	 * Numbers outside 1 to 11 return false.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case MARKETSTATUS_FIELD_NUMBER:
			marketstatus = HqInterface$MarketStatus.valueOf(in.readEnum());
			return true;
		case HOT_INDU_RANK_FIELD_NUMBER:
			hotInduRank = readMessage(in, new HqInterface$HotInduRank());
			return true;
		case INC_RANK_FIELD_NUMBER:
			incRank = readMessage(in, new HqInterface$IncRank());
			return true;
		case INDU_STOCK_RANK_FIELD_NUMBER:
			induStockRank = readMessage(in, new HqInterface$InduStockRank());
			return true;
		case TURNOVER_RANK_FIELD_NUMBER:
			turnoverRank = readMessage(in, new HqInterface$TurnOverRank());
			return true;
		case SLIDE_RANK_FIELD_NUMBER:
			slideRank = readMessage(in, new HqInterface$SlideRank());
			return true;
		case CHANGE_RANK_FIELD_NUMBER:
			changeRank = readMessage(in, new HqInterface$ChangeRank());
			return true;
		case FUND_OPEN_RANK_FIELD_NUMBER:
			fundOpenRank = readMessage(in, new HqInterface$IncRank());
			return true;
		case FUND_CLOSE_RANK_FIELD_NUMBER:
			fundCloseRank = readMessage(in, new HqInterface$IncRank());
			return true;
		case FUND_ETF_RANK_FIELD_NUMBER:
			fundEtfRank = readMessage(in, new HqInterface$IncRank());
			return true;
		case FUND_LOF_RANK_FIELD_NUMBER:
			fundLofRank = readMessage(in, new HqInterface$IncRank());
			return true;
		default:
			return false;
		}
	}

	/**
	 * The status is written as the number from getNumber, and the nested messages go through
	 * writeMessage with a length prefix. A field whose number has does not report is skipped, even
	 * if it holds a non-default value.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(MARKETSTATUS_FIELD_NUMBER))
			out.writeEnum(MARKETSTATUS_FIELD_NUMBER, marketstatus.getNumber());
		if (has(HOT_INDU_RANK_FIELD_NUMBER))
			out.writeMessage(HOT_INDU_RANK_FIELD_NUMBER, hotInduRank);
		if (has(INC_RANK_FIELD_NUMBER))
			out.writeMessage(INC_RANK_FIELD_NUMBER, incRank);
		if (has(INDU_STOCK_RANK_FIELD_NUMBER))
			out.writeMessage(INDU_STOCK_RANK_FIELD_NUMBER, induStockRank);
		if (has(TURNOVER_RANK_FIELD_NUMBER))
			out.writeMessage(TURNOVER_RANK_FIELD_NUMBER, turnoverRank);
		if (has(SLIDE_RANK_FIELD_NUMBER))
			out.writeMessage(SLIDE_RANK_FIELD_NUMBER, slideRank);
		if (has(CHANGE_RANK_FIELD_NUMBER))
			out.writeMessage(CHANGE_RANK_FIELD_NUMBER, changeRank);
		if (has(FUND_OPEN_RANK_FIELD_NUMBER))
			out.writeMessage(FUND_OPEN_RANK_FIELD_NUMBER, fundOpenRank);
		if (has(FUND_CLOSE_RANK_FIELD_NUMBER))
			out.writeMessage(FUND_CLOSE_RANK_FIELD_NUMBER, fundCloseRank);
		if (has(FUND_ETF_RANK_FIELD_NUMBER))
			out.writeMessage(FUND_ETF_RANK_FIELD_NUMBER, fundEtfRank);
		if (has(FUND_LOF_RANK_FIELD_NUMBER))
			out.writeMessage(FUND_LOF_RANK_FIELD_NUMBER, fundLofRank);
	}

	/**
	 * Each call returns a Builder that owns its own fresh message.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Writes straight into one message instance. Each setter stores the value and calls set with
	 * the field number, so has and writeTo treat that field as present. Setters return this so
	 * calls can be chained.
	 */
	public static final class Builder {
		private final HqInterface$RankList message = new HqInterface$RankList();

		/**
		 * Stores the value as given, and a second call overwrites the first.
		 */
		public Builder setMarketstatus(HqInterface$MarketStatus value) {
			message.marketstatus = value;
			message.set(MARKETSTATUS_FIELD_NUMBER);
			return this;
		}

		public Builder setHotInduRank(HqInterface$HotInduRank value) {
			message.hotInduRank = value;
			message.set(HOT_INDU_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setIncRank(HqInterface$IncRank value) {
			message.incRank = value;
			message.set(INC_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setInduStockRank(HqInterface$InduStockRank value) {
			message.induStockRank = value;
			message.set(INDU_STOCK_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setTurnoverRank(HqInterface$TurnOverRank value) {
			message.turnoverRank = value;
			message.set(TURNOVER_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setSlideRank(HqInterface$SlideRank value) {
			message.slideRank = value;
			message.set(SLIDE_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setChangeRank(HqInterface$ChangeRank value) {
			message.changeRank = value;
			message.set(CHANGE_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setFundOpenRank(HqInterface$IncRank value) {
			message.fundOpenRank = value;
			message.set(FUND_OPEN_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setFundCloseRank(HqInterface$IncRank value) {
			message.fundCloseRank = value;
			message.set(FUND_CLOSE_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setFundEtfRank(HqInterface$IncRank value) {
			message.fundEtfRank = value;
			message.set(FUND_ETF_RANK_FIELD_NUMBER);
			return this;
		}

		public Builder setFundLofRank(HqInterface$IncRank value) {
			message.fundLofRank = value;
			message.set(FUND_LOF_RANK_FIELD_NUMBER);
			return this;
		}

		/**
		 * Returns the builder's own instance rather than a copy, so a setter called after build
		 * still changes the returned message.
		 */
		public HqInterface$RankList build() {
			return message;
		}
	}
}
