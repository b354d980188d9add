/*
 * Binds the views of the activity_favorite_add_and_search_hw layout into typed fields, so callers
 * avoid repeated lookups. A caller can inflate the layout through inflate, which hands the root to
 * bind, or pass an already inflated root straight to bind. bind resolves each required child by id
 * in a fixed order and binds the included title bar through its own binding class. It builds the
 * instance only when every lookup succeeds, and otherwise turns the first failing id into its
 * resource name inside a NullPointerException.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Only bind creates instances, because the constructor is private, and every public field is final
 * and set once.
 */
public final class ActivityFavoriteAddAndSearchHwBinding implements ViewBinding {
  /**
   * Holds the inflated layout root, which stays private and is exposed through getRoot as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addToGroup;

  @NonNull
  public final ImageView addToGroupIv;

  @NonNull
  public final TextView addToGroupText;

  @NonNull
  public final ImageView deleteItemIv;

  @NonNull
  public final LinearLayout deleteItemLl;

  @NonNull
  public final TextView deleteItemText;

  @NonNull
  public final AVLoadingIndicatorView favoriteLoading;

  /**
   * Holds a nested binding for the included title bar, built by
   * TitleBarFavoriteStockHwBinding.bind rather than stored as a plain view.
   */
  @NonNull
  public final TitleBarFavoriteStockHwBinding includeTitle;

  @NonNull
  public final TextView nowSelectedCount;

  @NonNull
  public final SearchView searchEditer;

  @NonNull
  public final CheckBox searchResultCheckbox;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final LinearLayout selectAllLl;

  @NonNull
  public final RelativeLayout unuseBottomView;

  /**
   * Stores the views unchanged and does no checks, since bind has already rejected any missing
   * view before calling it.
   */
  private ActivityFavoriteAddAndSearchHwBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addToGroup, @NonNull ImageView addToGroupIv,
      @NonNull TextView addToGroupText, @NonNull ImageView deleteItemIv,
      @NonNull LinearLayout deleteItemLl, @NonNull TextView deleteItemText,
      @NonNull AVLoadingIndicatorView favoriteLoading,
      @NonNull TitleBarFavoriteStockHwBinding includeTitle, @NonNull TextView nowSelectedCount,
      @NonNull SearchView searchEditer, @NonNull CheckBox searchResultCheckbox,
      @NonNull RecyclerView searchResultRv, @NonNull LinearLayout selectAllLl,
      @NonNull RelativeLayout unuseBottomView) {
    this.rootView = rootView;
    this.addToGroup = addToGroup;
    this.addToGroupIv = addToGroupIv;
    this.addToGroupText = addToGroupText;
    this.deleteItemIv = deleteItemIv;
    this.deleteItemLl = deleteItemLl;
    this.deleteItemText = deleteItemText;
    this.favoriteLoading = favoriteLoading;
    this.includeTitle = includeTitle;
    this.nowSelectedCount = nowSelectedCount;
    this.searchEditer = searchEditer;
    this.searchResultCheckbox = searchResultCheckbox;
    this.searchResultRv = searchResultRv;
    this.selectAllLl = selectAllLl;
    this.unuseBottomView = unuseBottomView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the resulting root is not attached anywhere.
   */
  @NonNull
  public static ActivityFavoriteAddAndSearchHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteAddAndSearchHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, and attachment is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_favorite_add_and_search_hw, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is invoked on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view tree, but the given root must itself be a RelativeLayout or
   * the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActivityFavoriteAddAndSearchHwBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any null lookup breaks out of this labeled block, which skips construction and falls through
    // to the error path, so lookups stop at the first missing view.
    missingId: {
      id = R.id.add_to_group;
      LinearLayout addToGroup = rootView.findViewById(id);
      if (addToGroup == null) {
        break missingId;
      }

      id = R.id.add_to_group_iv;
      ImageView addToGroupIv = rootView.findViewById(id);
      if (addToGroupIv == null) {
        break missingId;
      }

      id = R.id.add_to_group_text;
      TextView addToGroupText = rootView.findViewById(id);
      if (addToGroupText == null) {
        break missingId;
      }

      id = R.id.delete_item_iv;
      ImageView deleteItemIv = rootView.findViewById(id);
      if (deleteItemIv == null) {
        break missingId;
      }

      id = R.id.delete_item_ll;
      LinearLayout deleteItemLl = rootView.findViewById(id);
      if (deleteItemLl == null) {
        break missingId;
      }

      id = R.id.delete_item_text;
      TextView deleteItemText = rootView.findViewById(id);
      if (deleteItemText == null) {
        break missingId;
      }

      id = R.id.favorite_loading;
      AVLoadingIndicatorView favoriteLoading = rootView.findViewById(id);
      if (favoriteLoading == null) {
        break missingId;
      }

      // The include is first found as a plain View, so a missing include is reported like any
      // other missing id.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested bind runs here, before the remaining lookups below it.
      TitleBarFavoriteStockHwBinding binding_includeTitle = TitleBarFavoriteStockHwBinding.bind(includeTitle);

      id = R.id.now_selected_count;
      TextView nowSelectedCount = rootView.findViewById(id);
      if (nowSelectedCount == null) {
        break missingId;
      }

      id = R.id.search_editer;
      SearchView searchEditer = rootView.findViewById(id);
      if (searchEditer == null) {
        break missingId;
      }

      id = R.id.search_result_checkbox;
      CheckBox searchResultCheckbox = rootView.findViewById(id);
      if (searchResultCheckbox == null) {
        break missingId;
      }

      id = R.id.search_result_rv;
      RecyclerView searchResultRv = rootView.findViewById(id);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.select_all_ll;
      LinearLayout selectAllLl = rootView.findViewById(id);
      if (selectAllLl == null) {
        break missingId;
      }

      id = R.id.unuse_bottom_view;
      RelativeLayout unuseBottomView = rootView.findViewById(id);
      if (unuseBottomView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new ActivityFavoriteAddAndSearchHwBinding((RelativeLayout) rootView, addToGroup,
          addToGroupIv, addToGroupText, deleteItemIv, deleteItemLl, deleteItemText, favoriteLoading,
          binding_includeTitle, nowSelectedCount, searchEditer, searchResultCheckbox,
          searchResultRv, selectAllLl, unuseBottomView);
    }
    // Turns the numeric id into its resource name, so the message identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
