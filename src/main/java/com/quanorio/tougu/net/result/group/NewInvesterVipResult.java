/*
 * Reuses the group-list response shape unchanged, adding no fields or behaviour.
 */
package com.quanorio.tougu.net.result.group;

public class NewInvesterVipResult extends GroupListResult {
}
