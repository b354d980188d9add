/*
 * Lists the technical indicators that have a help page, grouped under headers that cannot be
 * tapped, and opens IndicatorHelpActivity for the one the user taps. getIndicators flattens three
 * indicator groups into IndicatorListItem rows. A row's type picks both its layout and whether it
 * is clickable, and the click listener forwards the row's text and index as extras.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.stock.modal.IndicatorListItem;
import com.obranor.hw.modal.DradetroIndicatorGroup;
import com.obranor.hw.modal.IndicatorGroup;
import com.obranor.hw.modal.MemberIndicatorGroup;
import com.obranor.hw.modal.NormalIndicatorGroup;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 技术指标帮助列表Activity
 * 
 */
public class IndicatorListActivity extends BaseActivity {

	private IndicatorListAdapter mIndicatorAdapter;
	/**
	 * Points at this activity; it is assigned in onCreate before the click listener can run.
	 */
	private Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indicator_list);

		initToolBar();

		mContext = this;

		ListView listView = (ListView) findViewById(R.id.indicators);
		List<IndicatorListItem> indicators = getIndicators();

		mIndicatorAdapter = new IndicatorListAdapter(this, indicators);
		listView.setAdapter(mIndicatorAdapter);

		// Only item rows reach this listener, because isEnabled returns false for headers, so temp
		// always carries an indicator name and its annotation index.
		listView.setOnItemClickListener((parent, view, position, id) -> {
            IndicatorListItem temp = (IndicatorListItem) mIndicatorAdapter
                    .getItem(position);
            Intent intent = new Intent(mContext, IndicatorHelpActivity.class);
            intent.putExtra("indicator", temp.text);
            intent.putExtra("index",temp.index);
            startActivity(intent);
        });
	}

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.stock_more_indicator_help);
        setSupportActionBar(toolbar);

        // The up arrow is enabled only when an action bar exists; its taps go to the navigation
        // listener set below.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 重写返回按钮返回事件
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id= item.getItemId();
		// The home id finishes the screen but still falls through to super, whose result is
		// returned.
		if(id== android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a flat list in group order normal, member, dradetro. Each group's header (type 2) is
	 * followed by its indicators (type 1). For example, two groups with 3 and 2 helpable
	 * indicators give 7 rows.
	 */
	private List<IndicatorListItem> getIndicators() {
		List<IndicatorListItem> list = new ArrayList<>();
		List<IndicatorGroup> groups = new ArrayList<IndicatorGroup>();
		MemberIndicatorGroup memberIndicatorGroup = new MemberIndicatorGroup(this);// 会员公式组
		NormalIndicatorGroup normalIndicatorGroup = new NormalIndicatorGroup(
				this);// 普通公式组
		DradetroIndicatorGroup dradetroIndicatorGroup = new DradetroIndicatorGroup(
				this);
		groups.add(normalIndicatorGroup);
		groups.add(memberIndicatorGroup);
		groups.add(dradetroIndicatorGroup);

		for (int i = 0; i < groups.size(); i++) {
			IndicatorGroup group = groups.get(i);
			IndicatorListItem headerItem = new IndicatorListItem();
			// Type 2 matches IndicatorListAdapter.TYPE_HEADER. The header is added even when none
			// of the group's indicators has a help page, so such a group shows as a header with no
			// rows beneath it.
			headerItem.type = 2;
			headerItem.text = group.getGroupName();
			list.add(headerItem);

			List<BaseIndicator> gropuIndicators = group.getIndicators();
			for (int j = 0; j < gropuIndicators.size(); j++) {
				String indicatorName = gropuIndicators.get(j).getName();
				IndicatorListItem indicatorItem = new IndicatorListItem();
				indicatorItem.type = 1;
				indicatorItem.text = indicatorName;
				// The annotation index is read for every indicator, including those filtered out
				// just below, before the help-page check runs.
				indicatorItem.index=gropuIndicators.get(j).getIndicatorAnnotation().index();
				// 只列出有帮助页面的指标
				if (gropuIndicators.get(j).getFragment() != null) {
					list.add(indicatorItem);
				}
			}
		}

		return list;
	}

	public class IndicatorListAdapter extends BaseAdapter {

		/**
		 * These values must match the type numbers set in getIndicators, since getItemViewType
		 * returns the stored type unchanged.
		 */
		static final int TYPE_ITEM = 1;
		static final int TYPE_HEADER = 2;

		private List<IndicatorListItem> indicators;
		private LayoutInflater inflater;

		IndicatorListAdapter(Context context, List<IndicatorListItem> indicators) {
			this.inflater = LayoutInflater.from(context);
			this.indicators = indicators;
		}

		@Override
		public int getCount() {
			return indicators.size();
		}

		@Override
		public Object getItem(int position) {
			return indicators.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return indicators.get(position).type;
		}

		@Override
		public boolean isEnabled(int position) {
			int type = getItemViewType(position);
			// Disabled header rows show no press feedback and never reach the activity's item
			// click listener.
			if (type == TYPE_HEADER) {
				return false;
			}
			return super.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_ITEM:
				// A new row view is inflated on every call, so the passed convertView is not
				// reused.
				convertView = inflater.inflate(R.layout.indicator_list_item,
						parent, false);
				break;

			case TYPE_HEADER:
				convertView = inflater.inflate(R.layout.indicator_list_header, parent, false);
				break;
			}

			IndicatorListItem item = (IndicatorListItem) getItem(position);
			// Both row layouts must contain a TextView with id text, since the same lookup serves
			// either row type.
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(item.text);

			return convertView;
		}
	}
}
