package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import unnamed.MessageOrBuilder;

/**
 * Same shape as IncRank and ChangeRank; items are InduSecuritySummary, read by index below
 * getItemCount().
 */
public abstract interface HqInterface$InduStockRankOrBuilder extends MessageOrBuilder {
    public abstract List<HqInterface$InduSecuritySummary> getItemList();

    public abstract HqInterface$InduSecuritySummary getItem(int index);

    public abstract int getItemCount();

    public abstract List<? extends HqInterface$InduSecuritySummaryOrBuilder> getItemOrBuilderList();

    public abstract HqInterface$InduSecuritySummaryOrBuilder getItemOrBuilder(int index);
}
