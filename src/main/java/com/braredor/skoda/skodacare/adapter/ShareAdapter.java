/*
 * Shows ShareBean posts as rows whose icon background and text prefix depend on the numeric share
 * type, from 1 to 6, with the share content appended after a hashtag-style category label. Rows
 * are inflated from sharefoot_item once and then reused through the ViewHolder kept in the view
 * tag.
 */
package com.braredor.skoda.skodacare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.define.ShareBean;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

	private Context context;
	private List<ShareBean> list;

	private ViewHolder holder;
	private LinearLayout newswebLayout;
	private RelativeLayout nowLayout;

	private WebView webView;
	private ShareBean share;

	public ShareAdapter(Context context, List<ShareBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// list is dereferenced directly, so the adapter must be built with a non-null list.
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		// share is a field that is overwritten on each bind and only holds the row currently being
		// bound.
		share = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.sharefoot_item, null);

			holder.title = (TextView) convertView.findViewById(R.id.shareinfos);
			holder.img = (TextView) convertView.findViewById(R.id.sharetype);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each test parses getSharetype() again, and Integer.valueOf throws NumberFormatException
		// for a non-numeric type string. A type outside 1 to 6 matches no branch, so neither the
		// icon nor the text is set during that bind. Example: type "3" takes the third branch,
		// which sets tianxiameishi as the background and prefixes the content with that category's
		// label.
		if (Integer.valueOf(share.getSharetype()) == 1) {
			holder.img.setBackgroundResource(R.drawable.jiayouzhan);
			holder.title.setText("#加油站#" + share.getSharecontent());
		}
		if (Integer.valueOf(share.getSharetype()) == 2) {
			holder.img.setBackgroundResource(R.drawable.tingchechang);
			holder.title.setText("#停车场#" + share.getSharecontent());
		}
		if (Integer.valueOf(share.getSharetype()) == 3) {
			holder.img.setBackgroundResource(R.drawable.tianxiameishi);
			holder.title.setText("#天下美食#" + share.getSharecontent());
		}
		if (Integer.valueOf(share.getSharetype()) == 4) {
			holder.img.setBackgroundResource(R.drawable.xiuxianyule);
			holder.title.setText("#休闲娱乐#" + share.getSharecontent());
		}
		if (Integer.valueOf(share.getSharetype()) == 5) {
			holder.img.setBackgroundResource(R.drawable.yundongjianshen);
			holder.title.setText("#运动健身#" + share.getSharecontent());
		}
		if (Integer.valueOf(share.getSharetype()) == 6) {
			holder.img.setBackgroundResource(R.drawable.shenghuofuwu);
			holder.title.setText("#生活服务#" + share.getSharecontent());
		}
		return convertView;
	}

	/**
	 * img is a TextView, and its background carries the category icon.
	 */
	public class ViewHolder {
		private TextView img;
		private TextView title;
	}

}
