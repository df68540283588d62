package com.quanorio.tougu.stock;

/**
 * 图表事件参数的外层类；选中项改变与绘制的参数是它的内部类。
 */
public class EventArgs {
}
