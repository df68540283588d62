package com.quanorio.tougu.views.tags;

/**
 * One label of a TagView and how it is drawn.
 */
public class Tag {

	public String text;
	public boolean isDeletable;
	public int layoutColor;
	public int layoutColorPress;
	public int tagTextColor;
	public float tagTextSize;
	public float radius;

	public Tag(String text) {
		this.text = text;
	}
}
