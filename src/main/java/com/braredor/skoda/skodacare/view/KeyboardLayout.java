/*
 * Turns height changes of this layout into keyboard-state callbacks: onSizeChanged compares the
 * new height with the old one and tells the single registered listener whether the layout shrank
 * (state -3) or grew (state -2).
 */
package com.braredor.skoda.skodacare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout that reports the soft keyboard showing (height shrinks) or hiding (height grows).
 */
public class KeyboardLayout extends LinearLayout {

	private static final int KEYBOARD_STATE_SHOW = -3;
	private static final int KEYBOARD_STATE_HIDE = -2;

	private onKybdsChangeListener mListener;

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, which is no keyboard change.
		if (mListener == null || oldh == 0 || h == oldh) {
			return;
		}
		// Example: oldh 1200 and h 700 gives -3. The reverse gives -2, and an equal height was
		// already returned above.
		mListener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
	}
}
