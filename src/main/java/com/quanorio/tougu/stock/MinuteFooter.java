/*
 * Draws time labels under a diagram's drawing rectangle for the minute chart, spacing them at 120
 * data points per two hours. It reads the item count, end index, scale and line gap from the
 * diagram. From the number of points after the end index it works out a starting HHMM time, then
 * steps across the width adding 200 per label and wrapping past 2400.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import unnamed.NetworkUtils;

/**
 * 分时图分钟数据底部展示组件
 *
 */

public class MinuteFooter extends BaseFooter {

    public MinuteFooter(Context context, Diagram diagram) {
        super(context, diagram);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = diagram.getDrawRect();

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(16);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(style.getChartDateFontColor());

        int i = 0;
        // cp is the x position of the next label and starts at the left edge; the 600 label is
        // drawn there only when the view ends at the last item.
        int cp = rect.left;
        if (diagram.getEndIndex() == (diagram.getItems().size() - 1)) {
            textPaint.setColor(style.getChartDateFontColor());
            canvas.drawText(NetworkUtils.convertTime(600), cp, rect.bottom + 20, textPaint);
        }

        // 剩余分钟数
        int remainderTime = (diagram.getItems().size() - diagram.getEndIndex() - 1) % 120;
        // 剩余的120点区段数
        int remainderHours = (diagram.getItems().size() - diagram.getEndIndex() - 1) / 120;

        // 剩余区段数对应的时间
        int remainderTimePoint = 600 + remainderHours * 200;

        // Example: 1440 items with end index 1299 leave 140 points after the view, so
        // remainderTime is 20, remainderHours is 1 and counting starts from 800.
        int interval = 1;
        if (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            interval = 1;
        } else {
            interval = 2;
        }
        // Labels run while i < ceil(11 / scale): at scale 1 that is ten labels in landscape and
        // five in portrait (i = 2, 4, ..., 10). Portrait never reaches i == 1, so each of its
        // steps uses the full 120-point width times the interval.
        for (i = interval; i < Math.ceil(11f / diagram.getScale()); i = i + interval) {
            // 每1个间隔120个点
            if (i == 1) {
                // The first step covers only the rest of a partly passed 120-point segment: with
                // remainderTime 20 the first label sits 100 points from the left edge.
                cp += (int) ((120 - remainderTime) * ((MLineDiagram) diagram).getLineGap() * diagram.getScale());
            } else {
                cp += (int) (120 * ((MLineDiagram) diagram).getLineGap() * diagram.getScale()) * interval;
            }

            textPaint.setTextAlign(Paint.Align.CENTER);
            remainderTimePoint += 200 * interval;//每个间隔对应2小时
            float timeW = textPaint.measureText(NetworkUtils.convertTime(remainderTimePoint));
            // A label that would spill past the right edge when centered is right-aligned instead.
            if (rect.right - cp < timeW / 2) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            }
            if (remainderTimePoint < 2400) {//2400表示24点

                canvas.drawText(NetworkUtils.convertTime(remainderTimePoint), cp, rect.bottom + 20, textPaint);
            } else {
                canvas.drawText(NetworkUtils.convertTime(remainderTimePoint - 2400), cp, rect.bottom + 20, textPaint);
            }

        }
        //将最终绘图结束时间显示到右侧
        if (diagram.getScale() == 1) {
            // At scale 1 the last loop value plus 200 gives the closing time, shifted down by
            // 2400: starting from 600 in landscape the loop ends at 2600, so 400 is drawn at the
            // right edge.
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(NetworkUtils.convertTime(remainderTimePoint + 200 - 2400), rect.right, rect.bottom + 20, textPaint);
        }
    }

}
