/*
 * Supplies list rows from two parallel arrays, drawing each row's image through the ImageResizer
 * from a drawable resource id and its label from the name at the same index. getView inflates
 * lv_carbook_item only when no recycled view is offered, and otherwise reuses the ViewHolder
 * stored in that view's tag.
 */
package com.braredor.skoda.skodacare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.utils.cache.ImageResizer;

public class CarBookAdapter extends BaseAdapter {
	private int[] drawable;
	private String[] name;
	
	ViewHolder holder;
	private ImageResizer fetcher;

	private Context context;
	private LayoutInflater mInflater;

	public CarBookAdapter(Context context, int[] drawable, String[] name, ImageResizer fetcher) {
		super();
		this.context = context;
		this.drawable = drawable;
		this.name = name;
		this.fetcher = fetcher;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count comes from drawable alone, so name must hold at least as many entries or
		// getView throws ArrayIndexOutOfBoundsException.
		return drawable.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the boxed drawable resource id, not the name.
		return drawable[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_carbook_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_second_item);
			holder.name = (TextView) convertView.findViewById(R.id.tv_second_item);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fetcher.loadImage(drawable[position], holder.image);
		holder.name.setText(name[position]);
		return convertView;
	}
	class ViewHolder {
		ImageView image;
		TextView name;
	}

}
