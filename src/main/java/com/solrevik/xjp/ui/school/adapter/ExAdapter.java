/*
 * Drives an expandable list in which each group is a Shop, shown by name, and each child is one of
 * that shop's Kc entries. A shop with no Kc entries still gets one child row, which getChildView
 * fills with the class_no_course text and isChildSelectable marks as not selectable, so clicks
 * never reach that placeholder. Group rows are recycled and show an arrow that matches their
 * expanded state, while child rows are inflated fresh on each call.
 */
package com.solrevik.xjp.ui.school.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.school.modal.Kc;
import com.solrevik.xjp.ui.school.modal.Shop;

import java.util.List;

public class ExAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private List<Shop> shopslist;
	public ExAdapter(List<Shop> shopslist,Activity activity){
		super();
		this.shopslist=shopslist;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getGroupCount() {
		return shopslist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// An empty Kc list yields 1 so the placeholder row exists: 0 entries give 1 child, 3
		// entries give 3.
		return shopslist.get(groupPosition).getKcs().size()==0?1:shopslist.get(groupPosition).getKcs().size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return shopslist.get(groupPosition).getName();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns only the teacher name of the Kc at that position, not the Kc itself.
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
			 convertView = inflater.inflate(R.layout.class_expand_group,
			 null);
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
		
		 // A new child view is inflated on every call, so the passed convertView is never reused.
		 convertView = inflater.inflate(R.layout.class_expand_child,
		 null);
		TextView timeText=(TextView) convertView.findViewById(R.id.tv_time);
		TextView kc=(TextView) convertView.findViewById(R.id.tv_kc);
		TextView name=(TextView) convertView.findViewById(R.id.tv_name);
		TextView member=(TextView) convertView.findViewById(R.id.member);
		// With no Kc entries this is the placeholder row: only the tv_kc text is set, and the
		// time, teacher and member views keep their layout defaults.
		if(shopslist.get(groupPosition).getKcs().size()==0){
			kc.setText(R.string.class_no_course);
		}else{
			Kc mKc=shopslist.get(groupPosition).getKcs().get(childPosition);
			kc.setText(mKc.getTopic());

			// Joins date, start-end range and weekday with two spaces, e.g. datetime D, kstime S,
			// jstime E and weektime W give "D  S-E  W".
			timeText.setText(mKc.getDatetime()+"  "+mKc.getKstime()+"-"+mKc.getJstime()+"  "+mKc.getWeektime());
			name.setText(mKc.getTeacherName());
			// getMember must not be null; the value "1" shows class_noneopen in red (169, 0, 0),
			// and any other value shows class_open in green.
			if(mKc.getMember().equals("1")){
				member.setText(R.string.class_noneopen);
				member.setTextColor(Color.rgb(169, 0, 0));
			}else{
				member.setText(R.string.class_open);
				member.setTextColor(Color.rgb(0, 169, 0));
			}
	
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		if(shopslist.get(groupPosition).getKcs().size()==0){
			return false;
		}
		return true;
	}

}
