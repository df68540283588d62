/*
 * Holds the argument objects that chart events hand to listeners. One is for a finished draw
 * (diagram, canvas and rectangle) and one is for a changed selection (index and item). Both are
 * static nested classes that still keep the EventArgs instance given to their constructors.
 */
package com.quanorio.tougu.stock;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 图表事件参数的外层类；选中项改变与绘制的参数是它的内部类。
 */
public class EventArgs {

	/**
	 * 图形绘制完成的参数：所绘的图形、画布与绘制区域。
	 */
	public static class DrawEventArgs {

		final EventArgs outer;

		private Diagram diagram;

		private Canvas canvas;

		private Rect drawRect;

		/**
		 * Canvas and drawRect start as null and are filled in after construction through the
		 * setters below.
		 */
		public DrawEventArgs(EventArgs outer, Diagram diagram) {
			this.outer = outer;
			this.diagram = diagram;
		}

		public void setCanvas(Canvas canvas) {
			this.canvas = canvas;
		}

		public void setDrawRect(Rect drawRect) {
			this.drawRect = drawRect;
		}
	}

	/**
	 * 滑选点改变的参数：选中的序号与数据项（十字线隐藏时为 -1 与 null）。
	 */
	public static class SelectedChangedEventArgs {

		final EventArgs outer;

		private int selectedIndex;

		private Object selectedItem;

		public SelectedChangedEventArgs(EventArgs outer) {
			this.outer = outer;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}

		public Object getSelectedItem() {
			return selectedItem;
		}

		public void setSelectedItem(Object selectedItem) {
			this.selectedItem = selectedItem;
		}
	}
}
