package com.quanorio.tougu.stock;

/**
 * Empty class with no members or behaviour.
 */
public class Stock {
}
