package com.quanorio.tougu.stock;

/**
 * Has no members; the listener interfaces carry a CustomListening$ prefix.
 */
public class CustomListening {
}
