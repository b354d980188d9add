/*
 * Backs a plain list of favorite groups, showing each as its name followed by its count in
 * parentheses, for example "Tech(5)" for a group named Tech holding 5.
 */
package com.solrevik.xjp.ui.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;

import java.util.List;

public class FavoriteGroupChooseAdapter extends BaseAdapter {
  private List<FavoriteGroup> groups;
  private LayoutInflater inflater;

  private class ViewHolder {
    public TextView name;

  }

  public FavoriteGroupChooseAdapter(Context context, List<FavoriteGroup> groups) {
    this.groups = groups;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return groups.size();
  }

  @Override
  public Object getItem(int position) {
    return groups.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Positions double as ids, so an id does not follow its group if the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder viewHolder = null;
    // A new row is inflated only when no recycled view is given; its ViewHolder is stored in the
    // tag so reused rows skip findViewById.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.favoritegroupchooseitem, null);
      viewHolder = new ViewHolder();
      viewHolder.name = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(viewHolder);

    } else {

      viewHolder = (ViewHolder) convertView.getTag();
    }

    FavoriteGroup group = (FavoriteGroup) this.getItem(position);
    viewHolder.name.setText(group.getGroupName() + "(" + group.getCount() + ")");


    return convertView;
  }
}
