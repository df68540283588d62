/*
 * Read access to a repeated list of DayTimeLine entries, each covering one date. Valid indexes for
 * getDayTimeLine and getDayTimeLineOrBuilder run from zero to getDayTimeLineCount minus one.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$DayTimelineListOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$DayTimeLine> getDayTimeLineList();

    public abstract HqInterface$DayTimeLine getDayTimeLine(int index);

    public abstract int getDayTimeLineCount();

    public abstract List<? extends HqInterface$DayTimeLineOrBuilder> getDayTimeLineOrBuilderList();

    public abstract HqInterface$DayTimeLineOrBuilder getDayTimeLineOrBuilder(int index);
}
