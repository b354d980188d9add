/*
 * Drives an expandable list of Kc entries grouped by Shop, showing each shop name as a group with
 * an expand arrow and each entry's topic, seat number, and date with start-end time as a child.
 * Unlike ExAdapter, the child count is exactly the Kc count, so a shop with no entries expands to
 * nothing, and every child is selectable. Both group and child rows reuse convertView when one is
 * offered.
 */
package com.solrevik.xjp.ui.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.school.modal.Kc;
import com.solrevik.xjp.ui.school.modal.Shop;

import java.util.ArrayList;

public class MyBookingAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private ArrayList<Shop> shopslist;
	/**
	 * Kept so getChildView can read the class_myseatnum format string.
	 */
	private Activity activity;
	public MyBookingAdapter(ArrayList<Shop> shopslist,Activity activity){
		super();
		this.shopslist=shopslist;
		this.activity=activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getGroupCount() {
		return shopslist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// No placeholder row here: an empty Kc list gives zero children.
		return shopslist.get(groupPosition).getKcs().size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return shopslist.get(groupPosition).getName();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return shopslist.get(groupPosition).getKcs().get(childPosition).getTeacherName();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
							 ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.class_expand_group,parent,false);
		}
		 TextView tv = (TextView) convertView.findViewById(R.id.group);
	        tv.setText(getGroup(groupPosition).toString());
	        ImageView iv = (ImageView) convertView.findViewById(R.id.tubiao);
	        
	        if (isExpanded) {//ture is Expanded or false is not isExpanded
	            iv.setBackgroundResource(R.drawable.mm_submenu_down_normal);
	        } else {
	            iv.setBackgroundResource(R.drawable.mm_submenu_normal);
	        }
	        
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		if(convertView == null) {
			convertView = inflater.inflate(R.layout.class_expand_child, parent, false);

		}
		// Views are looked up again on each call because recycled child rows carry no holder tag.
		TextView timeText=(TextView) convertView.findViewById(R.id.tv_time);
		TextView kc=(TextView) convertView.findViewById(R.id.tv_kc);
		TextView name=(TextView) convertView.findViewById(R.id.tv_name);
		Kc mKc=shopslist.get(groupPosition).getKcs().get(childPosition);
		kc.setText(mKc.getTopic());
		// Each Kc here must have a Seat; its id is turned into a String and substituted into the
		// class_myseatnum template, which is shown in the tv_time view.
		timeText.setText(String.format(activity.getString(R.string.class_myseatnum),mKc.getSeat().getSeatId()+""));
		// The tv_name view holds the date and time here, as datetime, one space, then
		// kstime-jstime.
		name.setText(mKc.getDatetime()+" "+mKc.getKstime()+"-"+mKc.getJstime());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
