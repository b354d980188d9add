/*
 * Binds group-choice items into four row layouts keyed by item type, and lets the user toggle a
 * group's selection by tapping it. convert first sets the row text, then per type picks skin-aware
 * backgrounds and attaches click handlers; one drawable set is used when the app name type is
 * HWCHART, another otherwise. A tap on an unselected or selected row rewrites that item's selected
 * flag and type in the adapter's data list and re-binds its position, so the row switches layout.
 * The add row opens the add-group dialog with the activity and callback given at construction.
 */
package com.dradetro.favoritestockdbservice.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.favoritestockdbservice.R;
import com.dradetro.favoritestockdbservice.ui.model.GroupManagerItem;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

public class FavoriteGroupManagerAdapter extends BaseMultiItemQuickAdapter<GroupManagerItem, FavoriteGroupManagerAdapter.MyViewHolder> {

	/**
	 * Both fields are kept only to hand to AddFavoriteGroupDialog when the add row is tapped.
	 */
	Activity mActivity;
	AddGroupCallBack mAddGroupCallBack;

	public FavoriteGroupManagerAdapter(List<GroupManagerItem> data,
									   Activity activity, AddGroupCallBack addGroupCallBack) {
		super(data);
		// item types: 0 cannot be selected, 1 unselected, 2 selected, 3 add group
		addItemType(0, R.layout.item_group_manager_cant_selected);
		addItemType(1, R.layout.item_group_manager_unselected);
		addItemType(2, R.layout.item_group_manager_selected);
		addItemType(3, R.layout.item_group_manager_add);
		mActivity = activity;
		mAddGroupCallBack = addGroupCallBack;
	}

	/**
	 * Caches the name text, the clickable row container and the tick image; mSelectImg is only
	 * touched when binding type 2 rows.
	 */
	public  static class MyViewHolder extends BaseViewHolder{

		TextView mTextView;

		RelativeLayout mRelativeLayout;

		ImageView mSelectImg;

		public MyViewHolder(View view) {
			super(view);
			mTextView = (TextView) view.findViewById(R.id.group_name);
			mRelativeLayout = (RelativeLayout) view.findViewById(R.id.group_manager_container);
			mSelectImg = (ImageView) view.findViewById(R.id.my_favorite_select_img);
		}
	}
	@Override
	protected void convert(MyViewHolder holder, final GroupManagerItem item) {
		// A null id, as on the add row, skips the id check and just shows the name.
		if(item.getId() != null){
			// The row whose id is "1" shows a fixed label from resources instead of its name, with
			// a heart icon on the left; setCompoundDrawables needs bounds, hence the
			// intrinsic-size setBounds.
			if (item.getId().equals("1")){
				holder.mTextView.setText(getContext().getString(R.string.hwfavorite_my_favorite_num));
				Drawable optional = SkinResources.getInstance().getDrawable(R.drawable.hlfavorite_ic_optional_heart);
				optional.setBounds(0, 0, optional.getIntrinsicWidth(), optional.getIntrinsicHeight());
				holder.mTextView.setCompoundDrawables(optional,null,null,null);
				holder.mTextView.setCompoundDrawablePadding(6);
			}else{
				// Clears the left drawable, since a recycled view of the same type may still carry
				// the heart icon from the "1" row; add rows are left untouched.
				if(item.getItemType() != 3) {
					holder.mTextView.setCompoundDrawables(null,null,null,null);
				}
				holder.mTextView.setText(item.getName());
			}
		}else{
			holder.mTextView.setText(item.getName());
		}

		// Type 0 rows get a background and no click listener, so tapping them does nothing.
		switch (item.getItemType()) {
			case 0:
				if(AppInformation.getAppNameType(getContext()) == AppNameType.HWCHART){
					holder.mRelativeLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_item_group_cant_selected));
				}else{

					holder.mRelativeLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.favorite_background_item_group_cant_selected));
				}

			break;
			case 1:
				holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Changing the item in place and then calling notifyItemChanged makes the
						// adapter read its type again, so the row is re-bound with the selected
						// layout.
						item.setSelected(true);
						item.setItemType(2);
						notifyItemChanged(getItemPosition(item));
					}
				});
				if(AppInformation.getAppNameType(getContext()) == AppNameType.HWCHART) {
					holder.mRelativeLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_item_group_un_selected));
				}else{
					holder.mRelativeLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.favorite_background_item_group_un_selected));
				}
			break;
			case 2:
				if(AppInformation.getAppNameType(getContext()) == AppNameType.HWCHART) {
					holder.mSelectImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_icon_optional_popover_selected));
					holder.mRelativeLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_item_group_selected));
				}else{
					holder.mSelectImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_group_manager_selected));
					holder.mRelativeLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.favorite_background_item_group_selected));
				}

				holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Mirror of the type 1 handler: the item goes back to unselected and is
						// re-bound with that layout.
						item.setSelected(false);
						item.setItemType(1);
						notifyItemChanged(getItemPosition(item));
					}
				});
			break;
			case 3:
				holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The dialog reports through mAddGroupCallBack; in
						// FavoriteGroupManagerDialog that callback rebuilds the list so a new
						// group appears.
						AddFavoriteGroupDialog.showAddFavoriteGroupDialog(mActivity,mAddGroupCallBack);
					}
				});

				if(AppInformation.getAppNameType(getContext()) == AppNameType.HWCHART) {

					holder.mRelativeLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_item_group_un_selected));
				}else{
					holder.mRelativeLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.favorite_background_item_group_un_selected));
				}
				break;
		}
	}
}
