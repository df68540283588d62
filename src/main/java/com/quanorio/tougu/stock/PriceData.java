package com.quanorio.tougu.stock;

import java.io.Serializable;

/**
 * The cursor price of a K-line chart, kept with the cached bars (LocalData) and handed to the
 * chart's click listener.
 */
public class PriceData implements Serializable {

	private static final long serialVersionUID = 1L;
}
