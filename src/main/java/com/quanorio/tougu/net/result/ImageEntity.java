package com.quanorio.tougu.net.result;

/**
 * One banner picture: its image, and what a tap opens (opentype view, user, ask, live, group,
 * groupdss, web or tips, with the item's id or the link).
 */
public class ImageEntity {

	private String src;
	private String opentype;
	private String id;
	private String linkurl;

	public String getSrc() {
		return src;
	}

	public String getOpentype() {
		return opentype;
	}

	public String getId() {
		return id;
	}

	public String getLinkurl() {
		return linkurl;
	}
}
