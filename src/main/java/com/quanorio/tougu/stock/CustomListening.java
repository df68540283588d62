package com.quanorio.tougu.stock;

import java.util.List;

/**
 * Holds the listener interfaces that the chart views call back.
 */
public class CustomListening {

	//数据下载完成监听者
	public interface IDataDownLoadFinishedListening
	{
		/**
		 * Receives a raw List, so the element type is not checked.
		 */
		void OnDataDownLoadFinishedListening(List klineDataList);
	}

	// 绘制开始监听
	public interface IDrawDiagramListening {
		/**
		 * Implementers get drawing details only through the DrawEventArgs passed in.
		 */
		void OnDrawDiagram(EventArgs.DrawEventArgs e);
	}

	// 拖动模型监听
	public interface IDrawIndexChanged {
		/**
		 * Both indexes arrive as int, and no order between them is enforced.
		 */
		void OnDrawIndexChanged(int StartIndex, int EndIndex);
	}

	//指标样式改变监听
	public interface IGuideChangedListening
	{
		/**
		 * Receives the Stock.GuideStyle value that is now in effect.
		 */
		public void OnGuideChangedListening(Stock.GuideStyle guideStyle);
	}

	// 结束模型监听
	public interface IOnEndIndexListener {
		/**
		 * Takes no arguments, so implementers receive no index values.
		 */
		void OnEndIndex();
	}

	//滑选点改变时触发事件
	public interface ISelectedIndexChangedListening
	{
		/**
		 * Implementers get the new selection only through the event arguments passed in.
		 */
		public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs e);
	}

	//滑动时监听者
	public interface ITouchMoveListening
	{
		/**
		 * Coordinates arrive as floats, and this interface fixes no unit for them.
		 */
		void OnTouchMoveListening(float x,float y);
	}
}
