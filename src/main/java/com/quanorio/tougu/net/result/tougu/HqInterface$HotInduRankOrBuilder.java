/*
 * Read access to a repeated list of InduSummary items. It has the same item-list shape that
 * ChangeRank and IncRank use, but holds industry summaries instead of InduSecuritySummary entries.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$HotInduRankOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$InduSummary> getItemList();

    public abstract HqInterface$InduSummary getItem(int index);

    public abstract int getItemCount();

    public abstract List<? extends HqInterface$InduSummaryOrBuilder> getItemOrBuilderList();

    public abstract HqInterface$InduSummaryOrBuilder getItemOrBuilder(int index);
}
