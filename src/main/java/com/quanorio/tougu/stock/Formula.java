/*
 * Static indicator formulas over float arrays in which index 0 is the newest value and higher
 * indices are older. The recursive averages therefore start at the last element and work toward
 * index 0. RSI builds on SMA, and the Predicate helpers test entries one by one.
 */
package com.quanorio.tougu.stock;

import java.util.Arrays;

/**
 * 各种公式，根据具体的应用场景，部分函数可能只保证一定条件下的正确性
 */
public class Formula {
	
	/**
	 * 返回动态数据x在当前周期内的最大值
	 * @param n 周期
	 * @param x 动态数据
	 */
	public static float HHV(int n,int start,float[] x) {
		// Scans n values from start toward older data, or to the end if fewer remain; start equal
		// to the length returns x[0]. E.g. n 5, start 2, length 10 scans 2 to 6.
		float s = Float.MIN_VALUE;
		if(x.length==0) s = 0;
		else{
			float[] x_new = Arrays.copyOf(x, x.length);
			
			if(start==x.length) s=x[0];
			else if(x.length-start<=n){
				for(int i=start;i<x.length;i++) s = Math.max(s, x[i]);
			}
			else{
				for(int i=start;i<=start+n-1;i++) s = Math.max(s, x[i]);  //更新最大值
			}
		}
		
		return s;
	} 
	
	/**
	 * 返回动态数据x在当前周期内的最小值 
	 * @param n 周期
	 * @param x 动态数据
	 */
	public static float LLV(int n,int start,float[] x) {
		float s = Float.MAX_VALUE;
		if(x.length==0) s = 0;
		else {
			float[] x_new = Arrays.copyOf(x, x.length);
			if(start==x.length) s=x[0];
			else if(x.length-start<=n){
				for(int i=start;i<x.length;i++) s = Math.min(s, x[i]);
			}
			else{
				for(int i=start;i<=start+n-1;i++) {
					s = Math.min(s, x[i]);  //更新最小值  
				}
			}
		}
		
		
		return s;
	} 
	
	/**
	 * 返回动态数据x的指数移动平均值，返回的数据，在通达信上是正好反向的，即第0向量是最新数据 
	 * @param n 周期
	 * @param m 新数据权重
	 * @param x 动态数据
	 * @return 等长的一个动态数据
	 */
	public static  float[] SMA(int n,int m,float[] x) {
		float[] s = new float[x.length];

		// Requires n > m, or n equal to m and non-zero; otherwise all zeros. E.g. n 3, m 1, x =
		// {9, 6, 3}: s[2] = 3, s[1] = (6 + 2*3)/3 = 4, s[0] = (9 + 8)/3 ≈ 5.67.
		if((n - m > 0 || (n == m && n != 0)) && x.length != 0) {
			s[x.length - 1] = x[x.length - 1];
			for(int i = x.length - 2; i >= 0; i--) {
				s[i] = (m * x[i] + (n - m) * s[i + 1]) / n;
			}
		}
		else if(x.length != 0) {
			s[0] = 0;
		}
		
		return s;
	} 
	
	public static  float[] EMA(int n,float[] x) {
		float[] s;
		// n of 0 or empty input gives a one-element {0}; otherwise each newer value weighs
		// 2/(n+1).
		if(n==0||x.length==0){
			s=new float[1];
			s[0]=0;
		}
		else{
			s = new float[x.length];
			s[x.length-1] = x[x.length-1];
			for(int i= x.length-2;i>=0;--i){
				s[i] = (2*x[i] + (n-1)*s[i+1])/(n+1);
			}
		}
		
		return s;
	} 
	
	public static  float[] RSI(int n,float[] x) {
		float[] lc = new float[x.length];
		float[] absLc = new float[x.length];
		
		// x must be non-empty; the oldest entry has no older neighbour, so its change is 0.
		lc[x.length - 1]  = 0;
		absLc[x.length - 1] = 0;
		
		for(int i = x.length - 2; i >= 0; i--) {
			lc[i] = Math.max(x[i] - x[i + 1], 0);
			absLc[i] = Math.abs(x[i] - x[i + 1]);
		}
		
		float[] sma1 = SMA(n, 1, lc);
		float[] sma2 = SMA(n, 1, absLc);
		float[] res = new float[x.length];
		
		for(int i = 0; i < x.length; i++) {
			if(sma2[i] == 0) {
				res[i] = 0;
			}
			else {
				res[i] = sma1[i] / sma2[i] * 100f;
			}
		}
		
		return res;
	} 
	
	/**
	 * Each s[i] averages x[i] and the n-1 older values, leaving the last n-1 entries 0; n above
	 * the length gives all zeros, and n ≤ 0 or empty input gives {0}.
	 */
	public final static float[] MA(int n, float[] x){
		int m,i,j;
		float[] s;
		if(n<=0||x.length==0){s=new float[1];s[0]=0; return s;}
		if(n>x.length){s=new float[x.length]; return s;} 
		else
		{
			s = new float[x.length];
			m = x.length;
			for(i=0;i<=m-n;i++){
				s[i]=0;  
				for(j=0;j<n;j++) 
					s[i] += x[i+j]; //将前n天的数据累加
						 
				s[i] = s[i]/n;   
			}
		}	
		return s;
	}

	/** 逐项判断的条件 */
	public interface Predicate<T> {
		boolean test(T value);
	}

	/**
	 * 第i项a由上向下穿过b：a[i] < b[i]，而前一项（i+1，更旧）a >= b
	 */
	public static boolean isCrossBelow(int i, float[] a, float[] b) {
		if (i + 1 >= a.length || i + 1 >= b.length) return false;
		return a[i] < b[i] && a[i + 1] >= b[i + 1];
	}

	/**
	 * 过滤（通达信FILTER）：从最旧一项起，满足条件的项记1，其后（更新的）n项不再记
	 */
	public static float[] markMatches(int n, float[] x, Predicate<Float> p) {
		float[] s = new float[x.length];
		for (int i = x.length - 1; i >= 0; i--) {
			if (p.test(x[i])) {
				s[i] = 1;
				// With the loop's own decrement this skips n newer entries; e.g. n 2 with a match
				// at 9 skips 8 and 7.
				i -= n;
			}
		}
		return s;
	}

	/**
	 * 距上一次x>0的项数（通达信BARSLAST）；其后从未出现时为到最旧一项的项数
	 */
	public static int[] countPositiveRun(float[] x) {
		int[] s = new int[x.length];
		for (int i = 0; i < x.length; i++) {
			// Walks toward older data until a value above 0: 0 if x[i] is positive, length - i if
			// none follows.
			int j = i;
			while (j < x.length && !(x[j] > 0)) j++;
			s[i] = j - i;
		}
		return s;
	}

	/**
	 * 自第start项起n项（向旧的方向）中满足条件的项数（通达信COUNT）
	 */
	public static int countMatches(int n, int start, float[] x, Predicate<Float> p) {
		int count = 0;
		for (int i = start; i < start + n && i < x.length; i++) {
			if (p.test(x[i])) count++;
		}
		return count;
	}
}
