/*
 * Read access to the top-level response envelope: a RetCode and message text, then a set of
 * optional sub-messages (summaries, snapshot, trade details, time lines, rank lists, kline and
 * indicator lists, fund net values, buy/sell lists and ztdtPx). Each sub-message comes as three
 * methods: a has check, a getter for the message, and an OrBuilder getter for read-only access.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$HqPackageOrBuilder extends MessageLiteOrBuilder {
    /**
     * Check hasRetCode before trusting getRetCode. Protobuf's optional-field getters return a
     * default value rather than null when the field is unset, so an unset code cannot be told
     * apart by the getter alone.
     */
    public abstract boolean hasRetCode();

    public abstract HqInterface$RetCode getRetCode();

    public abstract boolean hasMsg();

    /**
     * getMsg and getMsgBytes expose the same text field, decoded as a String or as raw ByteString
     * bytes.
     */
    public abstract String getMsg();

    public abstract ByteString getMsgBytes();

    public abstract boolean hasSecuritySummary();

    public abstract HqInterface$SecuritySummary getSecuritySummary();

    public abstract HqInterface$SecuritySummaryOrBuilder getSecuritySummaryOrBuilder();

    public abstract boolean hasSecuritySummaryList();

    public abstract HqInterface$SecuritySummaryList getSecuritySummaryList();

    public abstract HqInterface$SecuritySummaryListOrBuilder getSecuritySummaryListOrBuilder();

    public abstract boolean hasSnapshot();

    public abstract HqInterface$Snapshot getSnapshot();

    public abstract HqInterface$SnapshotOrBuilder getSnapshotOrBuilder();

    public abstract boolean hasTradeDetailList();

    public abstract HqInterface$TradeDetailList getTradeDetailList();

    public abstract HqInterface$TradeDetailListOrBuilder getTradeDetailListOrBuilder();

    public abstract boolean hasSecuritySyncList();

    public abstract HqInterface$SecuritySyncList getSecuritySyncList();

    public abstract HqInterface$SecuritySyncListOrBuilder getSecuritySyncListOrBuilder();

    public abstract boolean hasDayTimeLine();

    public abstract HqInterface$DayTimeLine getDayTimeLine();

    public abstract HqInterface$DayTimeLineOrBuilder getDayTimeLineOrBuilder();

    /**
     * RankList groups several rank lists. The standalone Incrank, Industockrank, Turnoverrank,
     * Sliderank and Changerank getters further down are separate fields of this envelope, so a
     * rank can arrive either nested here or at top level.
     */
    public abstract boolean hasRankList();

    public abstract HqInterface$RankList getRankList();

    public abstract HqInterface$RankListOrBuilder getRankListOrBuilder();

    /**
     * DayTimelineList (lowercase l) is a list of DayTimeLine messages, while getDayTimeLine above
     * returns a single day; the two are separate fields.
     */
    public abstract boolean hasDayTimelineList();

    public abstract HqInterface$DayTimelineList getDayTimelineList();

    public abstract HqInterface$DayTimelineListOrBuilder getDayTimelineListOrBuilder();

    public abstract boolean hasKlineList();

    public abstract HqInterface$KlineList getKlineList();

    public abstract HqInterface$KlineListOrBuilder getKlineListOrBuilder();

    public abstract boolean hasKdjList();

    public abstract HqInterface$KdjList getKdjList();

    public abstract HqInterface$KdjListOrBuilder getKdjListOrBuilder();

    public abstract boolean hasIncrank();

    public abstract HqInterface$IncRank getIncrank();

    public abstract HqInterface$IncRankOrBuilder getIncrankOrBuilder();

    public abstract boolean hasIndustockrank();

    public abstract HqInterface$InduStockRank getIndustockrank();

    public abstract HqInterface$InduStockRankOrBuilder getIndustockrankOrBuilder();

    public abstract boolean hasTurnoverrank();

    public abstract HqInterface$TurnOverRank getTurnoverrank();

    public abstract HqInterface$TurnOverRankOrBuilder getTurnoverrankOrBuilder();

    public abstract boolean hasSliderank();

    public abstract HqInterface$SlideRank getSliderank();

    public abstract HqInterface$SlideRankOrBuilder getSliderankOrBuilder();

    public abstract boolean hasChangerank();

    public abstract HqInterface$ChangeRank getChangerank();

    public abstract HqInterface$ChangeRankOrBuilder getChangerankOrBuilder();

    public abstract boolean hasFundNetValueList();

    public abstract HqInterface$FundNetValueList getFundNetValueList();

    public abstract HqInterface$FundNetValueListOrBuilder getFundNetValueListOrBuilder();

    public abstract boolean hasBuyingAndSelling();

    public abstract HqInterface$BuyingAndSelling getBuyingAndSelling();

    public abstract HqInterface$BuyingAndSellingOrBuilder getBuyingAndSellingOrBuilder();

    public abstract boolean hasMacdList();

    public abstract HqInterface$MacdList getMacdList();

    public abstract HqInterface$MacdListOrBuilder getMacdListOrBuilder();

    public abstract boolean hasRsiList();

    public abstract HqInterface$RsiList getRsiList();

    public abstract HqInterface$RsiListOrBuilder getRsiListOrBuilder();

    /**
     * ztdtPx keeps its lowercase type name as declared. Like the other payloads, read it only
     * after hasZtdtPx returns true.
     */
    public abstract boolean hasZtdtPx();

    public abstract HqInterface$ztdtPx getZtdtPx();

    public abstract HqInterface$ztdtPxOrBuilder getZtdtPxOrBuilder();
}
