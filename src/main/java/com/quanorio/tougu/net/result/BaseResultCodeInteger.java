package com.quanorio.tougu.net.result;

/**
 * An answer that is only a code: {retCode, msg}.
 */
public class BaseResultCodeInteger extends TouguBaseResult {
}
