package com.quanorio.tougu.net.result;

/**
 * The JSON envelope {retCode, msg}, the same as BaseResultWeb.
 */
public class TouguBaseResult extends BaseResultWeb {
}
