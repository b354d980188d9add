/*
 * Binds the rows of a home-screen list built on BaseMultiItemQuickAdapter. Each HomeItem's view
 * type picks a layout and a branch in convert, and the branches fill an icon grid, a flipping
 * notice strip, an ad banner, and three headed lists for news, messages and lessons. The click
 * listeners they attach start activities, most often WebViewActivity with a URL. Links marked for
 * the linked app go through checkAppInstalled: if it is present they open it, otherwise a per-day
 * click counter kept in ConfigService sends the fourth same-day click to installDradetroLinkApp.
 * The banner branch stores its image URLs in mImageUrlList, which the notice strip's zoom menu
 * reads later, so zoom only has images after a banner row has been bound.
 */
package com.solrevik.xjp.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.common.activity.NewsListActivity;
import com.solrevik.xjp.common.activity.NewsPDFDetailsActivity;
import com.solrevik.xjp.common.activity.WebViewActivity;
import com.solrevik.xjp.common.util.CalendarUtil;
import com.solrevik.xjp.ui.cloudbrain.activity.CloudBrainJudgeStockActivity;
import com.solrevik.xjp.ui.favorite.activity.FavoriteGroupActivity;
import com.solrevik.xjp.ui.global.activity.GlobalActivity;
import com.solrevik.xjp.ui.history.activity.HistoryActivity;
import com.solrevik.xjp.ui.home.activity.HomeNoticeActivity;
import com.solrevik.xjp.ui.home.activity.ImagesActivity;
import com.solrevik.xjp.ui.home.activity.InfoCenterActivity;
import com.solrevik.xjp.ui.home.modal.ADInformation;
import com.solrevik.xjp.ui.home.modal.HomeFunction;
import com.solrevik.xjp.ui.home.modal.HomeItem;
import com.solrevik.xjp.ui.home.modal.ImageAttr;
import com.solrevik.xjp.ui.home.util.GlideBannerImageLoader;
import com.solrevik.xjp.ui.home.view.FlipTextView;
import com.solrevik.xjp.ui.home.widget.DotViewPager;
import com.solrevik.xjp.ui.hunter.activity.BankerActivity;
import com.solrevik.xjp.ui.hunter.activity.SurpriseActivity;
import com.solrevik.xjp.ui.login.activity.MobileLoginActivity;
import com.solrevik.xjp.ui.personal.activity.PersonalCenterActivity;
import com.solrevik.xjp.ui.product.activity.ProductActivity;
import com.solrevik.xjp.ui.quote.activity.MalaysiaFuturesListActivity;
import com.solrevik.xjp.ui.quote.activity.QuoteActivity;
import com.solrevik.xjp.ui.settings.activity.SettingActivity;
import com.solrevik.xjp.ui.shop.activity.ShopMainActivity;
import com.solrevik.xjp.ui.stock.activity.DetailContentAcitivity;
import com.solrevik.xjp.widget.RecyclerViewHolder;
import com.obranor.lib.language.LanguageUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.StockListInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners created in convert capture the item bound at that moment, while the grid and
 * notice-menu listeners read the mMarket and mImageUrlList fields only when tapped, so those two
 * see whatever the latest bind of any row left there.
 */
public class HomeItemAdapter extends BaseMultiItemQuickAdapter<HomeItem, BaseViewHolder> {

    /**
     * Used to inflate child rows and to start every activity; starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which only the share and linked-app
     * intents set.
     */
    private Context mContext;
    /**
     * Refreshed from StockMarket.getMarket() at the start of every convert call, so a grid tap
     * routes by the market seen at the most recent bind of any row, not necessarily the grid's own
     * bind.
     */
    private String mMarket;
    //存放轮播图图片
    private List<String> mImageUrlList = new ArrayList<>();

    /**
     * Maps every row type to its layout before any binding happens; HOSSTOCK and CLASS share the
     * hot_stock_head layout.
     */
    public HomeItemAdapter(Context context, List<HomeItem> data) {
        super(data);
        mContext = context;
        addItemType(HomeItem.VIEWPAGER, R.layout.home_viewpager);
        addItemType(HomeItem.FLIPTEXT, R.layout.home_fliptext);
        addItemType(HomeItem.BANNER, R.layout.home_banner);
        addItemType(HomeItem.CONSULATION, R.layout.home_consultation_head);
        addItemType(HomeItem.MESSAGE, R.layout.home_activity_head);
        addItemType(HomeItem.HOSSTOCK, R.layout.hot_stock_head);
        addItemType(HomeItem.CLASS, R.layout.hot_stock_head);

    }

    /**
     * Runs each time a row is bound or rebound, so each branch re-fetches its views from the
     * holder and replaces its listeners, and branches that add child rows clear the container
     * first so a recycled holder does not pile up old rows. An early return ends the whole method,
     * which only skips the rest of that branch because nothing follows the switch.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        mMarket = StockMarket.getMarket();
        switch (helper.getItemViewType()) {
            case HomeItem.VIEWPAGER://展示首页功能图标
                final DotViewPager dotViewPager = helper.getView(R.id.home_viewpager);
                // Hands the function list to the pager along with the values 10 and 5; the click
                // listener is then attached to the adapter the pager holds.
                dotViewPager.setData(item.getHomeFunction(), 10, 5);
                dotViewPager.getAdapter().setOnItemClickListener(new HomeFunctionAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(RecyclerViewHolder itemHolder, int position, HomeFunction item1) {
                        // Routing uses the position alone and ignores the HomeFunction passed in,
                        // so the order of item.getHomeFunction() must match these cases; for
                        // example the icon at position 1 always opens a quote list, and any
                        // position above 13 does nothing.
                        switch (position) {
                            case 0: //全球市场
                                Intent intent = new Intent(mContext, GlobalActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case 1: //行情
                                // Only the market value "malaysia_future" opens the futures list;
                                // every other market value opens QuoteActivity.
                                if (mMarket.equals("malaysia_future")) {
                                    Intent intent2 = new Intent(mContext, MalaysiaFuturesListActivity.class);
                                    mContext.startActivity(intent2);
                                } else {
                                    Intent intent1 = new Intent(mContext, QuoteActivity.class);
                                    mContext.startActivity(intent1);
                                }

                                break;
                            case 2: // 我的自选
                                Intent intent2 = new Intent(mContext, FavoriteGroupActivity.class);
                                mContext.startActivity(intent2);
                                break;
                            case 3://浏览历史
                                Intent intent3 = new Intent(mContext, HistoryActivity.class);
                                mContext.startActivity(intent3);
                                break;
                            case 4://课程

                                // The lesson URL carries the login token's jwcode unencrypted plus
                                // the current language parameter, and the lessons row's "more"
                                // button builds the same URL again, so a change to one usually
                                // belongs in the other too.
                                String lang = LanguageUtil.getInstance().getLanguage(mContext).getParam();
                                String url = "http://lessons.example/app/index.php?i=2&c=entry&m=fy_lessonv2&do=hwdjt&jwcode=" + UserManager.getLoginUser().getToken().getJwcode() +
                                        "&from=1" + "&language=" + lang;
                                Intent intent4 = new Intent(mContext, WebViewActivity.class);
                                intent4.putExtra("url", url);
                                mContext.startActivity(intent4);

                                break;
                            case 5: // 商城
                                Intent intent5 = new Intent(mContext, ShopMainActivity.class);
                                mContext.startActivity(intent5);
                                break;
                            case 6: //猎手公告
                                // These seven market codes open BankerActivity; any other value,
                                // including a market not listed here, falls through to
                                // SurpriseActivity.
                                if (mMarket.equals("NZDK")//新西兰
                                        || mMarket.equals("LYSEE")//法国
                                        || mMarket.equals("AMEX")//美国证券交易所
                                        || mMarket.equals("TSXV")//多伦多证券交易所创业板
                                        || mMarket.equals("TSX")//多伦多证券交易所
                                        || mMarket.equals("HN")//越南-河内
                                        || mMarket.equals("HOSE")//越南-胡志明
                                ) {
                                    Intent intent6 = new Intent(mContext, BankerActivity.class);
                                    mContext.startActivity(intent6);
                                } else {
                                    Intent intent7 = new Intent(mContext, SurpriseActivity.class);
                                    mContext.startActivity(intent7);
                                }
                                break;
                            case 7: // 机器人策略
                                // Sets StockListInfo's shared stock list to null before the
                                // ARouter navigation to "/robot/display"; this order matters if
                                // the destination reads that singleton.
                                StockListInfo.getInstance().setStockList(null);
                                ARouter.getInstance().build("/robot/display").navigation();
                                break;
                            case 8: // 线上诊股
                                Intent intent9 = new Intent(mContext, CloudBrainJudgeStockActivity.class);
                                mContext.startActivity(intent9);
                                break;
                            case 9: //投资咨询
                                Intent intent10 = new Intent(mContext, NewsListActivity.class);
                                mContext.startActivity(intent10);
                                break;
                            case 10: //产品推荐
                                Intent intent11 = new Intent(mContext, ProductActivity.class);
                                mContext.startActivity(intent11);
                                break;
                            case 11: //个人中心

                                if (UserManager.getLoginUser() != null) {//如果已登录判断是否跳转到个人中心界面
                                    Intent intent12 = new Intent(mContext, PersonalCenterActivity.class);
                                    mContext.startActivity(intent12);
                                } else {//否则直接跳转到登录界面
                                    Intent intent12 = new Intent(mContext, MobileLoginActivity.class);
                                    mContext.startActivity(intent12);
                                }
                                break;
                            case 12: //设置
                                Intent intent13 = new Intent(mContext, SettingActivity.class);
                                mContext.startActivity(intent13);
                                break;
                            case 13: //资质与荣誉
                                // Unlike the lesson and banner URLs, this one passes the jwcode
                                // through DESPlusUtil.encryptString before adding it to the query
                                // string.
                                String token = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
                                String honorUrl = "http://about.example/hwhcnewB/w_aboutus.shop?language=" +
                                        LanguageUtil.getInstance().getLanguage(mContext).getParam() + "&jwcode=" + token + "&from=1";
                                Intent hnoorIntent = new Intent(mContext, WebViewActivity.class);
                                hnoorIntent.putExtra("url", honorUrl);
                                mContext.startActivity(hnoorIntent);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case HomeItem.FLIPTEXT: //系统提示

                FlipTextView flipTextView = helper.getView(R.id.flip_text);
                LinearLayout mFlipTextLayout = helper.getView(R.id.flip_text_layout);
                // setData runs before the empty check, so the view gets the list and its layout
                // even when it is then hidden.
                flipTextView.setData(item.getHomeIndoMode(), mFlipTextLayout);
                //无公告时隐藏
                if (item.getHomeIndoMode() == null || item.getHomeIndoMode().size() == 0)
                    flipTextView.setVisibility(View.GONE);
                else
                    flipTextView.setVisibility(View.VISIBLE);
                flipTextView.setOnFlipTextViewClickItemListener(new FlipTextView.Listener() {
                    @Override
                    public void onViewPagerItemClickListener(int position) {
                        // Looks up the tapped notice by the same position in getHomeIndoMode(); a
                        // null or empty URL makes the tap do nothing, and any other URL goes to
                        // HomeNoticeActivity in a Bundle under "url".
                        if (item.getHomeIndoMode().get(position).getUrl() == null || item.getHomeIndoMode().get(position).getUrl().equals(""))
                            return;
                        Intent intent = new Intent(mContext, HomeNoticeActivity.class);
                        Bundle b = new Bundle();
                        b.putString("url", item.getHomeIndoMode().get(position).getUrl());
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                });
                ImageView noticeOperation = helper.getView(R.id.noticeOperation);
                noticeOperation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new PopupMenu anchored to the tapped icon is built on every tap, from
                        // the home_notice_more menu resource.
                        PopupMenu popupMenu = new PopupMenu(mContext, v);
                        popupMenu.getMenuInflater().inflate(R.menu.home_notice_more, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                switch (menuItem.getItemId()) {
                                    case R.id.notice_zoom:
                                        // mImageUrlList holds whatever the latest BANNER bind
                                        // stored, so if no banner row has been bound yet, or its
                                        // ad list was null or empty, the zoom action does nothing.
                                        if (mImageUrlList == null || mImageUrlList.size() == 0)
                                            break;
                                        // Each URL string becomes an ImageAttr with only url set,
                                        // keeping the order, so two banner URLs give two ImageAttr
                                        // objects in the same sequence.
                                        List<ImageAttr> imageAttrs1 = new ArrayList<>();
                                        // 将字符串转换成附加属性集合
                                        for (int i = 0; i < mImageUrlList.size(); i++) {
                                            ImageAttr imageAttr = new ImageAttr();
                                            imageAttr.url = mImageUrlList.get(i);
                                            imageAttrs1.add(imageAttr);
                                        }
                                        Intent intent = new Intent(mContext, ImagesActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The list goes into the Bundle as Serializable, which
                                        // works because ArrayList implements it, and cur_position
                                        // 0 opens the viewer on the first image.
                                        bundle.putSerializable("image_attr", (Serializable) imageAttrs1);
                                        bundle.putInt("cur_position", 0);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                        break;
                                    case R.id.notice_share:
                                        // The share text comes from the home_notice_share_text
                                        // format string with the store link as its single
                                        // argument, and it is sent through a chooser so the user
                                        // picks the target app.
                                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                                        intent1.setType("text/plain");
                                        intent1.putExtra(Intent.EXTRA_SUBJECT, "Quote App");
                                        intent1.putExtra(Intent.EXTRA_TEXT,
                                                String.format(mContext.getString(R.string.home_notice_share_text), "https://play.google.com/store/apps/details?id=com.solrevik.xjp"));
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(Intent.createChooser(intent1, "Share to"));
                                        break;
                                }
                                // Returns false, reporting the menu click as not consumed, even
                                // though the chosen action has already run.
                                return false;
                            }
                        });
                        popupMenu.show();
                    }
                });
                break;
            case HomeItem.BANNER://首页广告
                final Banner banner = helper.getView(R.id.ad_view);
                // Stored before the empty check, so a null or empty ad list also replaces what the
                // zoom menu will show.
                mImageUrlList = item.getADimages();
                if (item.getADimages() == null || item.getADimages().size() == 0) {
                    banner.setVisibility(View.GONE);
                    // This return skips the image loader, the click listener and banner.start()
                    // for a hidden banner.
                    return;
                } else
                    banner.setVisibility(View.VISIBLE);
                //设置图片加载器
                banner.setImages(item.getADimages()).setImageLoader(new GlideBannerImageLoader());
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        try {
                            // Ad metadata is looked up by the image's position, so
                            // getADInformation() has to follow the same order as getADimages(). An
                            // index past its end throws, and the catch at the bottom drops it, so
                            // the tap silently does nothing.
                            List<ADInformation> aDInformation = item.getADInformation();
                            if (aDInformation == null)
                                return;
                            String url = aDInformation.get(position).getDirectUrl();
                            if (TextUtils.isEmpty(url))
                                return;

                            // An ad of type "1" targets the linked app: if the app is installed,
                            // the URL goes to it and the web page is not opened.
                            if (aDInformation.get(position).getType() != null && aDInformation.get(position).getType().equals("1")) {
                                if (checkAppInstalled(mContext)) {
                                    openDradetroLinkApp(mContext, url);
                                    return;
                                }
                                // interval is the number of days CalendarUtil.getDays reports
                                // between the saved last-open date and today; any positive gap
                                // resets the click counter to 0, so the count is kept per day.
                                int interval = CalendarUtil.getDays(ConfigService.getDradetroLinkOpenTime(mContext), CalendarUtil.getDate());
                                if (interval > 0) {
                                    ConfigService.setJingWangLinkClickNum(mContext, 0);
                                }

                                int clickNum = ConfigService.getJingWangLinkClickNum(mContext);
                                // Example: the first three same-day taps read counts 0, 1 and 2,
                                // store 1, 2 and 3, and open the web page each time; the fourth
                                // tap reads 3 with interval 0 and goes to the install flow
                                // instead.
                                if (clickNum >= 3 && interval == 0) {
                                    installDradetroLinkApp(mContext);
                                    return;
                                }
                                // The pre-increment stores the new count, and today's date is
                                // saved so the next tap's interval is measured from this click.
                                ConfigService.setJingWangLinkClickNum(mContext, ++clickNum);
                                ConfigService.saveDradetroLinkOpenTime(mContext, CalendarUtil.getDate());
                            }

                            Intent intent = new Intent(mContext, WebViewActivity.class);//进入web界面
                            // The language, jwcode and from parameters are added with "&" when the
                            // URL already has a query and with "?" otherwise; for example
                            // "a/b?x=1" becomes "a/b?x=1&language=...", while "a/b" becomes
                            // "a/b?language=...".
                            if (url.contains("?"))
                                intent.putExtra("url", url + "&language=" + LanguageUtil.getInstance().getLanguage(mContext).getParam()
                                        + "&jwcode=" + UserManager.getLoginUser().getToken().getJwcode() + "&from=1");
                            else
                                intent.putExtra("url", url + "?language=" + LanguageUtil.getInstance().getLanguage(mContext).getParam()
                                        + "&jwcode=" + UserManager.getLoginUser().getToken().getJwcode() + "&from=1");
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
                // Starts the carousel only after its images, loader and listener are set.
                banner.start();
                break;
            case HomeItem.CONSULATION://每日资讯
                // The header and the "more" button are set up before the null check, so they still
                // work when there are no news entries.
                helper.setText(R.id.header, mContext.getString(R.string.home_information));
                helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsListActivity.class);
                        intent.putExtra("titleName", mContext.getString(R.string.home_information));
                        mContext.startActivity(intent);
                    }
                });
                if (item.getConsulation() == null)
                    return;
                LinearLayout consultation_layout = helper.getView(R.id.linerlayout);
                // Clears rows left from an earlier bind of this recycled holder before adding the
                // current ones.
                consultation_layout.removeAllViews();
                for (int i = 0; i < item.getConsulation().size(); i++) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_consultation_item, null);
                    TextView title = layout.findViewById(R.id.title);
                    title.setText(item.getConsulation().get(i).getTitle());

                    TextView time = layout.findViewById(R.id.time);
                    // Dates shorter than ten characters are shown whole; longer ones keep only
                    // their first ten, so a nineteen-character value shows its first ten
                    // characters.
                    if (item.getConsulation().get(i).getDateTime().length() < 10)
                        time.setText(item.getConsulation().get(i).getDateTime());
                    else
                        time.setText(item.getConsulation().get(i).getDateTime().substring(0, 10));
                    consultation_layout.addView(layout);
                    // A final copy of the loop index for the click listener, which reads the entry
                    // again from the item when tapped.
                    final int index = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int type = item.getConsulation().get(index).getType();
                            String content = item.getConsulation().get(index).getContent();
                            String pdfUrl = item.getConsulation().get(index).getUrl();
                            // Type 1 shows the content as text in WebViewActivity, type 2 opens
                            // the URL as a PDF, and any other type makes the tap do nothing.
                            if (type == 1) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);//进入web界面
                                intent.putExtra("type", "text");
                                intent.putExtra("title", item.getConsulation().get(index).getTitle());
                                intent.putExtra("textcontent", content);
                                mContext.startActivity(intent);
                            } else if (type == 2) {
                                Intent intent = new Intent(mContext, NewsPDFDetailsActivity.class);//进入PDF界面
                                // The PDF URL is wrapped in the Google Docs viewer; Uri.encode
                                // leaves ':' and '/' as they are and escapes the rest, so the
                                // inner URL's own query survives as one parameter.
                                intent.putExtra("url", "https://docs.google.com/viewer?url=" + Uri.encode(pdfUrl, ":/"));
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case HomeItem.MESSAGE: //消息
                helper.setText(R.id.header, mContext.getString(R.string.home_message));
                helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent infoIntent = new Intent(mContext, InfoCenterActivity.class);
                        Bundle infoBundle = new Bundle();
                        infoBundle.putInt("showView", 2);
                        infoIntent.putExtras(infoBundle);
                        mContext.startActivity(infoIntent);

                    }
                });
                // The header and "more" button are bound before this check, but the old rows are
                // removed only after it, so a null message list leaves any rows the recycled
                // holder already had.
                if (item.getMessage() == null)
                    return;
                final LinearLayout information = helper.getView(R.id.linerlayout);
                information.removeAllViews();
                for (int i = 0; i < item.getMessage().size(); i++) {


                    LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_activity_item, null);
                    TextView title = layout.findViewById(R.id.title);
                    title.setText(item.getMessage().get(i).getTitle());

                    TextView time = layout.findViewById(R.id.time);
                    if (item.getMessage().get(i).getPushtime().length() < 10)
                        time.setText(item.getMessage().get(i).getPushtime());
                    else
                        time.setText(item.getMessage().get(i).getPushtime().substring(0, 10));

                    information.addView(layout);
                    final int index = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The local names are crossed: contentType holds getType() and type
                            // holds getContenttype(). The branches below test them under those
                            // names.
                            String contentType = item.getMessage().get(index).getType();
                            String urlType = item.getMessage().get(index).getUrlType();
                            String type = item.getMessage().get(index).getContenttype();
                            String content = item.getMessage().get(index).getContent();
                            // urlType "1" sends content, used as a URL, through the same
                            // linked-app and daily-counter flow as banner ads, and always returns
                            // before the type checks.
                            if (urlType != null && urlType.equals("1")) {
                                if (checkAppInstalled(mContext)) {
                                    openDradetroLinkApp(mContext, content);
                                    return;
                                }
                                // Only the counter bookkeeping is inside the try, so if it fails
                                // the web page still opens below.
                                try {
                                    int interval = CalendarUtil.getDays(ConfigService.getDradetroLinkOpenTime(mContext), CalendarUtil.getDate());
                                    if (interval > 0) {
                                        ConfigService.setJingWangLinkClickNum(mContext, 0);
                                    }

                                    int clickNum = ConfigService.getJingWangLinkClickNum(mContext);
                                    if (clickNum >= 3 && interval == 0) {
                                        installDradetroLinkApp(mContext);
                                        return;
                                    }
                                    ConfigService.setJingWangLinkClickNum(mContext, ++clickNum);
                                    ConfigService.saveDradetroLinkOpenTime(mContext, CalendarUtil.getDate());
                                } catch (Exception e) {
                                }
                                Intent intent = new Intent(mContext, WebViewActivity.class);//进入web界面
                                if (content.contains("?"))
                                    intent.putExtra("url", content + "&language=" + LanguageUtil.getInstance().getLanguage(mContext).getParam()
                                            + "&jwcode=" + UserManager.getLoginUser().getToken().getJwcode() + "&from=1");
                                else
                                    intent.putExtra("url", content + "?language=" + LanguageUtil.getInstance().getLanguage(mContext).getParam()
                                            + "&jwcode=" + UserManager.getLoginUser().getToken().getJwcode() + "&from=1");
                                mContext.startActivity(intent);
                                return;
                            }
                            // "gb" passes content as an id to the detail screen; "other" with
                            // getType() "html" loads content as a URL, "other" with "text" shows
                            // it as text, and any other combination makes the tap do nothing.
                            if (type.equals("gb")) {
                                Intent intent = new Intent(mContext, DetailContentAcitivity.class);
                                intent.putExtra("id", content);
                                mContext.startActivity(intent);
                            } else if (type.equals("other") && contentType.equals("html")) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);//进入web界面
                                intent.putExtra("url", content);
                                mContext.startActivity(intent);
                            } else if (type.equals("other") && contentType.equals("text")) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);//进入web界面
                                intent.putExtra("type", "text");
                                intent.putExtra("textcontent", content);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case HomeItem.CLASS: //课程
                helper.setText(R.id.header, mContext.getString(R.string.home_class));
                helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String lang = LanguageUtil.getInstance().getLanguage(mContext).getParam();
                        String url = "http://lessons.example/app/index.php?i=2&c=entry&m=fy_lessonv2&do=hwdjt&jwcode=" + UserManager.getLoginUser().getToken().getJwcode() +
                                "&from=1" + "&language=" + lang;
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);

                    }
                });
                final LinearLayout class_layout = helper.getView(R.id.linerlayout);
                // Unlike the other lists, the old rows are cleared before the null check, so a
                // null lesson list leaves this section empty.
                class_layout.removeAllViews();
                if (item.getaClass() == null)
                    return;

                for (int i = 0; i < item.getaClass().size(); i++) {

                    LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_class_item, null);
                    TextView title = layout.findViewById(R.id.title);
                    title.setText(item.getaClass().get(i).getBookname());

                    TextView class_content = layout.findViewById(R.id.techername);
                    class_content.setText(item.getaClass().get(i).getTeacher());


                    TextView class_desc = layout.findViewById(R.id.class_content);
                    class_desc.setText(item.getaClass().get(i).getDescript());
                    ImageView imageView = layout.findViewById(R.id.class_image);
                    // Rounds image corners with a radius of 14 pixels; the same default drawable
                    // serves as placeholder while loading and as the error image.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(14));

                    Glide.with(mContext)
                            .load(item.getaClass().get(i).getImages())
                            .apply(options)
                            .placeholder(R.drawable.class_default_img)
                            .error(R.drawable.class_default_img)
                            .into(imageView);

                    ImageView imageView1 = layout.findViewById(R.id.class_live);
                    // Only lesson_type "3" shows the class_live badge; every other value hides it,
                    // which also resets a badge left visible from an earlier bind.
                    if (item.getaClass().get(i).getLesson_type().equals("3")) {
                        imageView1.setVisibility(View.VISIBLE);
                    } else {
                        imageView1.setVisibility(View.GONE);
                    }
                    TextView time = layout.findViewById(R.id.time);
                    time.setText(item.getaClass().get(i).getStartTime());
                    class_layout.addView(layout);
                    final int index = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the lesson's link exactly as stored, without the language or
                            // jwcode parameters the other web links add.
                            String url = item.getaClass().get(index).getLink();
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Description 检查关联应用是否已安装
     *
     * @param context
     */
    public static boolean checkAppInstalled(Context context) {
        // The package name is a fixed constant; installation is tested by whether getPackageInfo
        // finds it.
        String pkgName = "com.obranor.hljw";
        if (TextUtils.isEmpty(pkgName))
            return false;
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
            // Any exception, including the NameNotFoundException thrown for a package that is not
            // installed, counts as not installed.
            return false;
        }
    }

    public static void openDradetroLinkApp(Context context, String content) {
        String pkgName = "com.obranor.hljw";

        // Gets the launcher intent for the linked package; in this file it is only called after
        // checkAppInstalled returned true.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(pkgName);

        // NEW_TASK lets the call work from any Context, and RESET_TASK_IF_NEEDED brings the linked
        // app's task to its start state if one is already running.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The banner or message URL is passed to the linked app under the extra key "extra".
        intent.putExtra("extra", content);

        context.startActivity(intent);
    }

    /**
     * Description 安装关联应用
     *
     * @param context
     */
    public static void installDradetroLinkApp(Context context) {
        // With Play present, the linked app's store page is opened through a VIEW intent; this
        // branch has no catch.
        if (isGooglePlayInstalled(context)) {
            Intent intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.obranor.hljw"));
            context.startActivity(intent);
        } else {
            // Without Play, a download page is opened in a browser instead.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://download.example/jtzy/Product/AndroidProgram/link/download.html"));
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // If no activity can handle the VIEW intent, a short toast asks the user to
                // install a browser.
                Toast.makeText(context, R.string.install_browser, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Description 判断是否安装googlePlay
     *
     * @param context
     * @return
     */
    public static boolean isGooglePlayInstalled(Context context) {

        PackageManager packages = context.getPackageManager();
        boolean installed = false;
        try {
            // Looks up the Play Store package "com.android.vending" and loads its application
            // label.
            String label = (String) packages.getPackageInfo(
                    "com.android.vending", PackageManager.GET_ACTIVITIES)
                    .applicationInfo.loadLabel(packages);

            // A label equal to "Market" counts as not installed, the same as a null label.
            if (label == null || label.equals("Market")) {
                installed = false;
            } else {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }


}
