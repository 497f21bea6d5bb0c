package com.ixravel.castbox.Content;

public enum CastMedia$MEDIA_TYPE {
	PHOTO,
	VIDEO,
	MUSIC,
	/**
	 * Placeholder type for an empty CastMedia; toString does not print a title for it.
	 */
	VOID
}
