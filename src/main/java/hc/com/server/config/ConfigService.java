/*
 * Wraps one private SharedPreferences file, named by CONFIG_FILE_NAME, in static getter and setter
 * pairs, each reading or writing one key with a fixed default. Setters go through an Editor and
 * apply(), so the in-memory value changes at once and the disk write happens in the background. A
 * few keys are built at call time (market sync, login slots), and the country code is stored as
 * JSON. The stored language index picks entries from resource arrays, and a matching index picks a
 * locale in resetLanguage. The class keeps no state of its own; the preferences file is the only
 * shared state.
 */
package hc.com.server.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSON;

import hc.com.server.R;
import com.dradetro.generaltools.user.CountryCode;
import hc.com.server.util.FBCountryCodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All members are static and the class has no instance fields, so every method takes a Context,
 * and any Context of the app reaches the same named preferences file.
 */
public class ConfigService {
	/**
	 * The key strings below are the names saved on disk. Changing a string makes data saved under
	 * the old name unreachable, so rename the constant rather than its value.
	 */
	private static final String CONFIG_FILE_NAME = "config";
	private static final String FIELD_ISFIRSTSTART = "IsFristStart";
	private static final String FIELD_SHOWNAVIGATION = "ShowNavigation";					// 没有的话默认为true，true表示需要显示，false表示不显示
	private static final String FIELD_AGREEDISCLAIMERS = "Disclaimers";

	private static final String FIELD_LANGUAGE = "language";//存储用户选中的语言

	private static final String FIELD_OPENTIME = "open";//开户时间
	private static final String FIELD_FUTURES_TIME = "futures";//期货开户时间
	private static final String FIELD_INDEX_TIME = "my_index";//投资标开户时间
	private static final String FIELD_CLASS_COUNT = "class_count";//存储用户点击课堂数量
	private static final String MAIN_IS_DISPLAY_DRADETRO_KITS = "main_is_display_dradetro_kits";
	private static final String SECOND_DISPLAY_DRADETRO_KITS_INDICATOR = "second_display_dradetro_kits_indicator";
	private static final String FIELD_KLINE_STYLE = "kline_style"; //K线图的颜色样式，默认为0
	private static final String FIELD_COURSES_REMIND = "courses_remind"; //课堂上课提醒
	private static final String FIELD_AUTOMATIC_SYNC = "automatic_sync"; //行情同步
	private static final String FIELD_Information_Push = "activity_push"; //投资资讯推送
	private static final String FIELD_BOOKING_NOTICE_TIME = "courses_time";//保存最近预定直播时间
	private static final String FIELD_HOME_NOTICE_IMAGE = "notice_image";//保存首页公告图片
	private static final String FIELD_HOME_NOTICE_TEXT = "home_notice_text";//保存首页公告文字
	private static final String FIELD_VIDEO_NEW = "video_new";//最新视频ID
	private static final String FIELD_MARKET = "DefMarket";//默认市场
	private static final String FIELD_FAVORITE_MARKET_SYNC = "market_sync"; //自选行情同步
	private static final String FIELD_LOGIN_USER = "login_user";//登陆过的账号
	private static final String FIELD_LAST_LOGIN_STYLE = "last_login_style";//最后一次登陆方式
	private static final String FIELD_OPEN_TIMES = "open_times";//打开应用次数
	private static final String FIELD_HOME_EVALUATE = "home_evaluate";//首页推荐评价是否开启
	private static final String FIELD_HOME_EVALUATE_TIMES = "home_evaluate_times";//首页推荐评价多少次打开会弹出

	private static final String FIELD_ELITA_LANGUAGE = "elita_lan";//存储Elita语音
	private static final String FIELD_ELITA_WARN_STOCK = "warn_stock";//存储Elita预警页面
	private static final String FIELD_ELITA_CHANGE_DATA = "change_data";//存储Elita调整数据
	private static final String FIELD_ELITA_VOICE = "elita_voice";//存储动作声音
	private static final String FIELD_BEE_VOICE = "bee_voice";//存储动作声音
	private static final String FIELD_ELITA_MAIN_GUIDE = "elita_main_guide";//存储主页Elita引导
	private static final String FIELD_ELITA_WARN_GUIDE = "elita_warn_guide";//存储预警页面引导
	private static final String DRADETRO_KITS_RECEIVE_STATE = "dradetro_kits_receive_state";//判断资格退款领取工具包

	private static final String FIELD_HOMILYLINKCLICK = "dradetro_link_click";//保存名视频会打开链接次数
	private static final String FIELD_HOMILYLINKCLICKTIME = "dradetro_link_open";//保存最近打开链接时间
	private static final String TENCENT_PUSH_TOKEN = "tencent_push_token";//保存推送token
	private static final String FIELD_APPVERSION = "appVersion";//当前APP的版本缓存记录

	private static final String HK_REAL_AUTH = "hk_real_auth";
	private static final String HKID = "hkid";
	private static final String SHOW_DRADETRO_KITS = "is_show_dradetro_kits";//展示领取工具包

	/**
	 * Central accessor for the store. Several methods below call context.getSharedPreferences
	 * directly with the same name and mode, which gives the same preferences, so both styles read
	 * and write the same keys.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(CONFIG_FILE_NAME,Context.MODE_PRIVATE);
	}

	/**
	 * Uses the stored language index (0 when unset) to pick the display label from the
	 * languagesTexts resource array. An index outside that array throws
	 * ArrayIndexOutOfBoundsException, so setLanguage must only store indices the array covers.
	 */
	public static String getLanguageText(Context context) {
		return context.getResources().getStringArray(R.array.languagesTexts)[getLanguage(context)];
	}

	/**
	 * Same index lookup as getLanguageText but against param_languages, so label and parameter
	 * only agree if both arrays list languages in the same order.
	 */
	public static String getLanguageParam(Context context) {
		return context.getResources().getStringArray(R.array.param_languages)[getLanguage(context)];
	}

	/**
	 * 设置语言
	 * @param context
	 * @param index
	 */
	public static void setLanguage(Context context, int index) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor = sharedPreferences.edit();
		// apply() updates the in-memory map at once and writes to disk asynchronously, so a
		// getLanguage call right after this already sees the new index.
		editor.putInt(FIELD_LANGUAGE,index);
		editor.apply();
	}

	/**
	 * 存储点击课堂数量
	 * @param context
	 * @param classCount
	 */
	public static void saveDradetroClassCount(Context context, String classCount) {
		SharedPreferences share = getSharedPreferences(context);
		Editor editor=share.edit();
		// The count is kept as a String, not an int, and getDradetroClassCount returns null until
		// this has run, so callers that parse it must handle null.
		editor.putString(FIELD_CLASS_COUNT,classCount);
		editor.apply();
	}

	/**
	 * 获取点击课堂数量
	 * @param context
	 */
	public static String getDradetroClassCount(Context context) {
		SharedPreferences share = getSharedPreferences(context);
		return share.getString(FIELD_CLASS_COUNT, null);
	}


	/**
	 * Returns 0 when nothing was saved, so the first entry of the language arrays and of the
	 * locale list in resetLanguage acts as the fallback language.
	 */
	public static int getLanguage(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getInt(FIELD_LANGUAGE, 0);
	}


	/**
	 * 语言重置
	 * @param context
	 * @param language
	 */
	public static void resetLanguage(Context context, int language) {
		// The index-to-locale table is rebuilt on each call, and list position is the language
		// index: language 2 gives Locale.ENGLISH and 5 gives the "in" locale. With nine entries
		// the valid indices are 0 to 8; any other value makes get throw IndexOutOfBoundsException.
		List<Locale> locList = new ArrayList<>();
		locList.add(Locale.SIMPLIFIED_CHINESE);
		locList.add(Locale.TRADITIONAL_CHINESE);
		locList.add(Locale.ENGLISH);
		// Locales with no JDK constant are built from a bare language code with no country part.
		locList.add(new Locale("th"));
		locList.add(new Locale("ms"));
		locList.add(new Locale("in"));
		locList.add(new Locale("ja"));
		locList.add(new Locale("ru"));
		locList.add(new Locale("vi"));

		// Changes the JVM default Locale, which affects locale-sensitive formatting anywhere in
		// the process, not only this Context's resources.
		Locale.setDefault(locList.get(language));
		// A fresh Configuration carries the chosen locale, and updateConfiguration applies it to
		// this Context's Resources, so strings loaded from them afterwards use the new language.
		Configuration config = new Configuration();
		config.locale = locList.get(language);
		// Nothing is saved here, and the stored language index is never read; pair this with
		// setLanguage so the choice survives a restart.
		context.getResources().updateConfiguration(config,context.getResources().getDisplayMetrics());
	}
	/**
	 * 判断是不是第一启动
	 * @param context
	 * @return
	 */
	public static boolean isFirstStart(Context context) {
		// Defaults to true, so a fresh install reports a first start until setNotFirstStart writes
		// false. No method here sets it back to true.
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_ISFIRSTSTART, true);
	}
	/**
	 * 设置已经不是第一次
	 * @param context
	 */
	public static void setNotFirstStart(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_ISFIRSTSTART,false);
		editor.apply();
	}

	/**
	 * 判断是否显示navigation
	 * @param context
	 * @return
	 */
	public static boolean isShowNavigation(Context context) {
		// Defaults to true. setNotShowNavigation is the only writer of this key in this class and
		// only ever writes false, so once hidden the flag stays false.
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_SHOWNAVIGATION, true);
	}
	/**
	 * 设置不显示navigation
	 * @param context
	 */
	public static void setNotShowNavigation(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_SHOWNAVIGATION,false);
		editor.apply();
	}


	/**
	 * 是否同意免责条款
	 * @param context
	 * @return
	 */
	public static boolean agreeDisclaimers(Context context) {
		// Defaults to false. setAgreeDisclaimers only ever writes true, so agreement cannot be
		// withdrawn through this class.
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_AGREEDISCLAIMERS, false);
	}
	/**
	 * 同意免责条款
	 * @param context
	 */
	public static void setAgreeDisclaimers(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_AGREEDISCLAIMERS,true);
		editor.apply();
	}

	/**
	 * 记录亚股开户时间
	 * @param context
	 */
	public static void saveOpenTime(Context context,String openTime) {
		// Opens the store directly rather than through getSharedPreferences. Name and mode match,
		// so it is the same file.
		SharedPreferences share = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString(FIELD_OPENTIME,openTime);
		editor.apply();
	}

	/**
	 * 获取亚股开户时间
	 * @param context
	 */
	public static String getOpenTime(Context context) {
		SharedPreferences share = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		// Falls back to the string 2000-01-01 when nothing is saved. The saved value is whatever
		// string the caller passed, unchecked.
		return share.getString(FIELD_OPENTIME,"2000-01-01");
	}


	/**
	 * 记录我的期货开户时间
	 * @param context
	 */
	public static void saveFuturesTime(Context context,String openTime) {
		// Same pattern and fallback date as saveOpenTime and getOpenTime, under its own key.
		SharedPreferences share = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString(FIELD_FUTURES_TIME,openTime);
		editor.apply();
	}

	/**
	 * 获取我的期货开户时间
	 * @param context
	 */
	public static String getFuturesTime(Context context) {
		SharedPreferences share = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		return share.getString(FIELD_FUTURES_TIME,"2000-01-01");
	}


	/**
	 * 记录我的指数开户时间
	 * @param context
	 */
	public static void saveMYIndexTime(Context context,String openTime) {
		// Same pattern and 2000-01-01 fallback again, under a third key, so the three open times
		// never overwrite each other.
		SharedPreferences share = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString(FIELD_INDEX_TIME,openTime);
		editor.apply();
	}

	/**
	 * 获取我的指数开户时间
	 * @param context
	 */
	public static String getMYIndexTime(Context context) {
		SharedPreferences share = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		return share.getString(FIELD_INDEX_TIME,"2000-01-01");
	}

	/**
	 * Integer indicator defaulting to 0. This class only stores it and gives it no meaning.
	 */
	public static int getSecondDisplayDradetroKitsIndicator(Context context) {
		return getSharedPreferences(context).getInt(SECOND_DISPLAY_DRADETRO_KITS_INDICATOR, 0);
	}

	/**
	 * Defaults to false, while getShowDradetroKits defaults to true. The two flags use different
	 * keys and do not affect each other.
	 */
	public static boolean getMainIsDisplayDradetroKits(Context context) {
		return getSharedPreferences(context).getBoolean(MAIN_IS_DISPLAY_DRADETRO_KITS, false);
	}

	public static void setSecondDisplayDradetroKitsIndicator(Context context, int secondDisplayDradetroKitsIndicator) {
		Editor editor = getSharedPreferences(context).edit();
		editor.putInt(SECOND_DISPLAY_DRADETRO_KITS_INDICATOR, secondDisplayDradetroKitsIndicator);
		editor.apply();
	}

	public static void setMainIsDisplayDradetroKits(Context context, boolean mainIsDisplayDradetroKits) {
		Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(MAIN_IS_DISPLAY_DRADETRO_KITS, mainIsDisplayDradetroKits);
		editor.apply();
	}

	/**
	 * The style number defaults to 0, which getKlineStyle returns before any style is saved.
	 */
	public static void setKlineStyle(Context context, int klineStyle) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putInt(FIELD_KLINE_STYLE,klineStyle);
		editor.apply();
	}

	public static int getKlineStyle(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getInt(FIELD_KLINE_STYLE,0);
	}

	/**
	 * The reminder is on by default. The auto-sync and push flags below follow the same
	 * default-true pattern, so all three report enabled on a fresh install.
	 */
	public static boolean getCoursesRemind(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_COURSES_REMIND, true);
	}

	public static void setCoursesRemind(Context context, boolean on) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_COURSES_REMIND,on);
		editor.apply();
	}

	public static boolean getAutomaticSync(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_AUTOMATIC_SYNC, true);
	}

	public static void setAutomaticSync(Context context, boolean on) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_AUTOMATIC_SYNC,on);
		editor.apply();
	}

	public static boolean getPushInformation(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_Information_Push, true);
	}

	public static void setPushInformation(Context context,boolean push){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_Information_Push,push);
		editor.apply();
	}

	public static void setTencentPushToken(Context context,String token){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(TENCENT_PUSH_TOKEN,token);
		editor.apply();
	}
	public static String getTencentPushToken(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		// Returns an empty string, not null, when no token is stored, so an emptiness check covers
		// the missing case.
		return sharedPreferences.getString(TENCENT_PUSH_TOKEN,"");
	}

	/**
	 * 设置最近预定直播时间
	 * @param context
	 * @param milliSeconds
	 */
	public static void setCourseNoticeTime(Context context, long milliSeconds) {
		// Saved as a long in milliseconds. getCourseNoticeTime returns 0 when none is stored.
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putLong(FIELD_BOOKING_NOTICE_TIME, milliSeconds);
		editor.apply();
	}
	/**
	 * 获取最近预定直播时间
	 * @param context
	 * @return
	 */
	public static long getCourseNoticeTime(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getLong(FIELD_BOOKING_NOTICE_TIME, 0);
	}


	/**
	 * 存储首页公告图片
	 * @param context
	 */
	public static void setHomeNoticeImage(Context context, String image) {
		// Image and text use separate keys, and both getters return null when unset, so the two
		// can be updated independently.
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(FIELD_HOME_NOTICE_IMAGE, image);
		editor.apply();
	}

	/**
	 * 获取公告文字
	 * @param context
	 */
	public static String getHomeNoticeText(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getString(FIELD_HOME_NOTICE_TEXT, null);
	}

	/**
	 * 存储公告文字
	 * @param context
	 */
	public static void setHomeNoticeText(Context context, String text) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(FIELD_HOME_NOTICE_TEXT, text);
		editor.apply();
	}


	/**
	 * 获取公告图片
	 * @param context
	 */
	public static String getHomeNoticeImage(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getString(FIELD_HOME_NOTICE_IMAGE, null);
	}

	/**
	 * 存储最新视频id
	 * @param context
	 * @param id
	 */
	public static void saveVideoNewID(Context context,String id){
		// getVideoNewID returns null until an id has been saved here.
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(FIELD_VIDEO_NEW,id);
		editor.apply();
	}

	public static String getVideoNewID(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getString(FIELD_VIDEO_NEW,null);
	}

	///自选行情同步
	public static void setMarketSyncState(Context context, String dataType, String symbol, String needSync) {
		// One entry per dataType and symbol pair: the key joins market_sync, dataType and symbol
		// with underscores, so dataType 1 and symbol X give market_sync_1_X. Pairs whose joined
		// text is the same, such as a_b with c and a with b_c, share one key.
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(FIELD_FAVORITE_MARKET_SYNC + "_" + dataType + "_" + symbol, needSync);
		editor.apply();
	}

	/**
	 * Builds the key exactly as setMarketSyncState does, so both must change together. Returns
	 * null for a pair never saved.
	 */
	public static String getMarketSyncState(Context context, String dataType, String symbol) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getString(FIELD_FAVORITE_MARKET_SYNC + "_" + dataType + "_" + symbol, null);
	}

	/**
	 * 记录登陆过的账号
	 * @param context
	 * @param user
	 */
	public static void setLoginUser(Context context,String user,int index){
		// Each index is its own slot, keyed login_user_ followed by the index; for example, index
		// 0 gives login_user_0. Writing an existing index replaces that slot, and no slot count is
		// kept here.
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(FIELD_LOGIN_USER + "_" + index,user);
		editor.apply();
	}
	/**
	 * Returns null for a slot that was never written.
	 */
	public static String getLoginUser(Context context,int index){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getString(FIELD_LOGIN_USER + "_" + index, null);
	}

	public static void setLastLoginStyle(Context context,int lastLoginStyle){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putInt(FIELD_LAST_LOGIN_STYLE,lastLoginStyle);
		editor.apply();
	}

	public static int getLastLoginStyle(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getInt(FIELD_LAST_LOGIN_STYLE,0);
	}

	/**
	 * Increments rather than sets: it reads the current count through getOpenTimes and writes that
	 * plus one. The first call stores 1, and a count of 3 becomes 4, so each call adds exactly
	 * one.
	 */
	public static void setOpenTimes(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putInt(FIELD_OPEN_TIMES,getOpenTimes(context)+1);
		editor.apply();
	}

	public static int getOpenTimes(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getInt(FIELD_OPEN_TIMES,0);
	}

	/**
	 * Only ever writes true. getHomeEvaluate stays false until this runs, and no method here
	 * clears it.
	 */
	public static void setHomeEvaluate(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_HOME_EVALUATE,true);
		editor.apply();
	}

	public static boolean getHomeEvaluate(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_HOME_EVALUATE,false);
	}

	public static int getHomeEvaluateTimes(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		// When no threshold is saved, the default comes from the home_evaluate_prompt integer
		// resource, so changing that resource moves the threshold for users who never stored one.
		return sharedPreferences.getInt(FIELD_HOME_EVALUATE_TIMES,context.getResources().getInteger(R.integer.home_evaluate_prompt));
	}

	public static void setHomeEvaluateTimes(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		// Raises the threshold instead of setting it: the current value, saved or taken from the
		// resource default, plus the home_evaluate_add resource. For example, with a prompt of 5
		// and an add of 10, the first call stores 15 and the next stores 25.
		editor.putInt(FIELD_HOME_EVALUATE_TIMES,getHomeEvaluateTimes(context) + context.getResources().getInteger(R.integer.home_evaluate_add));
		editor.apply();
	}


	/**
	 * Holds the country code as a JSON string written by fastjson.
	 */
	private static final String FIELD_COUNTRY_CODE = "country_code";

	public static void setCountryCode(Context context, CountryCode countryCode) {
		// A null argument is ignored and leaves any saved country code in place, so this method
		// cannot clear it.
		if (countryCode == null)
			return;
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		// Serialized with fastjson so that getCountryCode can rebuild the object with
		// JSON.parseObject into the same class.
		editor.putString(FIELD_COUNTRY_CODE,JSON.toJSONString(countryCode));
		editor.apply();
	}

	public static CountryCode getCountryCode(Context context) {
		String value = getSharedPreferences(context).getString(FIELD_COUNTRY_CODE,null);
		// Prefers the saved JSON. When nothing is saved, it returns the result of
		// FBCountryCodeUtil.getCountryCode with a null second argument without storing it, so that
		// call repeats on every read until setCountryCode runs.
		if (value != null)
			return JSON.parseObject(value,CountryCode.class);
		else
			return FBCountryCodeUtil.getCountryCode(context,null);
	}

	public static void setLanguage(Context context,String index){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		// String overload writing the same key as setLanguage(int). Integer.parseInt throws
		// NumberFormatException for null or non-numeric text before anything is written: "2"
		// stores 2, but "en" fails.
		editor.putInt(FIELD_LANGUAGE,Integer.parseInt(index));
		editor.apply();
	}

	/**
	 * 记录Elita语言
	 * @param context 上下文
	 * @param index 语言下标
	 */
	public static void setElitaLanguage(Context context,int index){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		// Kept under its own key, separate from the app language index; getElitaLanguage returns 0
		// when unset.
		editor.putInt(FIELD_ELITA_LANGUAGE,index);
		editor.apply();
	}

	/**
	 * 获取Elita语言
	 * @param context 上下文
	 */
	public static int getElitaLanguage(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getInt(FIELD_ELITA_LANGUAGE,0);
	}

	/**
	 * 获取预警页面标的
	 * @param context 上下文
	 */
	public static String getWarnStock(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		// Returns an empty string rather than null when unset; getChangeData does the same for its
		// key.
		return sharedPreferences.getString(FIELD_ELITA_WARN_STOCK,"");
	}

	/**
	 * 保存预警页面标的
	 * @param context 上下文
	 * @param str 标的数据
	 */
	public static void setWarnStock(Context context,String str){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(FIELD_ELITA_WARN_STOCK,str);
		editor.apply();
	}

	/**
	 * 保存调整数据
	 * @param context 上下文
	 * @param str 数据
	 */
	public static void setChangeData(Context context,String str){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(FIELD_ELITA_CHANGE_DATA,str);
		editor.apply();
	}

	/***
	 * 获取调整数据
	 * @param context context
	 * @return  调整数据
	 */
	public static String getChangeData(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getString(FIELD_ELITA_CHANGE_DATA,"");
	}

	/**
	 * 存储动作声音
	 * @param context context
	 * @param isVoice isVoice
	 */
	public static void setBeeVoice(Context context, boolean isVoice){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		// Both sound flags (this one and the Elita voice below) default to true when read, so they
		// report on until a setter writes false.
		editor.putBoolean(FIELD_BEE_VOICE,isVoice);
		editor.apply();
	}

	/**
	 * 获取存储动作声音
	 * @param context context
	 * @return isVoice
	 */
	public static boolean getBeeVoice(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_BEE_VOICE,true);
	}

	/**
	 * 存储Elita声音
	 * @param context context
	 * @param isVoice isVoice
	 */
	public static void setElitaVoice(Context context, boolean isVoice){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_ELITA_VOICE,isVoice);
		editor.apply();
	}

	/**
	 * 获取Elita声音
	 * @param context context
	 * @return isVoice
	 */
	public static boolean getElitaVoice(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_ELITA_VOICE,true);
	}

	/**
	 * 存储Elita主页引导
	 * @param context context
	 * @param isGuide isGuide
	 */
	public static void setElitaMainGuide(Context context, boolean isGuide){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		// Both guide flags default to true when read and change only when a setter writes false.
		editor.putBoolean(FIELD_ELITA_MAIN_GUIDE,isGuide);
		editor.apply();
	}

	/**
	 * 获取Elita主页引导
	 * @param context context
	 * @return isGuide
	 */
	public static boolean getElitaMainGuide(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_ELITA_MAIN_GUIDE,true);
	}

	/**
	 * 存储Elita预警页面引导
	 * @param context context
	 * @param isGuide isGuide
	 */
	public static void setElitaWarnGuide(Context context, boolean isGuide){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(FIELD_ELITA_WARN_GUIDE,isGuide);
		editor.apply();
	}

	/**
	 * 获取Elita预警页面引导
	 * @param context context
	 * @return isGuide
	 */
	public static boolean getElitaWarnGuide(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getBoolean(FIELD_ELITA_WARN_GUIDE,true);
	}

	/**
	 * 保存资格退款领取工具包状态
	 */
	public static void saveDradetroKitsReceiveState(Context context, boolean state){
		// The receive state defaults to false and the show flag to true. These four methods open
		// the store directly with the same name and mode, so they share the file with the rest.
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(DRADETRO_KITS_RECEIVE_STATE, state);
		editor.apply();
	}

	/**
	 * 获取资格退款领取工具包状态
	 */
	public static boolean getDradetroKitsReceiveState(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(DRADETRO_KITS_RECEIVE_STATE, false);
	}


	public static void setShowDradetroKits(Context context, boolean state) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(SHOW_DRADETRO_KITS, state);
		editor.apply();
	}

	public static boolean getShowDradetroKits(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(SHOW_DRADETRO_KITS, true);
	}

	/**
	 * 获取默认市场
	 * @param context
	 * @return
	 */
	public static int getDefaultMarket(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		// The market is an int defaulting to 0 when unset.
		return sharedPreferences.getInt(FIELD_MARKET, 0);
	}

	/**
	 * 设置默认市场
	 * @param context
	 */
	public static void setDefaultMarket(Context context,int market) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putInt(FIELD_MARKET,market);
		editor.apply();
	}

	/**
	 * 获取是否为港股真实认证
	 * @param context context
	 * @return isAuth
	 */
	public static int getHKRealAuth(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		// The auth state is an int, not a boolean, and defaults to 0; getHKID below defaults to an
		// empty string.
		return sharedPreferences.getInt(HK_REAL_AUTH,0);
	}

	/**
	 * 保存港股认证
	 * @param context context
	 * @param isAuth isAuth
	 */
	public static void setHKRealAuth(Context context,int isAuth){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putInt(HK_REAL_AUTH,isAuth);
		editor.apply();
	}

	/**
	 * 获取香港ID
	 * @param context context
	 * @return hkid
	 */
	public static String getHKID(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getString(HKID,"");
	}

	/**
	 * 保存港股ID
	 * @param context context
	 * @param hkid hkid
	 */
	public static void setHKID(Context context,String hkid){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putString(HKID,hkid);
		editor.apply();
	}

	/**
	 * 获取当前版本号
	 * @param context context
	 * @return appVersion
	 */
	public static int getCacheVersion(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		// Returns 0 when no version is cached, so comparing it with a positive current version
		// reports a difference on the first run.
		return sharedPreferences.getInt(FIELD_APPVERSION,0);
	}

	/**
	 * 保存版本号
	 * @param context context
	 * @param version version
	 */
	public static void setCacheVersion(Context context,int version){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		editor.putInt(FIELD_APPVERSION,version);
		editor.apply();
	}

	/**
	 * 保存名视频会打开链接次数
	 * @param context context
	 * @param version 打开链接次数
	 */
	public static void setJingWangLinkClickNum(Context context,int clickNum){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		Editor editor=sharedPreferences.edit();
		// Stores the count as given. Unlike setOpenTimes, this does not increment, so any counting
		// happens in the caller.
		editor.putInt(FIELD_HOMILYLINKCLICK,clickNum);
		editor.apply();
	}

	/**
	 * 获取名视频会打开链接次数
	 * @param context context
	 * @return 打开链接次数
	 */
	public static int getJingWangLinkClickNum(Context context){
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		return sharedPreferences.getInt(FIELD_HOMILYLINKCLICK,0);
	}


	/**
	 * 记录名视频链接打开时间
	 * @param context
	 */
	public static void saveDradetroLinkOpenTime(Context context,String openTime) {
		SharedPreferences share = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString(FIELD_HOMILYLINKCLICKTIME,openTime);
		editor.apply();
	}

	/**
	 * 获取名视频链接打开时间
	 * @param context
	 */
	public static String getDradetroLinkOpenTime(Context context) {
		SharedPreferences share = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		// Uses the same 2000-01-01 fallback as the account open times.
		return share.getString(FIELD_HOMILYLINKCLICKTIME,"2000-01-01");
	}
}
