/*
 * Shows a caller-owned list of Newsbean items as news_item rows with a title, a start date and a
 * thumbnail. The thumbnail is loaded by an AsyncContentTask that gets the shared ContactService,
 * the row's ImageView and the news cache folder. getView reuses a recycled row only when its
 * ViewHolder was built for the same thumbnail string. Otherwise it inflates a new row and starts a
 * new image task for it.
 */
package com.braredor.skoda.skodacare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.define.Newsbean;
import com.braredor.skoda.skodacare.manager.AsyncContentTask;
import com.braredor.skoda.skodacare.utils.ContactService;

import java.io.File;
import java.util.List;

/**
 * News rows: thumbnail, title and start date. The list is the caller's own, so rows it appends
 * show after notifyDataSetChanged().
 */
public class NewsAdapter extends BaseAdapter {

	private Context context;
	private List<Newsbean> list;
	/**
	 * One service instance is shared by every thumbnail task this adapter starts.
	 */
	private ContactService service = new ContactService();
	private File cache;

	public NewsAdapter(Context context, List<Newsbean> list) {
		super();
		this.context = context;
		this.list = list;
		// Cache folder handed to every thumbnail task; all adapters point at the same news
		// subfolder of the app cache directory.
		cache = new File(context.getCacheDir(), "news");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Newsbean news = list.get(position);
		// No recycled view, or a view without a tag, leads to a fresh inflate below.
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		// A thumbnail task cannot be called off, so a row is reused only for the same thumbnail;
		// otherwise a late image could land on a recycled row.
		if (holder == null || !news.getThumbnail().equals(holder.thumbnail)) {
			convertView = View.inflate(context, R.layout.news_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_news_thumbnail);
			holder.title = (TextView) convertView.findViewById(R.id.tv_news_title);
			holder.begindate = (TextView) convertView.findViewById(R.id.tv_news_begindate);
			holder.thumbnail = news.getThumbnail();
			convertView.setTag(holder);
			new AsyncContentTask(service, holder.image, cache).execute(holder.thumbnail);
		}
		// Text is set on every call, also for reused rows, because a reused row may have shown
		// another item with the same thumbnail.
		holder.title.setText(news.getTitle());
		holder.begindate.setText(news.getBegindate());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView begindate;
		/**
		 * The thumbnail string this row's image task was started for; the next item's thumbnail is
		 * compared with it to decide on reuse.
		 */
		String thumbnail;
	}
}
