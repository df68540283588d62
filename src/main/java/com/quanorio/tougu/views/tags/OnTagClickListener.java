/*
 * Callback for a tapped tag, with its add-time index and its Tag.
 */
package com.quanorio.tougu.views.tags;

public interface OnTagClickListener {

	void onTagClick(int position, Tag tag);
}
