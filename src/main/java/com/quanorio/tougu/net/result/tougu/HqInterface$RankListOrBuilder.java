/*
 * Read access to a grouped ranking response: an optional MarketStatus plus up to six optional rank
 * lists (HotInduRank, IncRank, InduStockRank, TurnoverRank, SlideRank, ChangeRank). Each is read
 * through a has check, a message getter and an OrBuilder getter.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$RankListOrBuilder extends MessageLiteOrBuilder {
    /**
     * Marketstatus has a lowercase s in its accessor names, unlike the MarketStatus type it
     * returns.
     */
    public abstract boolean hasMarketstatus();

    public abstract HqInterface$MarketStatus getMarketstatus();

    /**
     * HotInduRank holds InduSummary rows, while IncRank, InduStockRank and ChangeRank hold
     * InduSecuritySummary rows.
     */
    public abstract boolean hasHotInduRank();

    public abstract HqInterface$HotInduRank getHotInduRank();

    public abstract HqInterface$HotInduRankOrBuilder getHotInduRankOrBuilder();

    public abstract boolean hasIncRank();

    public abstract HqInterface$IncRank getIncRank();

    public abstract HqInterface$IncRankOrBuilder getIncRankOrBuilder();

    public abstract boolean hasInduStockRank();

    public abstract HqInterface$InduStockRank getInduStockRank();

    public abstract HqInterface$InduStockRankOrBuilder getInduStockRankOrBuilder();

    public abstract boolean hasTurnoverRank();

    public abstract HqInterface$TurnOverRank getTurnoverRank();

    public abstract HqInterface$TurnOverRankOrBuilder getTurnoverRankOrBuilder();

    public abstract boolean hasSlideRank();

    public abstract HqInterface$SlideRank getSlideRank();

    public abstract HqInterface$SlideRankOrBuilder getSlideRankOrBuilder();

    public abstract boolean hasChangeRank();

    public abstract HqInterface$ChangeRank getChangeRank();

    public abstract HqInterface$ChangeRankOrBuilder getChangeRankOrBuilder();
}
