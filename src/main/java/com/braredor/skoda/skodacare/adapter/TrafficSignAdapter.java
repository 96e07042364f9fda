/*
 * Shows rows of up to four sign images. Each row is a Map whose keys img1 to img4 hold drawable
 * ids, text1 to text4 and text1name to text4name hold string resource ids, and clickedResId holds
 * the view id of the image tapped last. At most one row, clickedPosition, is expanded: its bottom
 * panel shows the tapped image's title and description, with a marker under that image. onClick
 * updates clickedPosition and the row map. It then either calls notifyDataSetChanged so getView
 * redraws, or, when switching images within the open row, edits the views directly. Opening a row
 * also reports the row and a 1-based image index to the IntAdp delegate.
 */
package com.braredor.skoda.skodacare.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.inter.IntAdp;
import com.braredor.skoda.skodacare.utils.cache.ImageResizer;

import java.util.List;
import java.util.Map;

public class TrafficSignAdapter extends BaseAdapter implements
		View.OnClickListener {
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private List<Map<String, Integer>> infos;
	/**
	 * -1 means no row is expanded; it never matches a real position, because list positions start
	 * at 0.
	 */
	private int clickedPosition = -1;
	private Context context;
	private IntAdp delegate;

	/**
	 * This is optional; when it is null (first constructor), images are set directly with
	 * setImageResource.
	 */
	ImageResizer mImageFetcher;

	public TrafficSignAdapter(Context context, List<Map<String, Integer>> info) {
		super();
		this.infos = info;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public TrafficSignAdapter(Context context, List<Map<String, Integer>> info,
			ImageResizer mImageFetcher) {
		super();
		this.infos = info;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.mImageFetcher = mImageFetcher;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.trafficsign_item, null);
			holder = new ViewHolder();
			holder.image1 = (ImageView) convertView.findViewById(R.id.iv_img1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.iv_img2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.iv_img3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.iv_img4);

			holder.marker1 = convertView.findViewById(R.id.iv_sj1);
			holder.marker2 = convertView.findViewById(R.id.iv_sj2);
			holder.marker3 = convertView.findViewById(R.id.iv_sj3);
			holder.marker4 = convertView.findViewById(R.id.iv_sj4);

			holder.bottomLayout = convertView.findViewById(R.id.ll_bottom);

			holder.content = (TextView) convertView
					.findViewById(R.id.tv_trafficsign_con);
			holder.contentline = convertView.findViewById(R.id.tv_traffic_conline);
			holder.content_title = (TextView) convertView
					.findViewById(R.id.tv_trafficsign_title);
			// Listeners are attached only when a row is inflated. The row being tapped is read
			// from the image's tags when the tap happens, because the view may since have been
			// recycled for another position.
			holder.image1.setOnClickListener(this);
			holder.image2.setOnClickListener(this);
			holder.image3.setOnClickListener(this);
			holder.image4.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Integer> map = infos.get(position);

		// A missing imgN key hides that slot with INVISIBLE rather than GONE, so the hidden slot
		// still takes up its layout space.
		if (map.containsKey("img1")) {
			holder.image1.setVisibility(View.VISIBLE);
			if (mImageFetcher != null) {
				mImageFetcher.loadImage(map.get("img1"), holder.image1);
			} else {
				holder.image1.setImageResource(map.get("img1"));
			}
		} else {
			holder.image1.setVisibility(View.INVISIBLE);
		}

		if (map.containsKey("img2")) {
			holder.image2.setVisibility(View.VISIBLE);
			if (mImageFetcher != null) {
				mImageFetcher.loadImage(map.get("img2"), holder.image2);
			} else {
				holder.image2.setImageResource(map.get("img2"));
			}
		} else {
			holder.image2.setVisibility(View.INVISIBLE);
		}

		if (map.containsKey("img3")) {
			holder.image3.setVisibility(View.VISIBLE);
			if (mImageFetcher != null) {
				mImageFetcher.loadImage(map.get("img3"), holder.image3);
			} else {
				holder.image3.setImageResource(map.get("img3"));
			}
		} else {
			holder.image3.setVisibility(View.INVISIBLE);
		}

		if (map.containsKey("img4")) {
			holder.image4.setVisibility(View.VISIBLE);
			if (mImageFetcher != null) {
				mImageFetcher.loadImage(map.get("img4"), holder.image4);
			} else {
				holder.image4.setImageResource(map.get("img4"));
			}
		} else {
			holder.image4.setVisibility(View.INVISIBLE);
		}

		// Only the expanded row shows its panel. Every other row forces the panel GONE, because a
		// recycled view may still be showing the panel from another position.
		if (clickedPosition == position) {
			holder.bottomLayout.setVisibility((View.VISIBLE));
			// This is the view id of the tapped image, written in onClick, and it is compared with
			// the holder's image ids to pick which text set to show. Example: tapping iv_img3
			// stores R.id.iv_img3, so the third branch shows marker3 with text3 and text3name.
			Integer clickedResId = map.get("clickedResId");

			// All four markers are cleared first so that, after a recycled view is rebound, only
			// the tapped image's marker remains visible.
			holder.marker1.setVisibility(View.INVISIBLE);
			holder.marker2.setVisibility(View.INVISIBLE);
			holder.marker3.setVisibility(View.INVISIBLE);
			holder.marker4.setVisibility(View.INVISIBLE);

			if (clickedResId == holder.image1.getId()) {
				holder.marker1.setVisibility(View.VISIBLE);
				System.out
						.println(map.get("text1") + "-----SSSSS-----");
				System.out
						.println(context.getResources().getString(
								map.get("text1"))
								+ "----AAAA----");
				// getString resolves the description id. An empty description hides the
				// description and its divider, leaving only the title.
				if (TextUtils.isEmpty(context.getString(map.get("text1")))) {
					holder.contentline.setVisibility(View.GONE);
					holder.content.setVisibility(View.GONE);
					holder.content_title.setText(map.get("text1name"));
				} else {
					holder.contentline.setVisibility(View.VISIBLE);
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(map.get("text1"));
					holder.content_title.setText(map.get("text1name"));
				}

			} else if (clickedResId == holder.image2.getId()) {
				holder.marker2.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(context.getString(map.get("text2")))) {
					holder.contentline.setVisibility(View.GONE);
					holder.content.setVisibility(View.GONE);
					holder.content_title.setText(map.get("text2name"));
				} else {
					holder.contentline.setVisibility(View.VISIBLE);
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(map.get("text2"));
					holder.content_title.setText(map.get("text2name"));
				}

			} else if (clickedResId == holder.image3.getId()) {
				holder.marker3.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(context.getString(map.get("text3")))) {
					holder.contentline.setVisibility(View.GONE);
					holder.content.setVisibility(View.GONE);
					holder.content_title.setText(map.get("text3name"));
				} else {
					holder.contentline.setVisibility(View.VISIBLE);
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(map.get("text3"));
					holder.content_title.setText(map.get("text3name"));
				}
			} else if (clickedResId == holder.image4.getId()) {
				holder.marker4.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(context.getString(map.get("text4")))) {
					holder.contentline.setVisibility(View.GONE);
					holder.content.setVisibility(View.GONE);
					holder.content_title.setText(map.get("text4name"));
				} else {
					holder.contentline.setVisibility(View.VISIBLE);
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(map.get("text4"));
					holder.content_title.setText(map.get("text4name"));
				}
			}
		} else {
			holder.bottomLayout.setVisibility(View.GONE);
		}

		// Each image carries its row position under the key R.id.iv_sj1 and the holder under
		// R.id.iv_sj2, and onClick reads both back. setTag(int, Object) requires resource ids as
		// keys. The tags are refreshed on every bind so the position stays current after
		// recycling.
		holder.image1.setTag(R.id.iv_sj1, position);
		holder.image1.setTag(R.id.iv_sj2, holder);
		holder.image2.setTag(R.id.iv_sj1, position);
		holder.image2.setTag(R.id.iv_sj2, holder);
		holder.image3.setTag(R.id.iv_sj1, position);
		holder.image3.setTag(R.id.iv_sj2, holder);
		holder.image4.setTag(R.id.iv_sj1, position);
		holder.image4.setTag(R.id.iv_sj2, holder);
		return convertView;
	}

	public void setDelegate(IntAdp delegate) {
		this.delegate = delegate;
	}

	static class ViewHolder {
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		View bottomLayout;
		TextView content;
		View contentline;
		TextView content_title;
		View marker1;
		View marker2;
		View marker3;
		View marker4;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Integer id = v.getId();
		Integer newClickedPosition = (Integer) v.getTag(R.id.iv_sj1);
		Map<String, Integer> map = infos.get(newClickedPosition);
		if (newClickedPosition.equals(clickedPosition)) {// 如果当前控件已经是被点击过的，那么再次点击将其隐藏
			// Tapping the same image in the expanded row again clears clickedPosition, and the
			// refresh collapses the panel.
			if (id.equals(map.get("clickedResId"))) {
				clickedPosition = -1;
				notifyDataSetChanged();
			} else {
				// Tapping another image in the expanded row updates the views in place through the
				// holder tag, without a full refresh. clickedResId is also updated, so a later
				// getView and a second tap on this image agree.
				ViewHolder holder = (ViewHolder) v.getTag(R.id.iv_sj2);

				holder.marker1.setVisibility(View.INVISIBLE);
				holder.marker2.setVisibility(View.INVISIBLE);
				holder.marker3.setVisibility(View.INVISIBLE);
				holder.marker4.setVisibility(View.INVISIBLE);
				if (id == holder.image1.getId()) {
					holder.marker1.setVisibility(View.VISIBLE);
					holder.content.setText(map.get("text1"));
					holder.content_title.setText(map.get("text1name"));
				} else if (id == holder.image2.getId()) {
					holder.marker2.setVisibility(View.VISIBLE);
					holder.content.setText(map.get("text2"));
					holder.content_title.setText(map.get("text2name"));
				} else if (id == holder.image3.getId()) {
					holder.marker3.setVisibility(View.VISIBLE);
					holder.content.setText(map.get("text3"));
					holder.content_title.setText(map.get("text3name"));
				} else if (id == holder.image4.getId()) {
					holder.marker4.setVisibility(View.VISIBLE);
					holder.content.setText(map.get("text4"));
					holder.content_title.setText(map.get("text4name"));
				}
				// As in getView, an empty description hides the content text and its divider.
				int shown = TextUtils.isEmpty(holder.content.getText()) ? View.GONE : View.VISIBLE;
				holder.content.setVisibility(shown);
				holder.contentline.setVisibility(shown);
				map.put("clickedResId", id);
			}

		} else {
			// Tapping a different row, or tapping when no row is open, records the tapped image,
			// makes that row the expanded one, and redraws so the previously open row collapses.
			// Example: with row 1 open, tapping iv_img2 in row 3 sets clickedPosition to 3 and
			// calls the delegate with (3, 2).
			map.put("clickedResId", id);
			clickedPosition = newClickedPosition;
			notifyDataSetChanged();

			if (delegate != null) {
				// The delegate is told only when a row is opened; collapsing a row and switching
				// images within the open row are not reported.
				switch (id) {
				case R.id.iv_img1:
					delegate.onItemRespClicked(clickedPosition, 1);
					break;
				case R.id.iv_img2:
					delegate.onItemRespClicked(clickedPosition, 2);
					break;
				case R.id.iv_img3:
					delegate.onItemRespClicked(clickedPosition, 3);
					break;
				case R.id.iv_img4:
					delegate.onItemRespClicked(clickedPosition, 4);
					break;

				default:
					break;
				}
			}
		}
	}
}
