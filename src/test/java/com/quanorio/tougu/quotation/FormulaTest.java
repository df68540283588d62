package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertArrayEquals;

import com.quanorio.tougu.stock.Formula;

import org.junit.Test;

/**
 * The K-line indicators against figures worked out by hand (closes newest first, as the charts
 * hold them).
 */
public class FormulaTest {

	@Test
	public void movingAveragesAndRsi() {
		// MA3 of 5,4,3,2,1: (5+4+3)/3, (4+3+2)/3, (3+2+1)/3; the two oldest have no full window
		assertArrayEquals(new float[] { 4, 3, 2, 0, 0 }, Formula.MA(3, new float[] { 5, 4, 3, 2, 1 }), 1e-6f);
		// EMA3 of 4,2,0 from the oldest: 0, (2*2+2*0)/4 = 1, (2*4+2*1)/4 = 2.5
		assertArrayEquals(new float[] { 2.5f, 1, 0 }, Formula.EMA(3, new float[] { 4, 2, 0 }), 1e-6f);
		// RSI2 of 3,1,2: rises 2,0; moves 2,1; SMA(2,1) of rises 1,0 and of moves 1.25,0.5
		assertArrayEquals(new float[] { 80, 0, 0 }, Formula.RSI(2, new float[] { 3, 1, 2 }), 1e-4f);
	}
}
