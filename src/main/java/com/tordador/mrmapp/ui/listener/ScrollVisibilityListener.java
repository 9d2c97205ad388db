/*
 * Tracks vertical scrolling of a list with a LinearLayoutManager and calls onScrolledDown or
 * onScrolledUp only when a visibility flag toggles. Showing the first item always restores the
 * controls.
 */
package com.tordador.mrmapp.ui.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
	private int scrollDistance = 0;
	private boolean controlsVisible = true;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
		if (firstVisibleItem == 0) {
			if (!controlsVisible) {
				onScrolledUp();
				controlsVisible = true;
			}
		} else {
			// toggle only after more than 20 pixels scrolled in the same direction
			if (scrollDistance > 20 && controlsVisible) {
				onScrolledDown();
				controlsVisible = false;
				scrollDistance = 0;
			} else if (scrollDistance < -20 && !controlsVisible) {
				onScrolledUp();
				controlsVisible = true;
				scrollDistance = 0;
			}
		}

		// Only movement that could toggle is summed, and the sum is checked on the next call:
		// three scrolls of dy 8 give 24, so the following call hides the controls.
		if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
			scrollDistance += dy;
		}
	}

	public abstract void onScrolledUp();

	public abstract void onScrolledDown();
}
