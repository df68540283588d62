/*
 * Empty marker interface: it declares no methods and serves only as a shared type.
 */
package com.quanorio.tougu.bean;

public interface JsonData {

}
