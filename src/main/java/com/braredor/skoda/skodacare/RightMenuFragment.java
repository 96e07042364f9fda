/*
 * Side-menu panel with six entries, each of which opens a different activity. onCreateView
 * inflates the layout, and setViewAfter later finds the entries in it and registers the fragment
 * as their click listener. onClicks maps the clicked view's id to a tag and an activity class for
 * setSliding. setSliding compares that tag with BaseActivity.CURRENT_FRAGMENT: on a match it only
 * toggles the sliding menu, and otherwise it starts the activity with a slide-in animation,
 * finishing the host unless the host is MainActivity.
 */
package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class RightMenuFragment extends BaseFragment {

	private View views;
	private ImageView iv_cehua;
	private View iv_care_whenever;
	private View iv_user_instruction;
	private AnimationDrawable rocketAnimation;
	private View iv_sell_navigate;
	private View iv_car_friend;
	private View iv_about_us;
	private View iv_voice_help;
	private int mPos = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent; views keeps it so that later lookups can search
		// it.
		views = inflater.inflate(R.layout.main1, null);

		return views;
	}

	Intent intent = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		iv_cehua = (ImageView) views.findViewById(R.id.iv_cehua);
	}

	@Override
	public void setViewBefore() {
	}

	/**
	 * Relies on views from onCreateView, so it must be called after the view has been created.
	 */
	@Override
	public void setViewAfter() {

		// 绑定id
		iv_care_whenever = views.findViewById(R.id.iv_care_whenever1);
		iv_user_instruction = views.findViewById(R.id.iv_user_instruction1);
		iv_sell_navigate = views.findViewById(R.id.iv_sell_navigate1);
		iv_car_friend = views.findViewById(R.id.iv_car_friend1);
		iv_about_us = views.findViewById(R.id.iv_about_us1);
		iv_voice_help = views.findViewById(R.id.iv_voice_help1);

		iv_care_whenever.setOnClickListener(this);
		iv_user_instruction.setOnClickListener(this);
		iv_sell_navigate.setOnClickListener(this);
		iv_car_friend.setOnClickListener(this);
		iv_about_us.setOnClickListener(this);
		iv_voice_help.setOnClickListener(this);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClicks(View v) {

		switch (v.getId()) {
		case R.id.iv_care_whenever1:
			setSliding("CareActivity", CareActivity.class);
			break;
		case R.id.iv_user_instruction1:
			setSliding("InstructionActivity", InstructionActivity.class);
			break;
		case R.id.iv_sell_navigate1:
			setSliding("SellActivity", SellActivity.class);
			break;
		case R.id.iv_car_friend1:
			setSliding("CarFriendActivity", CarFriendActivity.class);
			break;
		case R.id.iv_about_us1:
			setSliding("AboutActivity", AboutActivity.class);
			break;
		case R.id.iv_voice_help1:
			// Each tag must equal the exact string that the target activity writes into
			// CURRENT_FRAGMENT; otherwise the toggle branch in setSliding is never taken for it.
			setSliding("VocieSMActivity", VocieSMActivity.class);
			break;

		}

	}

	@SuppressLint("NewApi")
	public void setSliding(String activityTag, Class<?> activityClass) {
		// A tag equal to the current screen's tag means that screen is already showing, so the
		// menu is opened or closed instead of starting a copy of it.
		if (BaseActivity.CURRENT_FRAGMENT.equals(activityTag)) {
			sliding();

		} else {
			intent = new Intent(getActivity(), activityClass);
			startActivity(intent);

			// keep the main screen alive, close any other host activity
			if (!getActivity().getClass().equals(MainActivity.class))
				getActivity().finish();
			// Called straight after the new activity is started, so the push-left animation
			// applies to that transition.
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

	/**
	 * The host activity must be a SlidingFragmentActivity, or these casts fail. Each call flips
	 * the menu between shown and hidden.
	 */
	public void sliding() {
		if (((SlidingFragmentActivity) getActivity()).getSlidingMenu()
				.isMenuShowing()) {
			((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.showContent();
		} else {
			((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.showMenu();
		}
	}

}
