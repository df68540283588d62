/*
 * Builds the protobuf file descriptor for a set of market-data message types at class load and
 * keeps one descriptor and one reflection field-accessor table for each message. The static
 * initializer runs once, on first use of the class: it parses the serialized descriptor strings,
 * then reads the message types back by index and pairs each with the camel-case names of its
 * fields. Message classes in the same package read the package-private fields, so the index and
 * name order here must match the declaration order inside the serialized file. Nothing here can
 * change after initialization except by writing to the public fields.
 */
package com.quanorio.tougu.net.result.tougu;

import unnamed.DescriptorAssigner;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * Static holder only; every member is static, and the descriptor and table fields are
 * package-private so that message classes in this package can reach them directly.
 */
@SuppressWarnings("ALL")
public final class HqInterface {

	/**
	 * Private so the holder is never instantiated; all access goes through the static members.
	 */
	private HqInterface() {}

	/**
	 * Adds nothing to the given registry, so calling it, even with null, has no effect.
	 */
	public static void registerAllExtensions(final ExtensionRegistry registry) {}

	/**
	 * Calling this static method first triggers the static initializer. Code outside the class
	 * therefore sees whatever the build below left in the field.
	 */
	public static FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Public and not final, so code outside the class can write it. The initializer reads it back
	 * through getDescriptor() right after the build, so it must be set by then, or the first
	 * getMessageTypes() call throws NullPointerException.
	 */
	public static FileDescriptor descriptor;
	/**
	 * Each message type has a pair of fields: a final Descriptor, assigned exactly once in the
	 * static block, and a non-final accessor table built right after it from that descriptor.
	 */
	static final Descriptor internal_static_IncRank_descriptor;
	static FieldAccessorTable internal_static_IncRank_fieldAccessorTable;
	static final Descriptor internal_static_SlideRank_descriptor;
	static FieldAccessorTable internal_static_SlideRank_fieldAccessorTable;
	static final Descriptor internal_static_ChangeRank_descriptor;
	static FieldAccessorTable internal_static_ChangeRank_fieldAccessorTable;
	static final Descriptor internal_static_TurnOverRank_descriptor;
	static FieldAccessorTable internal_static_TurnOverRank_fieldAccessorTable;
	static final Descriptor internal_static_HotInduRank_descriptor;
	static FieldAccessorTable internal_static_HotInduRank_fieldAccessorTable;
	static final Descriptor internal_static_InduStockRank_descriptor;
	static FieldAccessorTable internal_static_InduStockRank_fieldAccessorTable;
	static final Descriptor internal_static_InduSummary_descriptor;
	static FieldAccessorTable internal_static_InduSummary_fieldAccessorTable;
	static final Descriptor internal_static_InduSecuritySummary_descriptor;
	static FieldAccessorTable internal_static_InduSecuritySummary_fieldAccessorTable;
	static final Descriptor internal_static_RankList_descriptor;
	static FieldAccessorTable internal_static_RankList_fieldAccessorTable;
	static final Descriptor internal_static_SecuritySummary_descriptor;
	static FieldAccessorTable internal_static_SecuritySummary_fieldAccessorTable;
	static final Descriptor internal_static_SecuritySummaryList_descriptor;
	static FieldAccessorTable internal_static_SecuritySummaryList_fieldAccessorTable;
	static final Descriptor internal_static_SecuritySyncItem_descriptor;
	static FieldAccessorTable internal_static_SecuritySyncItem_fieldAccessorTable;
	static final Descriptor internal_static_SecuritySyncList_descriptor;
	static FieldAccessorTable internal_static_SecuritySyncList_fieldAccessorTable;
	static final Descriptor internal_static_Snapshot_descriptor;
	static FieldAccessorTable internal_static_Snapshot_fieldAccessorTable;
	static final Descriptor internal_static_TimeLine_descriptor;
	static FieldAccessorTable internal_static_TimeLine_fieldAccessorTable;
	static final Descriptor internal_static_DayTimeLine_descriptor;
	static FieldAccessorTable internal_static_DayTimeLine_fieldAccessorTable;
	static final Descriptor internal_static_DayTimelineList_descriptor;
	static FieldAccessorTable internal_static_DayTimelineList_fieldAccessorTable;
	static final Descriptor internal_static_FundNetValue_descriptor;
	static FieldAccessorTable internal_static_FundNetValue_fieldAccessorTable;
	static final Descriptor internal_static_FundNetValueList_descriptor;
	static FieldAccessorTable internal_static_FundNetValueList_fieldAccessorTable;
	static final Descriptor internal_static_Kline_descriptor;
	static FieldAccessorTable internal_static_Kline_fieldAccessorTable;
	static final Descriptor internal_static_KlineList_descriptor;
	static FieldAccessorTable internal_static_KlineList_fieldAccessorTable;
	static final Descriptor internal_static_Kdj_descriptor;
	static FieldAccessorTable internal_static_Kdj_fieldAccessorTable;
	static final Descriptor internal_static_KdjList_descriptor;
	static FieldAccessorTable internal_static_KdjList_fieldAccessorTable;
	static final Descriptor internal_static_Macd_descriptor;
	static FieldAccessorTable internal_static_Macd_fieldAccessorTable;
	static final Descriptor internal_static_MacdList_descriptor;
	static FieldAccessorTable internal_static_MacdList_fieldAccessorTable;
	static final Descriptor internal_static_Rsi_descriptor;
	static FieldAccessorTable internal_static_Rsi_fieldAccessorTable;
	static final Descriptor internal_static_RsiList_descriptor;
	static FieldAccessorTable internal_static_RsiList_fieldAccessorTable;
	static final Descriptor internal_static_TradeDetail_descriptor;
	static FieldAccessorTable internal_static_TradeDetail_fieldAccessorTable;
	static final Descriptor internal_static_TradeDetailList_descriptor;
	static FieldAccessorTable internal_static_TradeDetailList_fieldAccessorTable;
	static final Descriptor internal_static_BuyingAndSelling_descriptor;
	static FieldAccessorTable internal_static_BuyingAndSelling_fieldAccessorTable;
	static final Descriptor internal_static_ztdtPx_descriptor;
	static FieldAccessorTable internal_static_ztdtPx_fieldAccessorTable;
	/**
	 * Last pair; its descriptor comes from index 31, so the file must declare at least 32
	 * top-level message types or the lookup throws IndexOutOfBoundsException.
	 */
	static final Descriptor internal_static_HqPackage_descriptor;
	static FieldAccessorTable internal_static_HqPackage_fieldAccessorTable;
	static {
		// The build call concatenates these strings in array order and parses the result as one
		// serialized file descriptor, so reordering or dropping an entry corrupts the parse.
		final String[] descriptorData = {
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		};
		// Handed to the build so that the built FileDescriptor can be delivered back once parsing
		// and cross-linking finish.
		final DescriptorAssigner assigner = new DescriptorAssigner();
		// An empty dependency array means the build succeeds only if the parsed file declares no
		// imports; any message type a field refers to must be defined within this same file.
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[] {}, assigner);
		// getMessageTypes() lists top-level messages in declaration order, so index 0 must be the
		// type these fields are meant for. A shifted index binds a descriptor and its table to the
		// wrong message without any error being raised.
		internal_static_IncRank_descriptor = getDescriptor().getMessageTypes().get(0);
		// Each name is the camel-case form of one field, in field order; when the table is later
		// initialized with the message and builder classes, accessor methods are found by name, so
		// "Item" leads to methods such as getItem.
		internal_static_IncRank_fieldAccessorTable = new FieldAccessorTable(internal_static_IncRank_descriptor, new String[] { "Item", });
		internal_static_SlideRank_descriptor = getDescriptor().getMessageTypes().get(1);
		internal_static_SlideRank_fieldAccessorTable = new FieldAccessorTable(internal_static_SlideRank_descriptor, new String[] { "Item", });
		internal_static_ChangeRank_descriptor = getDescriptor().getMessageTypes().get(2);
		internal_static_ChangeRank_fieldAccessorTable = new FieldAccessorTable(internal_static_ChangeRank_descriptor, new String[] { "Item", });
		internal_static_TurnOverRank_descriptor = getDescriptor().getMessageTypes().get(3);
		internal_static_TurnOverRank_fieldAccessorTable = new FieldAccessorTable(internal_static_TurnOverRank_descriptor, new String[] { "Item", });
		internal_static_HotInduRank_descriptor = getDescriptor().getMessageTypes().get(4);
		internal_static_HotInduRank_fieldAccessorTable = new FieldAccessorTable(internal_static_HotInduRank_descriptor, new String[] { "Item", });
		internal_static_InduStockRank_descriptor = getDescriptor().getMessageTypes().get(5);
		internal_static_InduStockRank_fieldAccessorTable = new FieldAccessorTable(internal_static_InduStockRank_descriptor, new String[] { "Item", });
		internal_static_InduSummary_descriptor = getDescriptor().getMessageTypes().get(6);
		// The array length must equal the message's field count, because entry i is paired with
		// field i. Here there are 8 names, so entry 3, "IndupxChgRadio", pairs with the fourth
		// field of InduSummary.
		internal_static_InduSummary_fieldAccessorTable = new FieldAccessorTable(internal_static_InduSummary_descriptor, new String[] { "InduCode", "InduName", "MarketType", "IndupxChgRadio", "SecurityCode", "SecurityName", "LastPx", "PxChgRadio", });
		internal_static_InduSecuritySummary_descriptor = getDescriptor().getMessageTypes().get(7);
		internal_static_InduSecuritySummary_fieldAccessorTable = new FieldAccessorTable(internal_static_InduSecuritySummary_descriptor, new String[] { "SecurityCode", "SecurityName", "LastPx", "PxIncRadio", "PxSlideRadio", "PxVibRadio", "PxTurnoverRadio", "TradingStatus", });
		// Index 8 comes after the six rank types at 0 to 5 and the two summary types at 6 and 7;
		// the file declares these in this order.
		internal_static_RankList_descriptor = getDescriptor().getMessageTypes().get(8);
		internal_static_RankList_fieldAccessorTable = new FieldAccessorTable(internal_static_RankList_descriptor, new String[] { "IncRank", "SlideRank", "ChangeRank", "TurnoverRank", "HotInduRank", "InduStockRank", "Marketstatus", });
		internal_static_SecuritySummary_descriptor = getDescriptor().getMessageTypes().get(9);
		// 16 names; the tenth entry pairs with the tenth field, so inserting or removing any entry
		// shifts every later field onto the wrong accessor names.
		internal_static_SecuritySummary_fieldAccessorTable = new FieldAccessorTable(internal_static_SecuritySummary_descriptor, new String[] { "SecurityCode", "SecurityName", "SecurityType", "MarketType", "TradingStatus", "LastPx", "OrderId", "GroupId", "GroupName", "", "PxChgRadio", "PxIncRadio", "PxSlideRadio", "PxVibRadio", "PxTurnoverRadio", "MarketValue", });
		internal_static_SecuritySummaryList_descriptor = getDescriptor().getMessageTypes().get(10);
		internal_static_SecuritySummaryList_fieldAccessorTable = new FieldAccessorTable(internal_static_SecuritySummaryList_descriptor, new String[] { "Summary", });
		internal_static_SecuritySyncItem_descriptor = getDescriptor().getMessageTypes().get(11);
		internal_static_SecuritySyncItem_fieldAccessorTable = new FieldAccessorTable(internal_static_SecuritySyncItem_descriptor, new String[] { "MarketType", "SecurityType", "SecurityCode", "GroupId", "GroupName", "OrderId", "", });
		internal_static_SecuritySyncList_descriptor = getDescriptor().getMessageTypes().get(12);
		internal_static_SecuritySyncList_fieldAccessorTable = new FieldAccessorTable(internal_static_SecuritySyncList_descriptor, new String[] { "SecuritySyncItem", });
		internal_static_Snapshot_descriptor = getDescriptor().getMessageTypes().get(13);
		// Snapshot has the longest list at 40 names, and each keeps its position. "NEPS" is entry
		// 40 and so must pair with the fortieth field, which makes a single misplaced entry here
		// hard to spot.
		internal_static_Snapshot_fieldAccessorTable = new FieldAccessorTable(internal_static_Snapshot_descriptor, new String[] { "SecurityCode", "Date", "Time", "SecurityName", "SecurityType", "MarketType", "TradingStatus", "PreClosePx", "OpenPx", "HighPx", "", "LastPx", "", "PxChgRatio", "MarketValue", "CirculationMarketValue", "", "InnerVolume", "OuterVolume", "TurnOver", "TradeVolume", "TradeValue", "PxAmplitude", "FiveTwoTopPx", "FiveTwolowestPx", "WeekIntRadio", "PerShare", "IncNum", "", "SlideNum", "NetValue", "DiscountRadio", "HardenPrice", "DropstopPrice", "Marketstatus", "", "NLiangbi", "NWeibi", "LlTotalShare", "NEPS", });
		internal_static_TimeLine_descriptor = getDescriptor().getMessageTypes().get(14);
		// Six names for index 14; TimeLine is the type used again by DayTimeLine below, whose
		// third name is "TimeLine".
		internal_static_TimeLine_fieldAccessorTable = new FieldAccessorTable(internal_static_TimeLine_descriptor, new String[] { "", "Time", "LastPx", "AvgPx", "TradeVolume", "TradeValue", });
		internal_static_DayTimeLine_descriptor = getDescriptor().getMessageTypes().get(15);
		// Three names: date, previous close and the nested "TimeLine" field, in that field order.
		internal_static_DayTimeLine_fieldAccessorTable = new FieldAccessorTable(internal_static_DayTimeLine_descriptor, new String[] { "Date", "PreClosePx", "TimeLine", });
		internal_static_DayTimelineList_descriptor = getDescriptor().getMessageTypes().get(16);
		internal_static_DayTimelineList_fieldAccessorTable = new FieldAccessorTable(internal_static_DayTimelineList_descriptor, new String[] { "DayTimeLine", });
		internal_static_FundNetValue_descriptor = getDescriptor().getMessageTypes().get(17);
		internal_static_FundNetValue_fieldAccessorTable = new FieldAccessorTable(internal_static_FundNetValue_descriptor, new String[] { "Date", "NetValue", "", "PxChgRadio", });
		internal_static_FundNetValueList_descriptor = getDescriptor().getMessageTypes().get(18);
		internal_static_FundNetValueList_fieldAccessorTable = new FieldAccessorTable(internal_static_FundNetValueList_descriptor, new String[] { "FundNetValue", });
		internal_static_Kline_descriptor = getDescriptor().getMessageTypes().get(19);
		// Twelve names for index 19; several positions hold no name, and each still counts toward
		// the position of the ones after it.
		internal_static_Kline_fieldAccessorTable = new FieldAccessorTable(internal_static_Kline_descriptor, new String[] { "", "OpenPx", "HighPx", "", "LastPx", "PxChgRatio", "TradeVolume", "TradeValue", "", "", "", "PreClosePx", });
		internal_static_KlineList_descriptor = getDescriptor().getMessageTypes().get(20);
		internal_static_KlineList_fieldAccessorTable = new FieldAccessorTable(internal_static_KlineList_descriptor, new String[] { "Kline", });
		internal_static_Kdj_descriptor = getDescriptor().getMessageTypes().get(21);
		// Four positions, one per field of the message at index 21; the count must still match the
		// field count even though no names are given.
		internal_static_Kdj_fieldAccessorTable = new FieldAccessorTable(internal_static_Kdj_descriptor, new String[] { "", "", "", "", });
		internal_static_KdjList_descriptor = getDescriptor().getMessageTypes().get(22);
		internal_static_KdjList_fieldAccessorTable = new FieldAccessorTable(internal_static_KdjList_descriptor, new String[] { "", });
		internal_static_Macd_descriptor = getDescriptor().getMessageTypes().get(23);
		internal_static_Macd_fieldAccessorTable = new FieldAccessorTable(internal_static_Macd_descriptor, new String[] { "", "", "", "", });
		internal_static_MacdList_descriptor = getDescriptor().getMessageTypes().get(24);
		internal_static_MacdList_fieldAccessorTable = new FieldAccessorTable(internal_static_MacdList_descriptor, new String[] { "Macd", });
		internal_static_Rsi_descriptor = getDescriptor().getMessageTypes().get(25);
		internal_static_Rsi_fieldAccessorTable = new FieldAccessorTable(internal_static_Rsi_descriptor, new String[] { "", "", "", "", });
		internal_static_RsiList_descriptor = getDescriptor().getMessageTypes().get(26);
		internal_static_RsiList_fieldAccessorTable = new FieldAccessorTable(internal_static_RsiList_descriptor, new String[] { "", });
		internal_static_TradeDetail_descriptor = getDescriptor().getMessageTypes().get(27);
		// Four names, in field order: "TradeType", "TradeTime", "TradeNum", "TradePx".
		internal_static_TradeDetail_fieldAccessorTable = new FieldAccessorTable(internal_static_TradeDetail_descriptor, new String[] { "TradeType", "TradeTime", "TradeNum", "TradePx", });
		internal_static_TradeDetailList_descriptor = getDescriptor().getMessageTypes().get(28);
		internal_static_TradeDetailList_fieldAccessorTable = new FieldAccessorTable(internal_static_TradeDetailList_descriptor, new String[] { "TradeDetail", });
		internal_static_BuyingAndSelling_descriptor = getDescriptor().getMessageTypes().get(29);
		// Two names, so the message at index 29 must declare exactly two fields, "Buy" then
		// "Sell".
		internal_static_BuyingAndSelling_fieldAccessorTable = new FieldAccessorTable(internal_static_BuyingAndSelling_descriptor, new String[] { "Buy", "Sell", });
		internal_static_ztdtPx_descriptor = getDescriptor().getMessageTypes().get(30);
		// The message at index 30 keeps its lower-case name as written; four fields pair with
		// "HighLimit", "LowLimit", "NLastPx" and "NPreClosePx".
		internal_static_ztdtPx_fieldAccessorTable = new FieldAccessorTable(internal_static_ztdtPx_descriptor, new String[] { "HighLimit", "LowLimit", "NLastPx", "NPreClosePx", });
		internal_static_HqPackage_descriptor = getDescriptor().getMessageTypes().get(31);
		// 22 names for the message at index 31. Several names match message types declared
		// earlier, such as "RankList", "Snapshot" and "KlineList", and each still pairs only with
		// the field at its own position.
		internal_static_HqPackage_fieldAccessorTable = new FieldAccessorTable(internal_static_HqPackage_descriptor, new String[] { "", "Msg", "RankList", "SecuritySummary", "SecuritySummaryList", "SecuritySyncList", "Snapshot", "DayTimeLine", "DayTimelineList", "KlineList", "TradeDetailList", "BuyingAndSelling", "", "MacdList", "", "FundNetValueList", "", "Incrank", "Sliderank", "Changerank", "Turnoverrank", "Industockrank", });
	}
}
