/*
 * Adds nothing to LocalData; it only provides a separate type.
 */
package com.quanorio.tougu.stock;

public class MLocalData extends LocalData {

}
