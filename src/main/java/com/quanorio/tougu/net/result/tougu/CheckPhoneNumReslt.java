package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.BaseResult;

/**
 * The answer to the phone number check: resultCode 0 when the number is free, 1 when it is
 * registered.
 */
public class CheckPhoneNumReslt extends BaseResult {
}
