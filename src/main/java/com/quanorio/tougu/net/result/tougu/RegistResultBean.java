package com.quanorio.tougu.net.result.tougu;

/**
 * The login service's answer to a registration: the new passport and its tokens.
 */
public class RegistResultBean extends LoginResultBean {
}
