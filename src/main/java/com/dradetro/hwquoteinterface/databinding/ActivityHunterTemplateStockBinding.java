/*
 * Binds the hunter template stock screen, R.layout.activity_hunter_template_stock, to a holder of
 * 31 required child views: chart canvases and their layout, cycle radio buttons with their group
 * and scroll view, title bar images and the code and name text views. inflate builds the view tree
 * and passes its root to bind. bind resolves every child by id in a fixed order, then either
 * returns a fully populated instance or throws NullPointerException naming the first id it could
 * not find. No child is wrapped in a nested binding, so every field is a plain view reference
 * fixed at construction.
 */
package com.dradetro.hwquoteinterface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.view.KChartManagerView;
import com.solrevik.xjp.ui.stock.view.MarqueeTextView;
import com.dradetro.hwquoteinterface.stock.view.StockTopDetaiDatalView;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityHunterTemplateStockBinding implements ViewBinding {
  /**
   * The root bind received, after its cast to ConstraintLayout; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field has the same simple name as its type. Java resolves such a name to the variable
   * where both fit, so inside this class KChartManagerView.x refers to the field.
   */
  @NonNull
  public final KChartManagerView KChartManagerView;

  @NonNull
  public final AVLoadingIndicatorView addStockLoading;

  /**
   * canvas1 to canvas5 are five separate StockCanvas references, each bound to its own id of the
   * same name, and bind requires all five.
   */
  @NonNull
  public final StockCanvas canvas1;

  @NonNull
  public final StockCanvas canvas2;

  @NonNull
  public final StockCanvas canvas3;

  @NonNull
  public final StockCanvas canvas4;

  @NonNull
  public final StockCanvas canvas5;

  @NonNull
  public final ImageView clickToLeft;

  @NonNull
  public final ImageView clickToRight;

  @NonNull
  public final TextView code;

  @NonNull
  public final LinearLayout containCodeName;

  /**
   * One of eight RadioButton fields for cycle choices. Each is looked up directly by its own id,
   * not obtained from hunterTemplateCycleContainer, and each must exist for bind to succeed.
   */
  @NonNull
  public final RadioButton fifteenMinuteCycle;

  @NonNull
  public final RadioButton fiveMinuteCycle;

  @NonNull
  public final RadioButton halfHourCycle;

  /**
   * Found among rootView's children, so it is always a different object from the root that getRoot
   * returns, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout hunterTemplateBottomContainer;

  @NonNull
  public final RadioGroup hunterTemplateCycleContainer;

  @NonNull
  public final HorizontalScrollView hunterTemplateCycleScroll;

  /**
   * Its id carries the hunter_template_ prefix, unlike the other cycle buttons such as
   * five_minute_cycle, so a search for one_minute_cycle does not find it in bind.
   */
  @NonNull
  public final RadioButton hunterTemplateOneMinuteCycle;

  @NonNull
  public final ImageView jstlBtn;

  @NonNull
  public final ImageView listExpand;

  /**
   * Declared as MarqueeTextView, so the lookup casts to that type; a view of another type under id
   * name throws ClassCastException in bind instead of the missing-view exception.
   */
  @NonNull
  public final MarqueeTextView name;

  @NonNull
  public final RadioButton oneHourCycle;

  @NonNull
  public final ImageView robot;

  @NonNull
  public final ImageView search;

  @NonNull
  public final RadioButton seasonCycle;

  @NonNull
  public final StockCanvasLayout stockCanvasLayout;

  @NonNull
  public final RelativeLayout stockDetailTitle;

  @NonNull
  public final StockTopDetaiDatalView stockDetailTopBlock;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final RadioButton twoHourCycle;

  @NonNull
  public final RadioButton yearCycle;

  /**
   * Private, so instances come only from bind. Many parameters share a type (five StockCanvas,
   * eight RadioButton, seven ImageView), so swapping two of the same type in the call would still
   * compile but bind the wrong views to the fields.
   */
  private ActivityHunterTemplateStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull KChartManagerView KChartManagerView,
      @NonNull AVLoadingIndicatorView addStockLoading, @NonNull StockCanvas canvas1,
      @NonNull StockCanvas canvas2, @NonNull StockCanvas canvas3, @NonNull StockCanvas canvas4,
      @NonNull StockCanvas canvas5, @NonNull ImageView clickToLeft,
      @NonNull ImageView clickToRight, @NonNull TextView code,
      @NonNull LinearLayout containCodeName, @NonNull RadioButton fifteenMinuteCycle,
      @NonNull RadioButton fiveMinuteCycle, @NonNull RadioButton halfHourCycle,
      @NonNull ConstraintLayout hunterTemplateBottomContainer,
      @NonNull RadioGroup hunterTemplateCycleContainer,
      @NonNull HorizontalScrollView hunterTemplateCycleScroll,
      @NonNull RadioButton hunterTemplateOneMinuteCycle, @NonNull ImageView jstlBtn,
      @NonNull ImageView listExpand, @NonNull MarqueeTextView name,
      @NonNull RadioButton oneHourCycle, @NonNull ImageView robot, @NonNull ImageView search,
      @NonNull RadioButton seasonCycle, @NonNull StockCanvasLayout stockCanvasLayout,
      @NonNull RelativeLayout stockDetailTitle, @NonNull StockTopDetaiDatalView stockDetailTopBlock,
      @NonNull ImageView titleBack, @NonNull RadioButton twoHourCycle,
      @NonNull RadioButton yearCycle) {
    this.rootView = rootView;
    this.KChartManagerView = KChartManagerView;
    this.addStockLoading = addStockLoading;
    this.canvas1 = canvas1;
    this.canvas2 = canvas2;
    this.canvas3 = canvas3;
    this.canvas4 = canvas4;
    this.canvas5 = canvas5;
    this.clickToLeft = clickToLeft;
    this.clickToRight = clickToRight;
    this.code = code;
    this.containCodeName = containCodeName;
    this.fifteenMinuteCycle = fifteenMinuteCycle;
    this.fiveMinuteCycle = fiveMinuteCycle;
    this.halfHourCycle = halfHourCycle;
    this.hunterTemplateBottomContainer = hunterTemplateBottomContainer;
    this.hunterTemplateCycleContainer = hunterTemplateCycleContainer;
    this.hunterTemplateCycleScroll = hunterTemplateCycleScroll;
    this.hunterTemplateOneMinuteCycle = hunterTemplateOneMinuteCycle;
    this.jstlBtn = jstlBtn;
    this.listExpand = listExpand;
    this.name = name;
    this.oneHourCycle = oneHourCycle;
    this.robot = robot;
    this.search = search;
    this.seasonCycle = seasonCycle;
    this.stockCanvasLayout = stockCanvasLayout;
    this.stockDetailTitle = stockDetailTitle;
    this.stockDetailTopBlock = stockDetailTopBlock;
    this.titleBack = titleBack;
    this.twoHourCycle = twoHourCycle;
    this.yearCycle = yearCycle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHunterTemplateStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHunterTemplateStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false; attaching happens in
    // the addView below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hunter_template_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHunterTemplateStockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The first lookup, so a rootView that is not a ViewGroup, which
      // ViewBindings.findChildViewById cannot search, is reported as missing KChartManagerView.
      // The local variable shares the type's name, which is legal because the type position is
      // read as a type.
      id = R.id.KChartManagerView;
      KChartManagerView KChartManagerView = ViewBindings.findChildViewById(rootView, id);
      if (KChartManagerView == null) {
        break missingId;
      }

      id = R.id.addStockLoading;
      AVLoadingIndicatorView addStockLoading = ViewBindings.findChildViewById(rootView, id);
      if (addStockLoading == null) {
        break missingId;
      }

      id = R.id.canvas1;
      StockCanvas canvas1 = ViewBindings.findChildViewById(rootView, id);
      if (canvas1 == null) {
        break missingId;
      }

      id = R.id.canvas2;
      StockCanvas canvas2 = ViewBindings.findChildViewById(rootView, id);
      if (canvas2 == null) {
        break missingId;
      }

      id = R.id.canvas3;
      StockCanvas canvas3 = ViewBindings.findChildViewById(rootView, id);
      if (canvas3 == null) {
        break missingId;
      }

      id = R.id.canvas4;
      StockCanvas canvas4 = ViewBindings.findChildViewById(rootView, id);
      if (canvas4 == null) {
        break missingId;
      }

      id = R.id.canvas5;
      StockCanvas canvas5 = ViewBindings.findChildViewById(rootView, id);
      if (canvas5 == null) {
        break missingId;
      }

      // Each lookup searches rootView's children for the id. A view found under the id but of
      // another type than the local variable fails with ClassCastException at the assignment.
      id = R.id.click_to_left;
      ImageView clickToLeft = ViewBindings.findChildViewById(rootView, id);
      if (clickToLeft == null) {
        break missingId;
      }

      id = R.id.click_to_right;
      ImageView clickToRight = ViewBindings.findChildViewById(rootView, id);
      if (clickToRight == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.contain_code_name;
      LinearLayout containCodeName = ViewBindings.findChildViewById(rootView, id);
      if (containCodeName == null) {
        break missingId;
      }

      id = R.id.fifteen_minute_cycle;
      RadioButton fifteenMinuteCycle = ViewBindings.findChildViewById(rootView, id);
      if (fifteenMinuteCycle == null) {
        break missingId;
      }

      id = R.id.five_minute_cycle;
      RadioButton fiveMinuteCycle = ViewBindings.findChildViewById(rootView, id);
      if (fiveMinuteCycle == null) {
        break missingId;
      }

      id = R.id.half_hour_cycle;
      RadioButton halfHourCycle = ViewBindings.findChildViewById(rootView, id);
      if (halfHourCycle == null) {
        break missingId;
      }

      id = R.id.hunter_template_bottom_container;
      ConstraintLayout hunterTemplateBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateBottomContainer == null) {
        break missingId;
      }

      id = R.id.hunter_template_cycle_container;
      RadioGroup hunterTemplateCycleContainer = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateCycleContainer == null) {
        break missingId;
      }

      id = R.id.hunter_template_cycle_scroll;
      HorizontalScrollView hunterTemplateCycleScroll = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateCycleScroll == null) {
        break missingId;
      }

      id = R.id.hunter_template_one_minute_cycle;
      RadioButton hunterTemplateOneMinuteCycle = ViewBindings.findChildViewById(rootView, id);
      if (hunterTemplateOneMinuteCycle == null) {
        break missingId;
      }

      id = R.id.jstl_btn;
      ImageView jstlBtn = ViewBindings.findChildViewById(rootView, id);
      if (jstlBtn == null) {
        break missingId;
      }

      id = R.id.list_expand;
      ImageView listExpand = ViewBindings.findChildViewById(rootView, id);
      if (listExpand == null) {
        break missingId;
      }

      // A plain TextView under this id would pass the lookup but fail the cast to MarqueeTextView.
      id = R.id.name;
      MarqueeTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.one_hour_cycle;
      RadioButton oneHourCycle = ViewBindings.findChildViewById(rootView, id);
      if (oneHourCycle == null) {
        break missingId;
      }

      id = R.id.robot;
      ImageView robot = ViewBindings.findChildViewById(rootView, id);
      if (robot == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.season_cycle;
      RadioButton seasonCycle = ViewBindings.findChildViewById(rootView, id);
      if (seasonCycle == null) {
        break missingId;
      }

      // The ids mix camelCase (stockCanvasLayout, canvas1, addStockLoading) and snake_case forms.
      // Each must match the layout exactly, or bind throws at that id.
      id = R.id.stockCanvasLayout;
      StockCanvasLayout stockCanvasLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockCanvasLayout == null) {
        break missingId;
      }

      id = R.id.stock_detail_title;
      RelativeLayout stockDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTitle == null) {
        break missingId;
      }

      id = R.id.stock_detail_top_block;
      StockTopDetaiDatalView stockDetailTopBlock = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTopBlock == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.two_hour_cycle;
      RadioButton twoHourCycle = ViewBindings.findChildViewById(rootView, id);
      if (twoHourCycle == null) {
        break missingId;
      }

      // The last check, so reaching the constructor call means all 31 children were found.
      id = R.id.year_cycle;
      RadioButton yearCycle = ViewBindings.findChildViewById(rootView, id);
      if (yearCycle == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root, and the arguments must follow the constructor's
      // parameter order exactly.
      return new ActivityHunterTemplateStockBinding((ConstraintLayout) rootView, KChartManagerView,
          addStockLoading, canvas1, canvas2, canvas3, canvas4, canvas5, clickToLeft, clickToRight,
          code, containCodeName, fifteenMinuteCycle, fiveMinuteCycle, halfHourCycle,
          hunterTemplateBottomContainer, hunterTemplateCycleContainer, hunterTemplateCycleScroll,
          hunterTemplateOneMinuteCycle, jstlBtn, listExpand, name, oneHourCycle, robot, search,
          seasonCycle, stockCanvasLayout, stockDetailTitle, stockDetailTopBlock, titleBack,
          twoHourCycle, yearCycle);
    }
    // Only reached through a break, so id is the first one missing in lookup order. Example: if
    // robot and year_cycle are both absent, robot is checked first, so the message ends with
    // id/robot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
