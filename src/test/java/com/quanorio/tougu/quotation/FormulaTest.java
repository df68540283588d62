package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertArrayEquals;

import com.quanorio.tougu.stock.Formula;

import org.junit.Test;

/**
 * The K-line indicators' rule that the landscape chart's test (QuotationLandTest) does not reach:
 * closes that never move give an RSI of 0, not a division by zero.
 */
public class FormulaTest {

	@Test
	public void rsiOfFlatClosesIsZero() {
		assertArrayEquals(new float[] { 0, 0, 0 }, Formula.RSI(6, new float[] { 5, 5, 5 }), 0);
	}
}
