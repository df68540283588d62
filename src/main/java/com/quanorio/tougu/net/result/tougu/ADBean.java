package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.BaseResult;

/**
 * The answer of the ad request (and of other requests whose content is not read): only the
 * {resultCode, resultMsg} envelope is used.
 */
public class ADBean extends BaseResult {
}
