package com.quanorio.tougu.net.result.user;

import com.quanorio.tougu.net.result.BaseResult;

/**
 * The login service's answer to a mobile binding.
 */
public class BindMobileResult extends BaseResult {
}
