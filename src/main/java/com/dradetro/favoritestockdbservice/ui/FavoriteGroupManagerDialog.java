/*
 * Dialog that shows each favorite group as a selectable tile for one stock and applies the user's
 * choices as a single batch update. onCreate picks a layout by orientation, then initView builds
 * the grid and adapter before initData fills the list; initData depends on that order because it
 * notifies the adapter and looks up views. mGroupManagerItems is the adapter's own data list, so
 * taps in the adapter flip flags in it and confirm reads them back. On confirm each tile is
 * compared with the stored membership: a full group blocks the update, otherwise add and remove
 * entries go to FavoriteService and the result is reported through the callback.
 */
package com.dradetro.favoritestockdbservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.favoritestockdbservice.FavoriteConfigUtil;
import com.dradetro.favoritestockdbservice.R;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.favoritestockdbservice.ui.model.EditGroupEvent;
import com.dradetro.favoritestockdbservice.ui.model.GroupManagerItem;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavoriteGroupManagerDialog extends AlertDialog {
	Activity mActivity;
	/**
	 * Passed to the adapter as its data list; initData clears and refills this same instance
	 * rather than replacing it.
	 */
	List<GroupManagerItem> mGroupManagerItems = new ArrayList<>();
	private Favorite mFavorite;
	FavoriteGroupManagerAdapter mFavoriteGroupManagerAdapter;

	FavoriteGroupManagerCallBack mFavoriteGroupManagerCallBack;
	/**
	 * Set while scanning tiles on confirm and reset after its toast, so a later confirm starts
	 * clean.
	 */
	private boolean isMaxNum=false;
	/**
	 * Overwritten from FavoriteConfigUtil each time showSelectGroupNameDialog runs.
	 */
	public static int MAX_GROUP_COUNT = 20;
	private int count=0;
	/**
	 * Single reusable add tile with no id, appended again by initData after each clear.
	 */
	GroupManagerItem mAddButton = new GroupManagerItem().setName(getContext().getString(R.string.hwfavotite_add_favorite_group)).setSelected(false).setItemType(3);
	public FavoriteGroupManagerDialog(Activity context,Favorite favorite,FavoriteGroupManagerCallBack cb) {
		super(context);
		mActivity = context;
		mFavorite  = favorite ;
		mFavoriteGroupManagerCallBack = cb;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			setContentView(R.layout.favorite_group_manager_land_dialog);
		} else {
			setContentView(R.layout.favorite_group_manager_dialog);
		}

		initView();
		initData();
	}

	/**
	 * Handed to the adapter for its add tile. It forwards the result, posts an EditGroupEvent
	 * whatever createSuccess is, then rebuilds the tiles.
	 */
	AddGroupCallBack mAddGroupCallBack = new AddGroupCallBack() {
		@Override
		public void addResult(Boolean createSuccess) {
			if(mFavoriteGroupManagerCallBack != null){
				mFavoriteGroupManagerCallBack.addResult(createSuccess);
			}
			EventBus.getDefault().post(new EditGroupEvent(1,"success",""));
			//更新列表
			initData();
		}
	};

	/**
	 * Each group becomes a tile: type 2 and selected if the stock is already in it, type 1 if the
	 * group still has room, otherwise type 0. When findAllGroups returns null the list is only
	 * cleared.
	 */
	public void initData(){
		mGroupManagerItems.clear();
		if(FavoriteService.getInstance(mActivity.getApplication()).findAllGroups() != null) {
			List<FavoriteGroup> allGroups = FavoriteService.getInstance(mActivity.getApplication()).findAllGroups();
			for (FavoriteGroup group : allGroups) {
				// In the else-if below, && binds tighter than ||, so the room test reads: the
				// default group under DEFAULT_FAVORITE_NUM_MAX_LENGTH, or any other group under
				// FAVORITE_NUM_MAX_LENGTH. A non-default group holding exactly
				// FAVORITE_NUM_MAX_LENGTH stocks fails both and becomes type 0.
				if (FavoriteService.getInstance(mActivity.getApplication()).isFavoriteExists(group.getGroupId(), mFavorite.getStockCode(), mFavorite.getStockType())) {
					mGroupManagerItems.add(new GroupManagerItem().setName(group.getGroupName()).setId(group.getGroupId()).setItemType(2).setSelected(true));
				} else if(group.getGroupId().equals(FavoriteService.getInstance(mActivity.getApplication()).getDefaultGroupId())&&FavoriteService.getInstance(mActivity.getApplication()).getFavoriteCountByGroupId(group.getGroupId())<FavoriteService.DEFAULT_FAVORITE_NUM_MAX_LENGTH||!group.getGroupId().equals(FavoriteService.getInstance(mActivity.getApplication()).getDefaultGroupId() )&&FavoriteService.getInstance(mActivity.getApplication()).getFavoriteCountByGroupId(group.getGroupId())<FavoriteService.FAVORITE_NUM_MAX_LENGTH) {

					mGroupManagerItems.add(new GroupManagerItem().setName(group.getGroupName()).setId(group.getGroupId()).setItemType(1).setSelected(false));
				} else {

					mGroupManagerItems.add(new GroupManagerItem().setName(group.getGroupName()).setId(group.getGroupId()).setItemType(0).setSelected(false));
				}
			}
			// With MAX_GROUP_COUNT at 20 and 20 groups, the tip shows and no add tile is appended.
			// With 19 groups the tip hides and, in portrait only, the add tile goes last, so
			// landscape never shows it.
			if(mGroupManagerItems.size()>=MAX_GROUP_COUNT){
                 findViewById(R.id.over_max_count_tip_favorite_manager).setVisibility(View.VISIBLE);
            }else {
				findViewById(R.id.over_max_count_tip_favorite_manager).setVisibility(View.GONE);
				if(mActivity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
					mGroupManagerItems.add(mAddButton);
				}
			}

			mFavoriteGroupManagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Landscape uses one column for the narrow side panel, portrait two.
	 */
	public void initView() {
		GridLayoutManager layoutManager = null;
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			layoutManager = new GridLayoutManager(getContext(), 1,RecyclerView.VERTICAL, false);

		}else{
			layoutManager = new GridLayoutManager(getContext(), 2,RecyclerView.VERTICAL, false);
		}
		// The adapter gets mAddGroupCallBack rather than the outer callback, so add results also
		// refresh this dialog's list.
		mFavoriteGroupManagerAdapter = new FavoriteGroupManagerAdapter(mGroupManagerItems,mActivity,mAddGroupCallBack);
		((RecyclerView)findViewById(R.id.favorite_manager_group_list)).setAdapter(mFavoriteGroupManagerAdapter);
		((RecyclerView)findViewById(R.id.favorite_manager_group_list)).setLayoutManager(layoutManager);
		findViewById(R.id.close_favorite_manager_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		TextView confirm = (TextView) findViewById(R.id.favorite_manager_confirm) ;

		if(AppInformation.getAppNameType(getContext()) == AppNameType.HWCHART) {
			confirm.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
		}else{
			confirm.setTextColor(SkinResources.getInstance().getColor(R.color.textColor_FF5D00));
		}
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				List<String> batchGroup = new ArrayList<>();
				// Reads the adapter's data, the same list initData filled, so every tile tap since
				// then is reflected here.
				for(GroupManagerItem item : mFavoriteGroupManagerAdapter.getData()){
					if(item == null){
						continue;
					}
					//如果勾中自选股分组下自选股达到上限；直接提示
					if(item.isSelected()&&item.getId().equals(FavoriteService.getInstance(mActivity.getApplication()).getDefaultGroupId())){
						if(item.isSelected()&&!FavoriteService.getInstance(mActivity.getApplication()).isFavoriteExists(item.getId(),mFavorite.getStockCode(),mFavorite.getStockType())&&FavoriteService.getInstance(mActivity.getApplication()).getFavoriteCountByGroupId(item.getId())>=FavoriteService.DEFAULT_FAVORITE_NUM_MAX_LENGTH){
							isMaxNum=true;
						}
					}else if(item.isSelected()&&!FavoriteService.getInstance(mActivity.getApplication()).isFavoriteExists(item.getId(),mFavorite.getStockCode(),mFavorite.getStockType())&&FavoriteService.getInstance(mActivity.getApplication()).getFavoriteCountByGroupId(item.getId())>=FavoriteService.FAVORITE_NUM_MAX_LENGTH){
						isMaxNum = true;
					}
					// "4" adds the stock to the group, "5" removes it
					if(item.isSelected()&&!FavoriteService.getInstance(mActivity.getApplication()).isFavoriteExists(item.getId(),mFavorite.getStockCode(),mFavorite.getStockType())){
						batchGroup.add("4"+","+item.getId()+","+(int) mFavorite.getStockType()+","+mFavorite.getStockCode()+","+"-"+","+"-"+","+"-");
					}

					if(!item.isSelected()&&FavoriteService.getInstance(mActivity.getApplication()).isFavoriteExists(item.getId(),mFavorite.getStockCode(),mFavorite.getStockType())){
						batchGroup.add("5"+","+item.getId()+","+(int) mFavorite.getStockType()+","+mFavorite.getStockCode()+","+"-"+","+"-"+","+"-");
					}
				}
				// A full group blocks the whole batch: only the toast shows, nothing is sent, and
				// the dialog stays open so the choice can be changed.
				if(isMaxNum){
					ToastUtil.showToast(getContext(),getContext().getString(R.string.hwfavorite_up_to_200),false);
					isMaxNum = false;
				}else {
					if (batchGroup.size() >0) {
						// Both listeners call onChanged on success; only the first also shows the
						// success toast.
						FavoriteService.getInstance(mActivity.getApplication()).upDateFavorite(new FavoriteOperationListener.OperationListener() {
							@Override
							public void onSuccess() {
								if(mFavoriteGroupManagerCallBack != null){
									mFavoriteGroupManagerCallBack.onChanged();
								}
								ToastUtil.showToast(getContext(),getContext().getString(R.string.hwfavorite_change_success),false);
							}

							@Override
							public void onFail() {

							}
						},batchGroup,new FavoriteOperationListener.OperationListener(){
							@Override
							public void onSuccess() {
								if(mFavoriteGroupManagerCallBack != null){
									mFavoriteGroupManagerCallBack.onChanged();
								}
							}
							@Override
							public void onFail() {

							}
						});
					}else {
						ToastUtil.showToast(getContext(),getContext().getString(R.string.hwfavorite_no_change),false);
					}

					// Reached in both the update and the no-change case, so either way the dialog
					// closes.
					dismiss();
				}
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Holds the last dialog created, so a second call is refused while it is still showing.
	 */
	private static FavoriteGroupManagerDialog favoriteGroupManagerDialog;
	/**
	 * Returns false and shows nothing for a null favorite, a finishing or destroyed activity, or a
	 * dialog already on screen; returns true once a new one is shown.
	 */
	public static boolean showSelectGroupNameDialog(Activity activity, Favorite favorite, FavoriteGroupManagerCallBack cb) {
		if(null == favorite) {
			return false;
		} else if (activity.isFinishing() || activity.isDestroyed()){
			return false;
		} else if (favoriteGroupManagerDialog != null && favoriteGroupManagerDialog.isShowing()) {
			return false;
		} else {
			favoriteGroupManagerDialog = new FavoriteGroupManagerDialog(activity,favorite,cb);
			// Must come before show(), because show() runs onCreate, whose initData compares the
			// group count against MAX_GROUP_COUNT.
			MAX_GROUP_COUNT = FavoriteConfigUtil.getGroupNum(activity);
			favoriteGroupManagerDialog.show();
			favoriteGroupManagerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams attributes = favoriteGroupManagerDialog.getWindow().getAttributes();

			// Landscape gives a right-hand panel of screen height and 7/24 of screen width,
			// dividing first: a width of 2340 gives 2340 / 24 = 97, times 7 = 679. Portrait gives
			// a full-width sheet at the bottom sized to its content.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				attributes.height = PhoneInfo.getPhoneHeight2(activity);
				attributes.width = PhoneInfo.getPhoneWidth(activity) / 24 * 7;
				attributes.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			} else {
				attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
				attributes.width = PhoneInfo.getPhoneWidth(activity);
				attributes.gravity = Gravity.BOTTOM;
			}
			favoriteGroupManagerDialog.getWindow().setAttributes(attributes);
			favoriteGroupManagerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
			return true;
		}
	}
}
