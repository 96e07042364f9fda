/*
 * Builds a drop-down menu: a ListView backed by an ArrayAdapter over a growing string list,
 * wrapped in a focusable PopupWindow half the screen wide. Callers add titles, attach a click
 * listener and show the menu under an anchor view. The static popupWindow points at the window of
 * the last menu constructed, so each new instance replaces it.
 */
package com.braredor.skoda.skodacare.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Title drop-down menu: a list in a popup that closes on a tap outside it.
 */
public class PopMenu {

	// The window of the most recently built menu, so callers can set its dismiss listener.
	public static PopupWindow popupWindow;

	private PopupWindow window;
	private ListView listView;
	/**
	 * The adapter reads this list directly, so every addition must be followed by
	 * notifyDataSetChanged.
	 */
	private List<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public PopMenu(Context context) {
		listView = new ListView(context);
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		// Half the display width in pixels; for example, 1080 gives 540.
		int width = context.getResources().getDisplayMetrics().widthPixels / 2;
		window = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is needed for a tap outside to dismiss the window.
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setOutsideTouchable(true);
		popupWindow = window;
	}

	public void addItems(String[] titles) {
		if (titles == null) {
			return;
		}
		for (String title : titles) {
			items.add(title);
		}
		adapter.notifyDataSetChanged();
	}

	// position is the index into the items added.
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void showAsDropDown(View anchor) {
		window.showAsDropDown(anchor);
	}

	/**
	 * Calling dismiss on a hidden menu does nothing.
	 */
	public void dismiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
