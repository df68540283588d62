package com.quanorio.tougu.layout.self;

/**
 * The kinds that the "me" pages are built from: whose page is shown, its rows and its buttons.
 * Screens pass them on by ordinal.
 */
public class SelfView {

	/** Whose page is shown: the user's own, or an adviser's as seen by the user. */
	public enum UserType {
		utUserSelf,
		utUserViewAdviser
	}

	/** The rows of the page. */
	public enum ItemType {
	}

	/** The buttons of the page; their ordinals serve as request codes. */
	public enum ButtonType {
		btAttention,
		btInvestOpinion,
		btSign
	}
}
