/*
 * Lists SellInfo entries as rows that show a name, an address, a service phone number and a
 * distance in km, with two icons per row. Tapping the phone icon places a call to that row's
 * number with ACTION_CALL. A tap on the map icon goes through this adapter's own onClick and is
 * passed on as a row position to the delegate given to setDelegate. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.braredor.skoda.skodacare.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.inter.IntAdp;

import java.util.List;

public class SellEntryAdapter extends BaseAdapter implements View.OnClickListener, IntAdp {
	private static final String TAG = "SellEntryAdapter";
	private String telnum;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SellInfo> list;
	private int item;
	private IntAdp delegate;
	
	public SellEntryAdapter(Context context, List<SellInfo> list) {
		mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of a NullPointerException.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_sellentry_item, null);

			holder = new ViewHolder();
			holder.sellName = (TextView) convertView.findViewById(R.id.tv_sell_name);
			holder.selladress = (TextView) convertView.findViewById(R.id.tv_sell_address);
			holder.sellServeTel = (TextView) convertView.findViewById(R.id.tv_sell_tel);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_sell_distances);
			holder.telNumber = (ImageView) convertView.findViewById(R.id.iv_sell_tel);
			holder.mapQuiry = (ImageView) convertView.findViewById(R.id.iv_sell_quiry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		telnum = list.get(position).getSellSellTel().toString();
		
		holder.sellName.setText(list.get(position).getSellName().toString());
		holder.selladress.setText("地址 ：" + list.get(position).getSellAddress().toString());
		holder.sellServeTel.setText(list.get(position).getSellSellTel().toString());
		holder.distance.setText("距离您当前位置" + String.valueOf(list.get(position).getDistance()) + "km");
		// The position is stored as a string tag because the shared onClick below has no other way
		// to learn which row's icon was tapped; it is parsed back there with Integer.parseInt.
		holder.mapQuiry.setTag(String.valueOf(position));
		
		// A new listener is attached on every bind, so the captured final position follows a
		// recycled view to its current row; the number is re-read from the list when the icon is
		// tapped.
		holder.telNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i(TAG, telnum);
				Log.i(TAG, list.get(position).getSellSellTel().toString());
				Uri loadUri = Uri.parse("tel:" + list.get(position).getSellSellTel().toString());
				// ACTION_CALL dials at once and needs the CALL_PHONE permission; without it
				// startActivity throws SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL, loadUri);  
				// setFlags first replaces any flags, and addFlags then adds NEW_TASK. NEW_TASK
				// lets mContext start the activity even when it is not an Activity, and CLEAR_TASK
				// only takes effect together with NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		
		// The adapter itself listens to every row's map icon, so a single instance serves all
		// rows.
		holder.mapQuiry.setOnClickListener(this);
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView sellName;
		TextView selladress;
		TextView sellServeTel;
		TextView distance;
		ImageView telNumber;
		ImageView mapQuiry;
	}
	
	public void setDelegate(IntAdp delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sell_quiry:
			// With no delegate set, taps on the map icon are ignored.
			if (delegate != null) {
				int position = Integer.parseInt(v.getTag().toString());
				delegate.onItemRespClicked(position);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Both IntAdp callbacks do nothing in this adapter.
	 */
	@Override
	public void onItemRespClicked(int position) {
	}

	@Override
	public void onItemRespClicked(int position, int item) {
	}
	
}
