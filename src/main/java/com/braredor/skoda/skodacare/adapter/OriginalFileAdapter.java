/*
 * Supplies list rows from two parallel arrays, drawing each row's image through the ImageResizer
 * from a drawable resource id and its label from the name at the same index. Rows are inflated
 * from lv_original_item once, and recycled views are rebound through the ViewHolder kept in their
 * tag.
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

public class OriginalFileAdapter extends BaseAdapter {
	private int[] drawable;
	private String[] name;
	
	ViewHolder holder;
	private ImageResizer fetcher;

	private Context context;
	private LayoutInflater mInflater;

	public OriginalFileAdapter(Context context, int[] drawable, String[] name, ImageResizer fetcher) {
		super();
		this.context = context;
		this.drawable = drawable;
		this.name = name;
		this.fetcher = fetcher;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count comes from drawable alone, so name must be at least as long or getView
		// throws ArrayIndexOutOfBoundsException.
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
		holder  = new ViewHolder();
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_original_item, null);

			holder.image = (ImageView) convertView.findViewById(R.id.iv_second_item);
			holder.name = (TextView) convertView.findViewById(R.id.tv_second_item);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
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
