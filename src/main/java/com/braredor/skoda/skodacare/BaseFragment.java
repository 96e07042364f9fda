/*
 * An abstract base whose onCreate and onActivityCreated each call one abstract hook. A subclass
 * supplies the three abstract methods and passes itself to setOnClickListener to receive clicks.
 */
package com.braredor.skoda.skodacare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * setViewBefore runs in onCreate, before the view exists; setViewAfter runs in onActivityCreated,
 * once onCreateView has returned it. Clicks on views given this fragment as listener go to onClicks.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewBefore();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setViewAfter();
	}

	public abstract void setViewBefore();

	public abstract void setViewAfter();

	public abstract void onClicks(View v);

	/**
	 * Every click this fragment receives is forwarded to onClicks unchanged, so subclasses handle
	 * clicks there rather than overriding this.
	 */
	@Override
	public void onClick(View v) {
		onClicks(v);
	}
}
