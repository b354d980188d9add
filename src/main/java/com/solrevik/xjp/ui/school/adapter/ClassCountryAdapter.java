/*
 * Feeds a grid or list with one cell per Country from the given list, showing its icon and name.
 * getView inflates class_country_grid_item only when no recycled view is offered, and keeps the
 * icon and text views in a ViewHolder tag so reused cells skip the findViewById lookups.
 */
package com.solrevik.xjp.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.school.modal.Country;

import com.dradetro.generaltools.utils.ImageUtil;

import java.util.List;

public class ClassCountryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;

	private List<Country> countrys;

	/**
	 * Cached child views of one cell, stored as the cell's tag so a recycled convertView can be
	 * refilled without searching its hierarchy again.
	 */
	private class ViewHolder {
		public ImageView icon;

		public TextView text;
	}

	public ClassCountryAdapter(Context context, List<Country> countrys) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The list is kept by reference, so a caller that changes it must call
		// notifyDataSetChanged for the cells to update.
		this.countrys = countrys;
	}

	@Override
	public int getCount() {
		return countrys.size();
	}

	@Override
	public Object getItem(int position) {
		return countrys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView =  inflater.inflate(R.layout.class_country_grid_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Country makeup = countrys.get(position);
		ImageUtil.loadImage(context, makeup.getIcon(), holder.icon);
		holder.text.setText(makeup.getName());
		return convertView;
	}
}
