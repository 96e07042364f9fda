/*
 * Adapts two parallel lists to an ExpandableListView: parentData.get(i) describes group i and
 * childData.get(i) holds that group's children, so both lists must have the same length and order.
 * Group rows take their icon and label from resource ids stored in the map, while child rows show
 * the stored strings directly. Row views are inflated only when none is recycled and are refilled
 * on every call.
 */
package com.braredor.skoda.skodacare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.skoda.skodacare.R;

import java.util.List;
import java.util.Map;

/**
 * Share categories as groups ("img" drawable id, "name" string id) and the shares of each as
 * children ("name", "content").
 */
public class MyExpandAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * The values are resource ids, "img" a drawable and "name" a string. A missing key unboxes
	 * null and throws NullPointerException.
	 */
	private List<Map<String, Integer>> parentData;
	private List<List<Map<String, String>>> childData;

	public MyExpandAdapter(Context context, List<Map<String, Integer>> parentData,
			List<List<Map<String, String>>> childData) {
		super();
		this.context = context;
		this.parentData = parentData;
		this.childData = childData;
	}

	@Override
	public int getGroupCount() {
		return parentData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Indexes childData by group position, so a group without a matching entry throws
		// IndexOutOfBoundsException.
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is unique only within its group, because the group position is not folded into
		// it.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and both fields are set on every call, so no stale
		// text or icon survives.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.expand_group, null);
		}
		Map<String, Integer> group = parentData.get(groupPosition);
		((ImageView) convertView.findViewById(R.id.iv_expand_group)).setImageResource(group.get("img"));
		((TextView) convertView.findViewById(R.id.tv_expand_group)).setText(context.getString(group.get("name")));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.expand_child, null);
		}
		Map<String, String> child = childData.get(groupPosition).get(childPosition);
		((TextView) convertView.findViewById(R.id.tv_expand_child_name)).setText(child.get("name"));
		((TextView) convertView.findViewById(R.id.tv_expand_child_content)).setText(child.get("content"));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Must be true, or the activity's child click listener never fires.
		return true;
	}
}
