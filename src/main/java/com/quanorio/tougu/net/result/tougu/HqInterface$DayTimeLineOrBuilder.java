/*
 * Read access to one day's time-line data: an optional date string, also readable as a raw
 * ByteString, an optional preceding close price, and a repeated list of TimeLine points indexed
 * from zero up to getTimeLineCount minus one.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$DayTimeLineOrBuilder extends MessageLiteOrBuilder {
    public abstract boolean hasDate();

    public abstract String getDate();

    public abstract ByteString getDateBytes();

    public abstract boolean hasPreClosePx();

    public abstract float getPreClosePx();

    public abstract List<HqInterface$TimeLine> getTimeLineList();

    public abstract HqInterface$TimeLine getTimeLine(int index);

    public abstract int getTimeLineCount();

    public abstract List<? extends HqInterface$TimeLineOrBuilder> getTimeLineOrBuilderList();

    public abstract HqInterface$TimeLineOrBuilder getTimeLineOrBuilder(int index);
}
