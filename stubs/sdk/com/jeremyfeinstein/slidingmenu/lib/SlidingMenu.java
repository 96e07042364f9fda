// Stand-in for the SlidingMenu library SlidingMenu: a full-screen layer holding the menu view; showMenu() makes it
// visible (the menu on the chosen side, behindOffset pixels of content left uncovered) and posts onOpened(),
// showContent() hides it again, as does a tap on the uncovered part.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0, RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View menu;
	private int mode = LEFT, behindOffset;
	private OnOpenedListener onOpenedListener;

	public interface OnOpenedListener {
		void onOpened();
	}

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setMenu(View view) {
		if (menu != null) removeView(menu);
		menu = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		placeMenu();
	}

	public View getMenu() {
		return menu;
	}

	public void setMode(int mode) {
		this.mode = mode;
		placeMenu();
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		placeMenu();
	}

	private void placeMenu() {
		if (menu == null) return;
		LayoutParams lp = (LayoutParams) menu.getLayoutParams();
		lp.leftMargin = mode == RIGHT ? behindOffset : 0;
		lp.rightMargin = mode == RIGHT ? 0 : behindOffset;
		menu.setLayoutParams(lp);
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	public void showMenu() {
		if (isMenuShowing()) return;
		setVisibility(VISIBLE);
		final OnOpenedListener l = onOpenedListener;
		if (l != null) handler.post(() -> {
			if (isMenuShowing()) l.onOpened();
		});
	}

	public void showContent() {
		setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && (menu == null || event.getX() < menu.getLeft() || event.getX() > menu.getRight()))
			showContent();
		return true;
	}
}
