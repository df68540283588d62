package com.quanorio.tougu.stock;

//指标样式改变监听
public interface CustomListening$IGuideChangedListening
{
	/**
	 * Receives the Stock.GuideStyle value that is now in effect.
	 */
	public void OnGuideChangedListening(Stock.GuideStyle guideStyle);
}
