/*
 * Binds the activity_group_manage_hw layout, a RelativeLayout root holding a LinearLayout, a count
 * TextView, an included title bar and a RecyclerView. Callers either inflate through inflate or
 * hand an existing root to bind. bind checks the four children in order and wraps the include in
 * its own TitleBarFavoriteStockHwBinding. It throws a NullPointerException carrying the resource
 * name of the first id that resolves to no view.
 */
package com.dradetro.hwfavoritestock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradetro.hwfavoritestock.R;

public final class ActivityGroupManageHwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addGroup;

  @NonNull
  public final TextView idMyFavoriteCount;

  /**
   * Holds the nested binding produced for the included title bar, not the included View itself.
   */
  @NonNull
  public final TitleBarFavoriteStockHwBinding includeTitleHw;

  @NonNull
  public final RecyclerView manageGroupRv;

  private ActivityGroupManageHwBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addGroup, @NonNull TextView idMyFavoriteCount,
      @NonNull TitleBarFavoriteStockHwBinding includeTitleHw,
      @NonNull RecyclerView manageGroupRv) {
    this.rootView = rootView;
    this.addGroup = addGroup;
    this.idMyFavoriteCount = idMyFavoriteCount;
    this.includeTitleHw = includeTitleHw;
    this.manageGroupRv = manageGroupRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupManageHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManageHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_manage_hw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManageHwBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the error path after the labeled block reports the right
    // name.
    int id;
    missingId: {
      id = R.id.add_group;
      LinearLayout addGroup = rootView.findViewById(id);
      if (addGroup == null) {
        break missingId;
      }

      id = R.id.id_my_favorite_count;
      TextView idMyFavoriteCount = rootView.findViewById(id);
      if (idMyFavoriteCount == null) {
        break missingId;
      }

      id = R.id.include_title_hw;
      View includeTitleHw = rootView.findViewById(id);
      if (includeTitleHw == null) {
        break missingId;
      }
      // Reached only once the include exists, so the nested bind runs before manage_group_rv is
      // checked.
      TitleBarFavoriteStockHwBinding binding_includeTitleHw = TitleBarFavoriteStockHwBinding.bind(includeTitleHw);

      id = R.id.manage_group_rv;
      RecyclerView manageGroupRv = rootView.findViewById(id);
      if (manageGroupRv == null) {
        break missingId;
      }

      // All four lookups have succeeded here, and the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new ActivityGroupManageHwBinding((RelativeLayout) rootView, addGroup,
          idMyFavoriteCount, binding_includeTitleHw, manageGroupRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
