/*
 * Called after a tap has set and drawn the new rating; getRating() on the passed bar returns it.
 */
package com.nornenia.community.views.ratingbar;

/**
 * ProperRatingBar 的星级被点选时回调
 */
public interface RatingListener {
	void onRatePicked(ProperRatingBar ratingBar);
}
