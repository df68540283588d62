/*
 * An empty subclass of LocalData that adds no members.
 */
package com.quanorio.tougu.stock;

public class KLocalData extends LocalData{
}
