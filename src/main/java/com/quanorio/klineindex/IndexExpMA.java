/*
 * Computes moving-average indicators over K-line bars or float arrays: a recursive exponential
 * moving average, a simple moving average over a trailing window, a weighted smoothing step, and
 * the highest high or lowest low over a window. The series methods seed the first output from the
 * first input, then pass each previous output into calcEMA_f.
 */
package com.quanorio.klineindex;

import com.quanorio.modular.dataRequest.KlineBody;

public class IndexExpMA {
	/**用前一个指数平均值，用当前收盘值，计算当前指数平均值
	 * @param preEMA
	 * @param curPri
	 * @param cycle
	 * @return
	 */
	public float calcEMA_f(float preEMA,float curPri,float cycle)
	{
		// Weights the current price by 2/(cycle+1); for example preEMA 10, curPri 13 and cycle 2
		// give (26+10)/3 = 12.
		return  (2*curPri+(cycle-1)*preEMA)/(cycle+1);	
	}
	/**计算指数平均值,需要判断 nCount大于K线数组的大小
	 * @param kData
	 * @param arResult
	 * @param nCount
	 * @param nPeriod
	 * @return
	 */
	public boolean clac_f(KlineBody kData,float[] arResult,float nCount,float nPeriod )  {

		if ( nCount < 1 ){
			return true;
		}
		// Seeds the series with the first close, so arResult needs at least nCount slots and the
		// K-line array at least nCount bars.
		arResult[0] = kData.kLineDataArray[0].close;
		float temp;
		for (int i = 1; i < nCount; i++) {
			temp=calcEMA_f(arResult[i-1], kData.kLineDataArray[i].close, nPeriod);
			arResult[i] = temp;
		}
		return true;
	}
	/**计算指数平均值
	 * @param arInput 输入的收盘数据
	 * @param arResult 输出结果
	 * @param nCount 输入收盘值数组的大小
	 * @param nPeriod 计算指数平均值的周期
	 * @return
	 */
	public boolean calc_f( float[] arInput, float[] arResult, float nCount,float nPeriod ){

		if( nCount < 1 )
		{
			return true;
		}
		 
		
		
		arResult[0] = arInput[0];
		float temp;
		for (int i = 1; i < nCount; i++)
		{
			temp=calcEMA_f(arResult[i-1], arInput[i], nPeriod);
			arResult[i] = temp;

		}
		return true;
	}
	
	public int HHV(KlineBody kData,int aStartPos,int aCycle ) {
		int i;

		// The window is the aCycle bars ending at aStartPos, clamped so it never starts before bar
		// 0.
		if( aStartPos - aCycle  + 1 > 0 )
			i = aStartPos - aCycle  + 1;
		else
			i = 0;

		int high =kData.kLineDataArray[aStartPos].high;
		for (; i < aStartPos; i++)  {//aStartPos为当前的k线的位置。
			if ( high  <=kData.kLineDataArray[i].high)
				high = kData.kLineDataArray[i].high;
		}

		return high;
	}
	public int LLV(KlineBody kData,int aStartPos,int aCycle) {
	
				int i;

				if( aStartPos - aCycle  + 1 > 0 )
					i = aStartPos - aCycle  + 1;
				else
					i = 0;

				int low = kData.kLineDataArray[aStartPos].low;;

				for (; i < aStartPos; i++) {
					if ( low >=kData.kLineDataArray[i].low)
						low = kData.kLineDataArray[i].low;
				}

				return low;
		}
	public float calcMA(KlineBody kData,int aStartPos,int aCycle) {
		float y=0;
		// Returns 0 when fewer than aCycle bars exist up to aStartPos; for example aStartPos 3 and
		// aCycle 5 give i = -1.
		int i=aStartPos - aCycle+1;
					if( i>=0)
					{
						double nMax = 0;

						for (; i <= aStartPos; i++)
							nMax += kData.kLineDataArray[i].close;

						y = (float) (nMax / aCycle);
						
						return y;
					}
			else
			return 0;
	}

	float QuoteLvKIndex_calcSMA(float aPreSMA, float x, int aCycle, float aM) {
		float y;

		// With aM 1 and aCycle 3 this gives x/3 + 2*aPreSMA/3.
		y = (aM / aCycle * x) + ((aCycle - aM) * aPreSMA / aCycle);       
		return y;
	}
	
	
	 public   double calcMA_d(double[] values,int aStartPos,int aCycle ) {
		int i=aStartPos - aCycle+1;
					float y=0;
					if( i>=0)
					{
						double nMax = 0;

						for (; i <= aStartPos; i++)
							nMax += values[i];

						y = (float) (nMax / aCycle);
	
						return y;
					}
			else
			return 0;
	 }
			
	
}
