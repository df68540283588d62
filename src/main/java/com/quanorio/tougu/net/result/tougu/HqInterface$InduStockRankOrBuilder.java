/*
 * Read access to a repeated list of InduSecuritySummary items, sharing its item-list shape with
 * IncRank and ChangeRank. Valid indexes run from zero to getItemCount minus one.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$InduStockRankOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$InduSecuritySummary> getItemList();

    public abstract HqInterface$InduSecuritySummary getItem(int index);

    public abstract int getItemCount();

    public abstract List<? extends HqInterface$InduSecuritySummaryOrBuilder> getItemOrBuilderList();

    public abstract HqInterface$InduSecuritySummaryOrBuilder getItemOrBuilder(int index);
}
