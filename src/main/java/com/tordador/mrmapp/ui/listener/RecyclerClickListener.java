/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. A GestureDetector
 * classifies the events: onInterceptTouchEvent reports taps, and the detector's onLongPress
 * reports long presses, each with the child view under the touch and its adapter position.
 */
package com.tordador.mrmapp.ui.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

	private OnItemClickListener clickListener;
	private GestureDetector gestureDetector;

	public interface OnItemClickListener {

		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);

	}

	public RecyclerClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
		clickListener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

				if (childView != null && listener != null) {
					listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
				}
			}
		});

	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
		View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
		// Because of the short-circuit, the detector is fed only while a child lies under the
		// touch and a listener exists. onSingleTapUp returning true is what makes onTouchEvent
		// return true at the end of a tap.
		if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
			clickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
		}
		// Returning false never claims the gesture, so the rows still receive every touch.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

	}

}
