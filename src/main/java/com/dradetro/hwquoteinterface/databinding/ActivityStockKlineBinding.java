/*
 * Collects typed references to the views of the activity_stock_kline layout, so screen code can
 * reach each view through a field instead of looking it up again by id. The one-argument inflate
 * delegates to the three-argument inflate, which builds the view tree from the layout and passes
 * its root to bind. bind looks up every child id under that root, wraps three included sub-layouts
 * in their own binding objects, and hands everything to the private constructor, which only stores
 * the references. A required view that cannot be found makes bind throw a NullPointerException
 * naming that view's resource, while the @Nullable views may be null and are stored as they are.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradetro.generaltools.viewgroup.NestedAppBarLayout;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.view.F10View;
import com.dradetro.hwquoteinterface.stock.view.KlineTabLayout;
import com.solrevik.xjp.ui.stock.view.MarqueeTextView;
import com.dradetro.hwquoteinterface.stock.view.SampleStockView;
import com.dradetro.hwquoteinterface.stock.view.StockLandStockListView;
import com.dradetro.hwquoteinterface.stock.view.StockTopDetaiDatalView;

/**
 * Immutable holder: every field is final and is assigned exactly once in the constructor, so a
 * binding always describes the view tree that bind was given and never reflects views added or
 * replaced afterwards.
 */
public final class ActivityStockKlineBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind fills both this field and idKlineRoot from the same
   * rootView argument, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allIndicators;

  @NonNull
  public final NestedAppBarLayout appBarLayout;

  @NonNull
  public final ImageView clickToLeft;

  @NonNull
  public final ImageView clickToRight;

  /**
   * Typed only as View, so callers get just the base View methods here; any more specific
   * behaviour needs a cast done by the caller.
   */
  @NonNull
  public final View code;

  /**
   * Nullable because bind does not require it: it is null whenever the inflated tree has no view
   * with this id, so every use must check for null first.
   */
  @Nullable
  public final LinearLayout containCodeName;

  @Nullable
  public final LinearLayout containTitleLl;

  @NonNull
  public final RadioGroup cycleButtonContainer;

  @NonNull
  public final KlineTabLayout cycleChange;

  @NonNull
  public final LinearLayout cycleContainer;

  @NonNull
  public final HorizontalScrollView cycleScroll;

  /**
   * One of the draw-line controls; this field and the other draw-line text views, the draw-line
   * Group and the finish-button Barrier are all optional in bind and can each be null on their
   * own.
   */
  @Nullable
  public final AppCompatTextView drawLineBtn;

  @Nullable
  public final AppCompatTextView drawLineEmpty;

  @Nullable
  public final AppCompatTextView drawLineFinishBtn;

  /**
   * A ConstraintLayout Group; changing its visibility also changes the visibility of the views it
   * references, so callers should not expect those views to keep a visibility set on them
   * directly.
   */
  @Nullable
  public final Group drawLineGroup;

  @Nullable
  public final AppCompatTextView drawLineHide;

  /**
   * A nested binding rather than a raw view: bind finds the included layout's root by the include
   * id and wraps it, so its own views are reached through this object's fields.
   */
  @NonNull
  public final LayoutDrawLineSelectOptionBinding drawLineLayout;

  @Nullable
  public final AppCompatTextView drawLineRevocation;

  @Nullable
  public final Barrier expandCloseImgBarrier;

  @NonNull
  public final F10View f10;

  @NonNull
  public final RadioButton fifteenMinuteCycle;

  @Nullable
  public final Barrier finishBtnBarrier;

  @NonNull
  public final RadioButton fiveMinuteCycle;

  @NonNull
  public final RadioButton halfHourCycle;

  @NonNull
  public final CollapsingToolbarLayout hideLayoutContainer;

  @NonNull
  public final ImageView idIndicatorType2;

  @NonNull
  public final ImageView idIndicatorTypeBiao;

  @NonNull
  public final ImageView idIndicatorTypeHong;

  /**
   * Not looked up by id: bind casts the root it was given, so this is the same ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout idKlineRoot;

  @NonNull
  public final LinearLayout idTurnoverLl;

  /**
   * A nested binding for an included sub-layout, built in bind from the view found under
   * include_land_indicator; a required view missing inside it fails inside that binding's own
   * bind.
   */
  @NonNull
  public final StockDetaileLandXuanbiaoBinding includeLandIndicator;

  @NonNull
  public final ImageView indicatorContainerExpand;

  @NonNull
  public final ImageView indicatorSetting;

  @NonNull
  public final RecyclerView indicatorTypeRv;

  @NonNull
  public final ImageView kLineSetting;

  @NonNull
  public final ViewPager2 klineViewPager;

  /**
   * Optional like the other separator lines listCloseBottomLine and stockDetailTitleBelowLine:
   * null when the inflated tree has no such view.
   */
  @Nullable
  public final View klineViewPagerBottomLine;

  @NonNull
  public final ImageView landClose;

  @NonNull
  public final ConstraintLayout landCycleChangeContainer;

  @NonNull
  public final View landFavoriteOperation;

  @NonNull
  public final ImageView landFavoriteState;

  @NonNull
  public final LinearLayout landFavoriteStateContainer;

  @NonNull
  public final ImageView landIndicatorBlockClose;

  @NonNull
  public final LinearLayout listClose;

  @Nullable
  public final View listCloseBottomLine;

  @NonNull
  public final ImageView listExpand;

  @NonNull
  public final RadioButton oneHourCycle;

  @NonNull
  public final RadioButton oneMinuteCycle;

  @NonNull
  public final CoordinatorLayout parentLayoutContainer;

  @NonNull
  public final TextView placePoint;

  @NonNull
  public final ImageView robot;

  @NonNull
  public final SampleStockView sampleStock;

  @NonNull
  public final NestedScrollView sampleStockNestedscrollview;

  @NonNull
  public final ImageView search;

  @NonNull
  public final RadioButton seasonCycle;

  /**
   * Unlike expandCloseImgBarrier, finishBtnBarrier and stockCycleBarrier, this barrier is
   * required, so bind throws if it cannot be found.
   */
  @NonNull
  public final Barrier sideOptionBarrier;

  @Nullable
  public final Barrier stockCycleBarrier;

  /**
   * A third nested binding, created from the included view found under stock_detail_bottom_block.
   */
  @NonNull
  public final StockBottomBlockViewBinding stockDetailBottomBlock;

  @NonNull
  public final StockTopDetaiDatalView stockDetailDataTopBlock;

  @NonNull
  public final RelativeLayout stockDetailTitle;

  @Nullable
  public final View stockDetailTitleBelowLine;

  @Nullable
  public final Group stockGroup;

  @NonNull
  public final StockLandStockListView stockLandListView;

  @NonNull
  public final View switckAfterStockBtn;

  @NonNull
  public final View switckFrontStockBtn;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final MarqueeTextView titleStockName;

  @NonNull
  public final RadioButton twoHourCycle;

  @NonNull
  public final RadioButton yearCycle;

  private ActivityStockKlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allIndicators, @NonNull NestedAppBarLayout appBarLayout,
      @NonNull ImageView clickToLeft, @NonNull ImageView clickToRight, @NonNull View code,
      @Nullable LinearLayout containCodeName, @Nullable LinearLayout containTitleLl,
      @NonNull RadioGroup cycleButtonContainer, @NonNull KlineTabLayout cycleChange,
      @NonNull LinearLayout cycleContainer, @NonNull HorizontalScrollView cycleScroll,
      @Nullable AppCompatTextView drawLineBtn, @Nullable AppCompatTextView drawLineEmpty,
      @Nullable AppCompatTextView drawLineFinishBtn, @Nullable Group drawLineGroup,
      @Nullable AppCompatTextView drawLineHide,
      @NonNull LayoutDrawLineSelectOptionBinding drawLineLayout,
      @Nullable AppCompatTextView drawLineRevocation, @Nullable Barrier expandCloseImgBarrier,
      @NonNull F10View f10, @NonNull RadioButton fifteenMinuteCycle,
      @Nullable Barrier finishBtnBarrier, @NonNull RadioButton fiveMinuteCycle,
      @NonNull RadioButton halfHourCycle,
      @NonNull CollapsingToolbarLayout hideLayoutContainer, @NonNull ImageView idIndicatorType2,
      @NonNull ImageView idIndicatorTypeBiao, @NonNull ImageView idIndicatorTypeHong,
      @NonNull ConstraintLayout idKlineRoot, @NonNull LinearLayout idTurnoverLl,
      @NonNull StockDetaileLandXuanbiaoBinding includeLandIndicator,
      @NonNull ImageView indicatorContainerExpand, @NonNull ImageView indicatorSetting,
      @NonNull RecyclerView indicatorTypeRv, @NonNull ImageView kLineSetting,
      @NonNull ViewPager2 klineViewPager, @Nullable View klineViewPagerBottomLine,
      @NonNull ImageView landClose, @NonNull ConstraintLayout landCycleChangeContainer,
      @NonNull View landFavoriteOperation, @NonNull ImageView landFavoriteState,
      @NonNull LinearLayout landFavoriteStateContainer, @NonNull ImageView landIndicatorBlockClose,
      @NonNull LinearLayout listClose, @Nullable View listCloseBottomLine,
      @NonNull ImageView listExpand, @NonNull RadioButton oneHourCycle,
      @NonNull RadioButton oneMinuteCycle, @NonNull CoordinatorLayout parentLayoutContainer,
      @NonNull TextView placePoint, @NonNull ImageView robot, @NonNull SampleStockView sampleStock,
      @NonNull NestedScrollView sampleStockNestedscrollview, @NonNull ImageView search,
      @NonNull RadioButton seasonCycle, @NonNull Barrier sideOptionBarrier,
      @Nullable Barrier stockCycleBarrier, @NonNull StockBottomBlockViewBinding stockDetailBottomBlock,
      @NonNull StockTopDetaiDatalView stockDetailDataTopBlock,
      @NonNull RelativeLayout stockDetailTitle, @Nullable View stockDetailTitleBelowLine,
      @Nullable Group stockGroup, @NonNull StockLandStockListView stockLandListView,
      @NonNull View switckAfterStockBtn, @NonNull View switckFrontStockBtn,
      @NonNull ImageView titleBack, @NonNull MarqueeTextView titleStockName,
      @NonNull RadioButton twoHourCycle, @NonNull RadioButton yearCycle) {
    // Plain assignments with no checks: the @NonNull annotations only inform tools and are not
    // enforced at run time, so bind alone guarantees that the required references are present.
    this.rootView = rootView;
    this.allIndicators = allIndicators;
    this.appBarLayout = appBarLayout;
    this.clickToLeft = clickToLeft;
    this.clickToRight = clickToRight;
    this.code = code;
    this.containCodeName = containCodeName;
    this.containTitleLl = containTitleLl;
    this.cycleButtonContainer = cycleButtonContainer;
    this.cycleChange = cycleChange;
    this.cycleContainer = cycleContainer;
    this.cycleScroll = cycleScroll;
    this.drawLineBtn = drawLineBtn;
    this.drawLineEmpty = drawLineEmpty;
    this.drawLineFinishBtn = drawLineFinishBtn;
    this.drawLineGroup = drawLineGroup;
    this.drawLineHide = drawLineHide;
    this.drawLineLayout = drawLineLayout;
    this.drawLineRevocation = drawLineRevocation;
    this.expandCloseImgBarrier = expandCloseImgBarrier;
    this.f10 = f10;
    this.fifteenMinuteCycle = fifteenMinuteCycle;
    this.finishBtnBarrier = finishBtnBarrier;
    this.fiveMinuteCycle = fiveMinuteCycle;
    this.halfHourCycle = halfHourCycle;
    this.hideLayoutContainer = hideLayoutContainer;
    this.idIndicatorType2 = idIndicatorType2;
    this.idIndicatorTypeBiao = idIndicatorTypeBiao;
    this.idIndicatorTypeHong = idIndicatorTypeHong;
    this.idKlineRoot = idKlineRoot;
    this.idTurnoverLl = idTurnoverLl;
    this.includeLandIndicator = includeLandIndicator;
    this.indicatorContainerExpand = indicatorContainerExpand;
    this.indicatorSetting = indicatorSetting;
    this.indicatorTypeRv = indicatorTypeRv;
    this.kLineSetting = kLineSetting;
    this.klineViewPager = klineViewPager;
    this.klineViewPagerBottomLine = klineViewPagerBottomLine;
    this.landClose = landClose;
    this.landCycleChangeContainer = landCycleChangeContainer;
    this.landFavoriteOperation = landFavoriteOperation;
    this.landFavoriteState = landFavoriteState;
    this.landFavoriteStateContainer = landFavoriteStateContainer;
    this.landIndicatorBlockClose = landIndicatorBlockClose;
    this.listClose = listClose;
    this.listCloseBottomLine = listCloseBottomLine;
    this.listExpand = listExpand;
    this.oneHourCycle = oneHourCycle;
    this.oneMinuteCycle = oneMinuteCycle;
    this.parentLayoutContainer = parentLayoutContainer;
    this.placePoint = placePoint;
    this.robot = robot;
    this.sampleStock = sampleStock;
    this.sampleStockNestedscrollview = sampleStockNestedscrollview;
    this.search = search;
    this.seasonCycle = seasonCycle;
    this.sideOptionBarrier = sideOptionBarrier;
    this.stockCycleBarrier = stockCycleBarrier;
    this.stockDetailBottomBlock = stockDetailBottomBlock;
    this.stockDetailDataTopBlock = stockDetailDataTopBlock;
    this.stockDetailTitle = stockDetailTitle;
    this.stockDetailTitleBelowLine = stockDetailTitleBelowLine;
    this.stockGroup = stockGroup;
    this.stockLandListView = stockLandListView;
    this.switckAfterStockBtn = switckAfterStockBtn;
    this.switckFrontStockBtn = switckFrontStockBtn;
    this.titleBack = titleBack;
    this.titleStockName = titleStockName;
    this.twoHourCycle = twoHourCycle;
    this.yearCycle = yearCycle;
  }

  /**
   * Returns the ConstraintLayout that bind received, typically passed to setContentView or
   * returned from a fragment's view creation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root's layout parameters are not resolved against
   * any parent; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityStockKlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true then parent must be non-null, otherwise the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static ActivityStockKlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent is passed only so that the root's layout
    // parameters are built for that parent, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_stock_kline, parent, false);
    // Adding the view manually after inflation gives the same result as letting the inflater
    // attach it, but the method still returns the binding rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding is the same whether the view was attached or not, because lookups run under the new
    // root and not under the parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of activity_stock_kline and a ConstraintLayout; a root
   * of another type fails with a ClassCastException at the idKlineRoot cast, which runs only after
   * every earlier required view has been found.
   */
  @NonNull
  public static ActivityStockKlineBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names that view.
    int id;
    // Every lookup, optional ones included, first writes its resource id into id. A break
    // therefore always follows a fresh assignment, and id names exactly the view that failed: with
    // click_to_left missing, for example, id holds R.id.click_to_left when control leaves the
    // block.
    missingId: {
      id = R.id.all_indicators;
      // findChildViewById searches the root's descendants and not the root itself, which is why
      // the root view is never looked up here.
      TextView allIndicators = ViewBindings.findChildViewById(rootView, id);
      if (allIndicators == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      NestedAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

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
      View code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // Optional view: there is no null check, so a missing contain_code_name does not stop
      // binding and null is passed on to the field.
      id = R.id.contain_code_name;
      LinearLayout containCodeName = ViewBindings.findChildViewById(rootView, id);

      // Optional as well; a missing view leaves containTitleLl null.
      id = R.id.contain_title_ll;
      LinearLayout containTitleLl = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cycle_button_container;
      RadioGroup cycleButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cycleButtonContainer == null) {
        break missingId;
      }

      id = R.id.cycle_change;
      KlineTabLayout cycleChange = ViewBindings.findChildViewById(rootView, id);
      if (cycleChange == null) {
        break missingId;
      }

      id = R.id.cycle_container;
      LinearLayout cycleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cycleContainer == null) {
        break missingId;
      }

      id = R.id.cycle_scroll;
      HorizontalScrollView cycleScroll = ViewBindings.findChildViewById(rootView, id);
      if (cycleScroll == null) {
        break missingId;
      }

      // The draw-line text views from here on, apart from draw_line_layout, are optional; any of
      // them can be absent without affecting the others.
      id = R.id.draw_line_btn;
      AppCompatTextView drawLineBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.draw_line_empty;
      AppCompatTextView drawLineEmpty = ViewBindings.findChildViewById(rootView, id);

      id = R.id.draw_line_finish_btn;
      AppCompatTextView drawLineFinishBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.draw_line_group;
      Group drawLineGroup = ViewBindings.findChildViewById(rootView, id);

      id = R.id.draw_line_hide;
      AppCompatTextView drawLineHide = ViewBindings.findChildViewById(rootView, id);

      id = R.id.draw_line_layout;
      // This finds the root of the included layout through the include id; the nested bind below
      // then runs its own lookups under that root.
      View drawLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawLineLayout == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException if a view required inside the
      // included layout is missing, so this call can fail even though draw_line_layout itself was
      // found.
      LayoutDrawLineSelectOptionBinding binding_drawLineLayout = LayoutDrawLineSelectOptionBinding.bind(drawLineLayout);

      id = R.id.draw_line_revocation;
      AppCompatTextView drawLineRevocation = ViewBindings.findChildViewById(rootView, id);

      // Optional barrier; a missing one leaves expandCloseImgBarrier null.
      id = R.id.expand_close_img_barrier;
      Barrier expandCloseImgBarrier = ViewBindings.findChildViewById(rootView, id);

      id = R.id.f10;
      F10View f10 = ViewBindings.findChildViewById(rootView, id);
      if (f10 == null) {
        break missingId;
      }

      id = R.id.fifteen_minute_cycle;
      RadioButton fifteenMinuteCycle = ViewBindings.findChildViewById(rootView, id);
      if (fifteenMinuteCycle == null) {
        break missingId;
      }

      // Optional barrier, stored as null when it is absent.
      id = R.id.finish_btn_barrier;
      Barrier finishBtnBarrier = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.hide_layout_container;
      CollapsingToolbarLayout hideLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (hideLayoutContainer == null) {
        break missingId;
      }

      id = R.id.id_indicator_type_2;
      ImageView idIndicatorType2 = ViewBindings.findChildViewById(rootView, id);
      if (idIndicatorType2 == null) {
        break missingId;
      }

      id = R.id.id_indicator_type_biao;
      ImageView idIndicatorTypeBiao = ViewBindings.findChildViewById(rootView, id);
      if (idIndicatorTypeBiao == null) {
        break missingId;
      }

      id = R.id.id_indicator_type_hong;
      ImageView idIndicatorTypeHong = ViewBindings.findChildViewById(rootView, id);
      if (idIndicatorTypeHong == null) {
        break missingId;
      }

      // The root itself is used here without any lookup and without updating id; the cast needs
      // rootView to be a ConstraintLayout.
      ConstraintLayout idKlineRoot = (ConstraintLayout) rootView;

      id = R.id.id_turnover_ll;
      LinearLayout idTurnoverLl = ViewBindings.findChildViewById(rootView, id);
      if (idTurnoverLl == null) {
        break missingId;
      }

      id = R.id.include_land_indicator;
      View includeLandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (includeLandIndicator == null) {
        break missingId;
      }
      // Second nested binding; like the first, it wraps the included view found just above and can
      // fail on that layout's own required views.
      StockDetaileLandXuanbiaoBinding binding_includeLandIndicator = StockDetaileLandXuanbiaoBinding.bind(includeLandIndicator);

      id = R.id.indicator_container_expand;
      ImageView indicatorContainerExpand = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainerExpand == null) {
        break missingId;
      }

      id = R.id.indicator_setting;
      ImageView indicatorSetting = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSetting == null) {
        break missingId;
      }

      id = R.id.indicator_type_rv;
      RecyclerView indicatorTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTypeRv == null) {
        break missingId;
      }

      id = R.id.k_line_setting;
      ImageView kLineSetting = ViewBindings.findChildViewById(rootView, id);
      if (kLineSetting == null) {
        break missingId;
      }

      id = R.id.kline_viewPager;
      ViewPager2 klineViewPager = ViewBindings.findChildViewById(rootView, id);
      if (klineViewPager == null) {
        break missingId;
      }

      id = R.id.kline_viewPager_bottom_line;
      // Optional separator line; bind carries on if it is absent.
      View klineViewPagerBottomLine = ViewBindings.findChildViewById(rootView, id);

      id = R.id.land_close;
      ImageView landClose = ViewBindings.findChildViewById(rootView, id);
      if (landClose == null) {
        break missingId;
      }

      id = R.id.land_cycle_change_container;
      ConstraintLayout landCycleChangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (landCycleChangeContainer == null) {
        break missingId;
      }

      id = R.id.land_favorite_operation;
      View landFavoriteOperation = ViewBindings.findChildViewById(rootView, id);
      if (landFavoriteOperation == null) {
        break missingId;
      }

      id = R.id.land_favorite_state;
      ImageView landFavoriteState = ViewBindings.findChildViewById(rootView, id);
      if (landFavoriteState == null) {
        break missingId;
      }

      id = R.id.land_favorite_state_container;
      LinearLayout landFavoriteStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (landFavoriteStateContainer == null) {
        break missingId;
      }

      id = R.id.land_indicator_block_close;
      ImageView landIndicatorBlockClose = ViewBindings.findChildViewById(rootView, id);
      if (landIndicatorBlockClose == null) {
        break missingId;
      }

      id = R.id.list_close;
      LinearLayout listClose = ViewBindings.findChildViewById(rootView, id);
      if (listClose == null) {
        break missingId;
      }

      id = R.id.list_close_bottom_line;
      // Optional separator line, stored as null when it is absent.
      View listCloseBottomLine = ViewBindings.findChildViewById(rootView, id);

      id = R.id.list_expand;
      ImageView listExpand = ViewBindings.findChildViewById(rootView, id);
      if (listExpand == null) {
        break missingId;
      }

      id = R.id.one_hour_cycle;
      RadioButton oneHourCycle = ViewBindings.findChildViewById(rootView, id);
      if (oneHourCycle == null) {
        break missingId;
      }

      id = R.id.one_minute_cycle;
      RadioButton oneMinuteCycle = ViewBindings.findChildViewById(rootView, id);
      if (oneMinuteCycle == null) {
        break missingId;
      }

      id = R.id.parent_layout_container;
      // Required even though it is a CoordinatorLayout holding other views; if it is missing,
      // binding stops here and none of the views after it are looked up.
      CoordinatorLayout parentLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutContainer == null) {
        break missingId;
      }

      id = R.id.place_point;
      TextView placePoint = ViewBindings.findChildViewById(rootView, id);
      if (placePoint == null) {
        break missingId;
      }

      id = R.id.robot;
      ImageView robot = ViewBindings.findChildViewById(rootView, id);
      if (robot == null) {
        break missingId;
      }

      id = R.id.sample_stock;
      SampleStockView sampleStock = ViewBindings.findChildViewById(rootView, id);
      if (sampleStock == null) {
        break missingId;
      }

      id = R.id.sample_stock_nestedscrollview;
      NestedScrollView sampleStockNestedscrollview = ViewBindings.findChildViewById(rootView, id);
      if (sampleStockNestedscrollview == null) {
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

      id = R.id.side_option_barrier;
      Barrier sideOptionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sideOptionBarrier == null) {
        break missingId;
      }

      id = R.id.stock_cycle_barrier;
      // Optional barrier, in contrast to the required side_option_barrier just above.
      Barrier stockCycleBarrier = ViewBindings.findChildViewById(rootView, id);

      id = R.id.stock_detail_bottom_block;
      View stockDetailBottomBlock = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailBottomBlock == null) {
        break missingId;
      }
      // Third nested binding, built the same way: find the included layout's root by its id, then
      // let that binding look up its own children.
      StockBottomBlockViewBinding binding_stockDetailBottomBlock = StockBottomBlockViewBinding.bind(stockDetailBottomBlock);

      id = R.id.stock_detail_data_top_block;
      StockTopDetaiDatalView stockDetailDataTopBlock = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailDataTopBlock == null) {
        break missingId;
      }

      id = R.id.stock_detail_title;
      RelativeLayout stockDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTitle == null) {
        break missingId;
      }

      id = R.id.stock_detail_title_below_line;
      // Optional separator under the title; bind carries on if it is absent.
      View stockDetailTitleBelowLine = ViewBindings.findChildViewById(rootView, id);

      id = R.id.stock_group;
      // Optional Group; when it is absent stockGroup is null and views it would have referenced
      // keep their own visibility.
      Group stockGroup = ViewBindings.findChildViewById(rootView, id);

      id = R.id.stock_land_list_view;
      StockLandStockListView stockLandListView = ViewBindings.findChildViewById(rootView, id);
      if (stockLandListView == null) {
        break missingId;
      }

      id = R.id.switck_after_stock_btn;
      View switckAfterStockBtn = ViewBindings.findChildViewById(rootView, id);
      if (switckAfterStockBtn == null) {
        break missingId;
      }

      id = R.id.switck_front_stock_btn;
      View switckFrontStockBtn = ViewBindings.findChildViewById(rootView, id);
      if (switckFrontStockBtn == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_stock_name;
      MarqueeTextView titleStockName = ViewBindings.findChildViewById(rootView, id);
      if (titleStockName == null) {
        break missingId;
      }

      id = R.id.two_hour_cycle;
      RadioButton twoHourCycle = ViewBindings.findChildViewById(rootView, id);
      if (twoHourCycle == null) {
        break missingId;
      }

      id = R.id.year_cycle;
      RadioButton yearCycle = ViewBindings.findChildViewById(rootView, id);
      if (yearCycle == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded, so all required arguments here are
      // non-null; the argument order must match the constructor's parameter list exactly, and
      // idKlineRoot and the first argument are the same object.
      return new ActivityStockKlineBinding((ConstraintLayout) rootView, allIndicators, appBarLayout,
          clickToLeft, clickToRight, code, containCodeName, containTitleLl, cycleButtonContainer,
          cycleChange, cycleContainer, cycleScroll, drawLineBtn, drawLineEmpty, drawLineFinishBtn,
          drawLineGroup, drawLineHide, binding_drawLineLayout, drawLineRevocation,
          expandCloseImgBarrier, f10, fifteenMinuteCycle, finishBtnBarrier, fiveMinuteCycle,
          halfHourCycle, hideLayoutContainer, idIndicatorType2, idIndicatorTypeBiao,
          idIndicatorTypeHong, idKlineRoot, idTurnoverLl, binding_includeLandIndicator,
          indicatorContainerExpand, indicatorSetting, indicatorTypeRv, kLineSetting, klineViewPager,
          klineViewPagerBottomLine, landClose, landCycleChangeContainer, landFavoriteOperation,
          landFavoriteState, landFavoriteStateContainer, landIndicatorBlockClose, listClose,
          listCloseBottomLine, listExpand, oneHourCycle, oneMinuteCycle, parentLayoutContainer,
          placePoint, robot, sampleStock, sampleStockNestedscrollview, search, seasonCycle,
          sideOptionBarrier, stockCycleBarrier, binding_stockDetailBottomBlock,
          stockDetailDataTopBlock, stockDetailTitle, stockDetailTitleBelowLine, stockGroup,
          stockLandListView, switckAfterStockBtn, switckFrontStockBtn, titleBack, titleStockName,
          twoHourCycle, yearCycle);
    }
    // Reached only through a break, with id holding the missing view's resource id;
    // getResourceName turns it into the package:type/entry form, such as a name ending in
    // id/click_to_left, so the message names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here stops a binding with missing required views from ever being returned, so the
    // error shows up at bind time instead of as a later null dereference on a field marked
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
