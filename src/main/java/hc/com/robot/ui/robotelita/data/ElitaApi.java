/*
 * Turns the chat backend's JSON answers into typed chat-row models for a list UI, and delivers
 * them through one of two registered callbacks. getAnswer handles a live question and reports one
 * model at a time to callBack. getHistoryData handles one stored question/answer record: it first
 * builds an ask row in mAskModel, then reports two-row lists [ask, answer] to hcallBack. Both
 * switch on answerType into per-type builders that share an isHistory flag; these builders check
 * Auth permission strings (only "1" grants), parse the content JSON and format numbers to three
 * decimals, and some query the quote server on a worker thread before reporting. Callers must
 * register the callbacks with execute or executeHistory before issuing requests, because responses
 * invoke them directly.
 */
package hc.com.robot.ui.robotelita.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obranor.android.lib.favorite.modal.Favorite;
import com.obranor.android.lib.favorite.service.FavoriteService;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.StockTick;
import com.ixvino.android.common.model.Stock;
import com.ixvino.android.common.model.Trend;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.elita.ElitaDataManager;
import hc.com.robot.ui.robotelita.holder.ChatAskHolder;
import hc.com.robot.ui.robotelita.holder.ChatConditionHolder;
import hc.com.robot.ui.robotelita.holder.ChatErrorHolder;
import hc.com.robot.ui.robotelita.holder.ChatFenShiHolder;
import hc.com.robot.ui.robotelita.holder.ChatFundsHolder;
import hc.com.robot.ui.robotelita.holder.ChatHoldHolder;
import hc.com.robot.ui.robotelita.holder.ChatIronHolder;
import hc.com.robot.ui.robotelita.holder.ChatJokeHolder;
import hc.com.robot.ui.robotelita.holder.ChatLhbHolder;
import hc.com.robot.ui.robotelita.holder.ChatMirageHolder;
import hc.com.robot.ui.robotelita.holder.ChatNewsHolder;
import hc.com.robot.ui.robotelita.holder.ChatNoneHolder;
import hc.com.robot.ui.robotelita.holder.ChatPredictHolder;
import hc.com.robot.ui.robotelita.holder.ChatQtzHolder;
import hc.com.robot.ui.robotelita.holder.ChatRecommendHolder;
import hc.com.robot.ui.robotelita.holder.ChatSelfHolder;
import hc.com.robot.ui.robotelita.holder.ChatTeacherHolder;
import hc.com.robot.ui.robotelita.holder.ChatTeacherListHolder;
import hc.com.robot.ui.robotelita.holder.ChatVideoHolder;
import hc.com.robot.ui.robotelita.model.Auth;
import hc.com.robot.ui.robotelita.model.chat.ChatAskModel;
import hc.com.robot.ui.robotelita.model.chat.ChatConditionModel;
import hc.com.robot.ui.robotelita.model.chat.ChatErrorModel;
import hc.com.robot.ui.robotelita.model.chat.ChatFenShiModel;
import hc.com.robot.ui.robotelita.model.chat.ChatFundsModel;
import hc.com.robot.ui.robotelita.model.chat.ChatHoldModel;
import hc.com.robot.ui.robotelita.model.chat.ChatIronModel;
import hc.com.robot.ui.robotelita.model.chat.ChatJokeModel;
import hc.com.robot.ui.robotelita.model.chat.ChatLhbModel;
import hc.com.robot.ui.robotelita.model.chat.ChatMirageModel;
import hc.com.robot.ui.robotelita.model.chat.ChatNewsModel;
import hc.com.robot.ui.robotelita.model.chat.ChatNoneModel;
import hc.com.robot.ui.robotelita.model.chat.ChatPredictModel;
import hc.com.robot.ui.robotelita.model.chat.ChatQtzModel;
import hc.com.robot.ui.robotelita.model.chat.ChatRecommendModel;
import hc.com.robot.ui.robotelita.model.chat.ChatSelfModel;
import hc.com.robot.ui.robotelita.model.chat.ChatTeacherListModel;
import hc.com.robot.ui.robotelita.model.chat.ChatTeacherModel;
import hc.com.robot.ui.robotelita.model.chat.ChatVideoModel;
import hc.com.robot.util.RobotLogUtil;
import hc.com.robot.util.SpeechUtils;
import hc.com.server.config.ConfigService;
import hc.com.server.util.DESPlusUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class ElitaApi {

    /**
     * The one shared instance, created by the first getInstance call; the Context passed to later
     * calls is ignored.
     */
    private static ElitaApi mInstance;
    /**
     * Context from the first getInstance call. It is used for string resources, ConfigService
     * settings and every Server.getInstance lookup.
     */
    private Context context;
    /**
     * Receives live results: onSuccess(model) once per answer, or onError(message) or
     * onError(message, type), where type 1 marks a missing feature permission and type 2 a missing
     * quote permission.
     */
    ElitaCallBack callBack;
    /**
     * Receives history results, each a List of two rows (mAskModel then the answer or error row),
     * or onError with a message string.
     */
    ElitaHistoryCallBack hcallBack;
    /**
     * Market set through serverName. Only getChatFundsModel reads it, for findByMarket; it stays 0
     * until serverName is called.
     */
    private short marketType;
    /**
     * Ask row for the history record being processed, replaced on every history response. Each
     * history list is assembled from it when its builder reports, which for quote-backed types
     * happens later on a worker thread.
     */
    ChatAskModel mAskModel;
    private ElitaApi(Context context) {
        this.context = context;
    }
    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ElitaApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ElitaApi(context);
        }
        return mInstance;
    }

    /**
     * Only stores the callback; it has to be set before getAnswer or getChatRecommendModel deliver
     * a response.
     */
    public void execute(ElitaCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only stores the history callback; it has to be set before getHistoryData delivers a
     * response.
     */
    public void executeHistory(ElitaHistoryCallBack callBack) {
        this.hcallBack = callBack;
    }

    /**
     * Sends one question and reports the answer asynchronously through callBack. Code 200
     * dispatches on answerType, code 400 treats data as a description of the missing answer, and
     * any other code reports the server message. Returns the singleton so calls can be chained;
     * the result is not ready on return.
     */
    public ElitaApi getAnswer(String q, final String mFrom, final String mType, final String mLan, final String mJwCode, final Auth authModel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", mFrom);
        params.put("jwcode", mJwCode);
        params.put("language", mLan);
        params.put("market", mType);
        params.put("question", q);
        // Locale.toString gives language and country joined by an underscore, for example "en_US".
        params.put("locale", Locale.getDefault().toString());
        // The network call is asynchronous; the parsed result or transport failure arrives in
        // onNext or onError below.
        ElitaDataManager.getInstance().getAnswer(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String result) {
                RobotLogUtil.logE("答案result=" + result);
                try {
                    // A null or malformed body, or a 200 response without a data object, throws
                    // here or below and lands in the catch, which reports all_no_data.
                    JSONObject pject = JSON.parseObject(result);
                    int code = pject.getIntValue("code");
                    String message = pject.getString("message");
                    JSONObject data = pject.getJSONObject("data");
                    if (code == 200) {

                        // getIntValue yields 0 when answerType is absent, so such answers, like
                        // type 13 or any unknown value, take the default branch.
                        int answerType = data.getIntValue("answerType");
                        String content = data.getString("content");
                        switch (answerType) {
                            // Type 1 produces no callback at all, so the caller receives neither
                            // success nor error for it.
                            case 1://语音播报
                                //暂无此类型

                                break;
                            case 2://返回分时数据
                                // hqqx is the quote permission; without it getChatFenshiModel
                                // reports a type 2 error instead of querying the server.
                                getChatFenshiModel(content, getPermission(authModel.getHqqx()), false);
                                break;
                            case 3://视屏播报
                                getChatVideoModel(content, false);
                                break;
                            case 4://综合新闻
                                getChatNewsHolder(content, false);
                                break;
                            case 5://行情数据
                                getChatFundsModel(content, false);
                                break;
                            //委托条件单
                            case 6:
                                // The first flag is the order permission (dhfqx), the second the
                                // quote permission (hqqx); the builder checks quote first.
                                getChatConditionModel(content, getPermission(authModel.getDhfqx()), getPermission(authModel.getHqqx()), false);
                                break;
                            //基金预测
                            case 7://基金预测
                                getChatPredictModel(content, false);
                                break;
                            //持仓比例
                            case 8:
                                getChatHoldModel(content, false);
                                break;
                            //笑话
                            case 9:
                                // For jokes the language comes from data rather than from inside
                                // content, and is later used for speech.
                                String language = data.getString("language");
                                getChatJokeModel(content, language, false);
                                break;
                            //自选股
                            case 10:
                                // The self-stock answer ignores content and rebuilds the list from
                                // the request's own market and jwcode.
                                getChatSelfModel(mType, mJwCode, false);
                                break;
                            //问答
                            case 11:
                                getChatTeacherModel(content, false);
                                break;
                            //问答列表
                            case 12:
                                getChatTeacherListModel(content, false);
                                break;

                            case 14://强弱榜
                                getChatQtzModel(content, authModel, false);
                                break;
                            case 15://龙虎榜
                                getChatLhbModel(content, authModel, false);
                                break;
                            //海眼
                            case 16:
                                getChatHyModel(content, authModel, false);
                                break;
                            //铁牌定编
                            case 17:
                                getChatTpModel(content, authModel, false);
                                break;
                            default:
                                //所有无数据时都返回的统一提示错误数据类型。
                                String changeData = ConfigService.getChangeData(context);
                                getChatNoneTypeModel(changeData);
                                break;
                        }
                    } else if (code == 400) {//无数据时返回的data中为各种类型的说明。
                        // In the 400 case data's content field is itself JSON text, parsed into
                        // ChatNoneModel by getChatNoneModel, with wttype attached from the outer
                        // object.
                        String language = data.getString("content");
                        String wttype = data.getString("wttype");
                        getChatNoneModel(language, wttype);
                    } else {
                        //code不等于后台返回的200和400时返回
                        callBack.onError(message);
                    }
                } catch (Exception e) {
                    // Catches exceptions raised synchronously while parsing or building;
                    // exceptions thrown later on a builder's worker thread do not reach this
                    // catch.
                    callBack.onError(context.getString(R.string.all_no_data));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure is logged and reported to callBack.
                RobotLogUtil.logE("答案onError");
                // Transport failures use elita_chat_error, distinct from the all_no_data message
                // used for unusable responses.
                callBack.onError(context.getString(R.string.elita_chat_error));
            }
        });
        return mInstance;
    }
    /**
     * Loads one stored history record and reports it through hcallBack. Only the first element of
     * the data array is used; an ask row is built from its question and asktime, then the same
     * answerType switch runs with isHistory true so each builder returns [ask, answer].
     */
    public ElitaApi getHistoryData(final String qType, final String mJwCode, final String mServerType, final String mType, final String mLan, final Auth authModel) {
        ElitaDataManager.getInstance().getHistoryData(qType, mJwCode, mServerType, mType, mLan).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String result) {
                RobotLogUtil.logE("下拉刷新  result=" + result);
                try {
                    JSONObject pject = JSON.parseObject(result);
                    int code = pject.getIntValue("code");
                    String message = pject.getString("message");
                    JSONArray dataarr = pject.getJSONArray("data");
                    // A missing or empty array is reported before code is looked at, so any
                    // response without records yields all_no_data.
                    if (dataarr == null || dataarr.size() == 0) {
                        hcallBack.onError(context.getString(R.string.all_no_data));
                        return;
                    }
                    // Only index 0 is read; a non-object element raises ClassCastException, which
                    // the catch reports as all_no_data.
                    JSONObject data = (JSONObject) dataarr.get(0);
                    if (code == 200 && data != null) {
                        int answerType = data.getIntValue("answerType");
                        String content = data.getString("content");
                        String asktime = data.getString("asktime");
                        String question = data.getString("question");
                        // The ask row must exist before the switch, because every history builder
                        // prepends mAskModel to its result list.
                        mAskModel = new ChatAskModel();
                        mAskModel.setText(question);
                        mAskModel.setAsktime(asktime);
                        mAskModel.setShowtime(true);
                        mAskModel.setResLayoutId(ChatAskHolder.ID);
                        switch (answerType) {
                            // As in getAnswer, type 1 produces no callback, here to hcallBack.
                            case 1://语音播报
                                //暂无此类型
                                break;
                            case 2://返回分时数据
                                //答案里的是代码，需要查询缓存获得code保存至model中
                                getChatFenshiModel(content, getPermission(authModel.getHqqx()), true);
                                break;
                            case 3://视屏播报
                                getChatVideoModel(content, true);
                                break;
                            case 4://综合新闻
                                getChatNewsHolder(content, true);
                                break;
                            case 5://行情数据
                                getChatFundsModel(content, true);
                                break;
                            //委托条件单
                            case 6:
                                getChatConditionModel(content, getPermission(authModel.getDhfqx()), getPermission(authModel.getHqqx()), true);
                                break;
                            case 7://基金预测
                                getChatPredictModel(content, true);
                                break;
                            //持仓比例
                            case 8:
                                getChatHoldModel(content, true);
                                break;
                            //笑话
                            case 9:
                                String language = data.getString("language");
                                getChatJokeModel(content, language, true);
                                break;
                            //自选股
                            case 10:
                                getChatSelfModel(mType, mJwCode, true);
                                break;
                            //问答
                            case 11:
                                getChatTeacherModel(content, true);
                                break;
                            //问答列表
                            case 12:
                                getChatTeacherListModel(content, true);
                                break;
                            //强弱榜
                            case 14:
                                getChatQtzModel(content, authModel, true);
                                break;
                            //龙虎榜
                            case 15:
                                getChatLhbModel(content, authModel, true);
                                break;
                            case 16:
                                getChatHyModel(content, authModel, true);
                                break;
                            //铁牌定编
                            case 17:
                                getChatTpModel(content, authModel, true);
                                break;
                            default:
                                //所有无数据时都返回的统一提示错误数据类型。
                                String changeData = ConfigService.getChangeData(context);
                                // getChatNoneTypeModel always reports through callBack, so in
                                // history mode this row goes to the live callback without the ask
                                // row.
                                getChatNoneTypeModel(changeData);
                                break;
                        }
                    } else {
                        // Reached for any code other than 200, and also if the first element is
                        // null.
                        hcallBack.onError(context.getString(R.string.all_no_data));
                    }
                } catch (Exception e) {
                    hcallBack.onError(context.getString(R.string.all_no_data));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures on history loading are reported, as in getAnswer.
                hcallBack.onError(context.getString(R.string.elita_chat_error));
            }
        });
        return mInstance;
    }
    /**
     * Fetches suggested questions and reports a single ChatRecommendModel through callBack.
     * Non-200 codes give all_no_data; the parsing here has no surrounding try/catch.
     */
    public ElitaApi getChatRecommendModel(final String qType, final String mJwCode, final String mLan) {
        ElitaDataManager.getInstance().getChatRecommendModel(qType, mJwCode, mLan).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String result) {
                JSONObject pject = JSON.parseObject(result);
                int code = pject.getIntValue("code");
                String message = pject.getString("message");
                if (code == 200) {
                    // data is read as raw text and parsed as a string array, so ["a","b"] becomes
                    // a two-entry list.
                    String dataArr = pject.getString("data");
                    List<String> listData = JSON.parseArray(dataArr, String.class);
                    ChatRecommendModel model = new ChatRecommendModel();
                    model.setListdata(listData);
                    model.setResLayoutId(ChatRecommendHolder.ID);
                    callBack.onSuccess(model);
                } else {
                    callBack.onError(context.getString(R.string.all_no_data));
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(context.getString(R.string.elita_chat_error));
            }
        });
        return mInstance;
    }
    /**
     * Stores the market used by later funds lookups and returns the singleton for chaining.
     */
    public ElitaApi serverName(short type) {
        this.marketType = type;
        return mInstance;
    }


    /**
     * 无数据时调用
     *
     * @param content
     */

    private void getChatNoneModel(String content, String wttype) {
        // content must be JSON object text; the model's remaining fields come straight from it.
        ChatNoneModel model = JSON.parseObject(content, ChatNoneModel.class);
        model.setWttype(wttype);
        model.setResLayoutId(ChatNoneHolder.ID);
        callBack.onSuccess(model);
    }

    /**
     * 错误类型
     */
    private void getChatNoneTypeModel(String content) {
        // content must be a JSON array of strings; each becomes one entry of the row's list and
        // wttype is fixed at "1".
        ChatNoneModel model = new ChatNoneModel();
        List<String> listProv = JSON.parseArray(content, String.class);
        model.setListdata(listProv);
        model.setWttype("1");
        model.setResLayoutId(ChatNoneHolder.ID);
        callBack.onSuccess(model);
    }

    /**
     * 分时 查询@code
     *
     * @param content
     */
    private void getChatFenshiModel(String content, boolean hasQuote, final boolean isHistory) {
        // Without quote permission nothing is parsed: history gets an error row of type 2, a live
        // answer gets onError with type 2.
        if (!hasQuote) {//无权限
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_no_quote));
                errModel.setErrorType(2);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {

                callBack.onError(context.getString(R.string.elita_no_quote), 2);
            }
            return;
        }
        // content supplies the stock code and type used for the server lookup below.
        final ChatFenShiModel model = JSON.parseObject(content, ChatFenShiModel.class);
        model.setResLayoutId(ChatFenShiHolder.ID);
        //获取@code
        if (!Server.getInstance(context).isConnected()) {
            if (!isHistory) {

                callBack.onError(context.getString(R.string.elita_no_socket));
            } else {
                hcallBack.onError(context.getString(R.string.elita_no_socket));
            }
            return;
        }
        // Each call creates its own single-thread executor, so the lookup and trend request run
        // off the caller's thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            // Resolves the stock from code and type; its type is later copied into the model.
            final Stock search = Server.getInstance(context).find(model.getStockCode(), model.getStockType());
            Server.getInstance(context).getTrend(search, false, new QuoteListener.TrendListener() {
                // Counts trend callbacks so only the first one fills and reports the model; with
                // time already 1, later pushes are ignored and the row is reported once.
                private int time;
                @Override
                public void onTrend(Trend quote) {
                    if (time == 0) {
                        time += 1;
                        try {
                            // The price is the raw close value turned into text by concatenation,
                            // while rate and rise go through the three-decimal getFormat.
                            model.setPrice(quote.info.close + "");
                            model.setStockType(search.getType());
                            model.setPreClose(quote.info.preClose);
                            model.setRaise(getFormat(quote.info.getRate()));
                            model.setRise(getFormat(quote.info.getRise()));
                            model.setFenshiData(quote);
                            if (!isHistory)
                                callBack.onSuccess(model);
                            else {
                                List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
                                mlist.add(mAskModel);
                                mlist.add(model);
                                hcallBack.onSuccess(mlist);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onTick(List<StockTick> tick) {
                }
            });
        });
    }

    /**
     * 行情
     *
     * @param content
     */
    private void getChatFundsModel(String content, final boolean isHistory) {
        // Parses the funds row, checks the connection, then on a new thread resolves the stock in
        // marketType and fills price, rate and rise from the first quote entry before reporting.
        final ChatFundsModel model = JSON.parseObject(content, ChatFundsModel.class);
        model.setResLayoutId(ChatFundsHolder.ID);
        final Server instance = Server.getInstance(context);
        if (!instance.isConnected()) {
            if (!isHistory) {
                callBack.onError(context.getString(R.string.elita_no_socket));
            } else {
                hcallBack.onError(context.getString(R.string.elita_no_socket));
            }
            return;
        }

        new Thread(() -> {
            // Lookup uses the market stored by serverName, not a type from content.
            Stock stock = instance.findByMarket(model.getStockCode(), marketType);
            instance.listData(stock, (list, flag) -> {
                try {
                    // Only the first list entry is used; an empty list throws
                    // IndexOutOfBoundsException and is reported as no data.
                    model.setPrice(getFormat(list.get(0).getStockInfo().close));
                    model.setRaise(getFormat(list.get(0).getStockInfo().getRate()));
                    model.setRise(getFormat(list.get(0).getStockInfo().getRise()));
                    if (!isHistory)
                        callBack.onSuccess(model);
                    else {
                        List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
                        mlist.add(mAskModel);
                        mlist.add(model);
                        hcallBack.onSuccess(mlist);
                    }
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    // Either a null quote or an empty list reaches reportNoData, so the caller
                    // sees all_no_data instead of silence.
                    reportNoData(isHistory);
                }
            });
        }).start();
    }

    /**
     * 视频播报
     *
     * @param content
     */
    private void getChatVideoModel(String content, final boolean isHistory) {
        // Video rows need no server data; the parsed content is reported as is.
        ChatVideoModel model = JSON.parseObject(content, ChatVideoModel.class);
        model.setResLayoutId(ChatVideoHolder.ID);
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }


    /**
     * 全面资讯
     */
    private void getChatNewsHolder(String content, final boolean isHistory) {
        // News rows are likewise reported straight from the parsed content.
        ChatNewsModel model = JSON.parseObject(content, ChatNewsModel.class);
        model.setResLayoutId(ChatNewsHolder.ID);
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * 委托条件单
     */
    private void getChatConditionModel(String content, boolean hasDingdanPermission, boolean mQuotePermision, final boolean isHistory) {
        RobotLogUtil.logE("getChatConditionModel=" + hasDingdanPermission + ",mQuotePermision=" + mQuotePermision);
        //无行情权限，提示行情无权限
        if (!mQuotePermision) {
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_no_quote));
                errModel.setErrorType(2);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {
                callBack.onError(context.getString(R.string.elita_no_quote), 2);
            }
            return;
        }
        //无订单权限，提示订单无权限
        if (!hasDingdanPermission) {
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_no_robotBee));
                errModel.setErrorType(1);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {
                callBack.onError(context.getString(R.string.elita_no_robotBee), 1);
            }
            return;
        }

        ChatConditionModel model = JSON.parseObject(content, ChatConditionModel.class);
        model.setResLayoutId(ChatConditionHolder.ID);
        // The loop needs listdata in content; each entry's string values are rewritten in place.
        List<ChatConditionModel.ListData> listData = model.getListdata();
        for (int i = 0; i < listData.size(); i++) {
            ChatConditionModel.ListData mData = listData.get(i);
            // A numeric string becomes three decimals, e.g. "12.5" becomes "12.500"; non-numeric
            // text throws NumberFormatException, which getAnswer or getHistoryData catch as
            // all_no_data.
            mData.setBuyprice(getFormat(Double.valueOf(mData.getBuyprice())));
            // rate arrives as a fraction and is shown times 100, e.g. "0.25" becomes 25.0 and then
            // "25.000".
            mData.setRate(getFormat(Double.valueOf(mData.getRate())*100));
        }
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }


    /**
     * 强弱榜
     */
    private void getChatQtzModel(String content, Auth authModel, final boolean isHistory) {
        //无行情权限，提示行情无权限
        if (!getPermission(authModel.getHqqx())) {
            // Same quote-permission error route as the other builders: error row in history,
            // onError with type 2 when live.
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_no_quote));
                errModel.setErrorType(2);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {
                callBack.onError(context.getString(R.string.elita_no_quote), 2);
            }
            return;
        }
        //无权限，提示无权限
        if (!getPermission(authModel.getQtzqx())) {
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_no_robotQtz));
                errModel.setErrorType(1);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {
                callBack.onError(context.getString(R.string.elita_no_robotQtz), 1);
            }
            return;
        }
        ChatQtzModel model = JSON.parseObject(content, ChatQtzModel.class);
        model.setResLayoutId(ChatQtzHolder.ID);
        // The flag is set to 0 on every model built here before it reaches its holder.
        model.setIsQtzOrTp(0);
        List<ChatQtzModel.ListData> listData = model.getListdata();
        for (int i = 0; i < listData.size(); i++) {
            ChatQtzModel.ListData mData = listData.get(i);
            mData.setBuyprice(getFormat(Double.valueOf(mData.getBuyprice())));
            // accumulated is scaled by 100 like rate in the condition builder, e.g. "0.125" gives
            // "12.500".
            mData.setAccumulated(getFormat(Double.valueOf(mData.getAccumulated())*100));
        }
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * 龙虎榜
     */
    private void getChatLhbModel(String content, Auth authModel, final boolean isHistory) {
        //无行情权限，提示行情无权限
        if (!getPermission(authModel.getHqqx())) {
            // Only quote permission is checked before parsing; the per-list permissions below
            // depend on ZbType from the content.
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_no_quote));
                errModel.setErrorType(2);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {
                callBack.onError(context.getString(R.string.elita_no_quote), 2);
            }
            return;
        }

        ChatLhbModel model = JSON.parseObject(content, ChatLhbModel.class);
        model.setResLayoutId(ChatLhbHolder.ID);
        List<ChatLhbModel.ListData> listData = model.getListdata();
        for (int i = 0; i < listData.size(); i++) {
            ChatLhbModel.ListData mData = listData.get(i);
            // Prices are reformatted to three decimals before the permission check, so bad numbers
            // fail even for users who would be refused.
            mData.setPrice(getFormat(Double.valueOf(mData.getPrice())));
        }
        String ZbType = model.getZbType();
        // ZbType picks the Auth field that must equal "1": "1" or "2" use lhbndxsqx, "3" or "4"
        // use lhbdnyxqx, "5" or "6" use lhbjnsfqx. Any other value, including null, skips these
        // checks and the row is shown. For example, ZbType "4" with lhbdnyxqx "0" reports the dnyx
        // message with type 1 and returns.
        if ("1".equals(ZbType) || "2".equals(ZbType)) {
            if (!"1".equals(authModel.getLhbndxsqx())) {
                showLhbError(isHistory, context.getString(R.string.elita_no_robotLhb_ndxs));
                return;
            }
        } else if ("3".equals(ZbType) || "4".equals(ZbType)) {
            if (!"1".equals(authModel.getLhbdnyxqx())) {
                showLhbError(isHistory, context.getString(R.string.elita_no_robotLhb_dnyx));
                return;
            }
        } else if ("5".equals(ZbType) || "6".equals(ZbType)) {
            if (!"1".equals(authModel.getLhbjnsfqx())) {
                showLhbError(isHistory, context.getString(R.string.elita_no_robotLhb_jnsf));
                return;
            }
        }
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * Always three decimal places with at least one integer digit, e.g. 3.14159 gives "3.142", 0.5
     * gives "0.500" and -1 gives "-1.000". DecimalFormat rounds half-even and takes its separators
     * from the default locale, so some locales print a comma.
     */
    final String getFormat(Double d) {
        DecimalFormat df = new DecimalFormat("0.000");
        return df.format(d);
    }


    /**
     * 海眼
     */
    private void getChatHyModel(String content, Auth authModel,final boolean isHistory) {
        //无行情权限，提示行情无权限
        if (!getPermission(authModel.getHqqx())) {
            // Quote permission is checked first with the shared type 2 error route.
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_no_quote));
                errModel.setErrorType(2);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {
                callBack.onError(context.getString(R.string.elita_no_quote), 2);
            }
            return;
        }

        ChatMirageModel model = JSON.parseObject(content, ChatMirageModel.class);
        model.setResLayoutId(ChatMirageHolder.ID);
        // Prices are formatted before the hyqx check below, so a malformed price ends in
        // all_no_data rather than the permission message.
        List<ChatMirageModel.ListData> listData = model.getListdata();
        for (int i = 0; i < listData.size(); i++) {
            ChatMirageModel.ListData mData = listData.get(i);
            mData.setPrice(getFormat(Double.valueOf(mData.getPrice())));
        }

        // hyqx must be exactly "1"; otherwise the type 1 route in showLhbError reports
        // elita_warn_no_robotHy.
        if(!"1".equals(authModel.getHyqx())){
            showLhbError(isHistory, context.getString(R.string.elita_warn_no_robotHy));
            return;
        }

        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * 铁牌定编
     */
    private void getChatTpModel(String content, Auth authModel, final boolean isHistory) {
        //无行情权限，提示行情无权限
        if (!getPermission(authModel.getHqqx())) {
            // Quote permission first, then tpqx; the two gates mirror getChatQtzModel with their
            // own message strings.
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_no_quote));
                errModel.setErrorType(2);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {
                callBack.onError(context.getString(R.string.elita_no_quote), 2);
            }
            return;
        }
        //无权限，提示无权限
        if (!getPermission(authModel.getTpqx())) {
            // Missing tpqx gives a type 1 error with the elita_warn_no_robotTp text.
            if (isHistory) {
                List<RecyclerBaseModel> m = new ArrayList<>();
                ChatErrorModel errModel = new ChatErrorModel();
                errModel.setResLayoutId(ChatErrorHolder.ID);
                errModel.setText(context.getString(R.string.elita_warn_no_robotTp));
                errModel.setErrorType(1);
                m.add(mAskModel);
                m.add(errModel);
                hcallBack.onSuccess(m);
            } else {
                callBack.onError(context.getString(R.string.elita_warn_no_robotTp), 1);
            }
            return;
        }
        ChatIronModel model = JSON.parseObject(content, ChatIronModel.class);
        model.setResLayoutId(ChatIronHolder.ID);
        List<ChatIronModel.ListData> listData = model.getListdata();
        for (int i = 0; i < listData.size(); i++) {
            ChatIronModel.ListData mData = listData.get(i);
            mData.setBuyprice(getFormat(Double.valueOf(mData.getBuyprice())));
            // buyprice and accumulated get the same treatment as in getChatQtzModel: three
            // decimals, with accumulated scaled by 100.
            mData.setAccumulated(getFormat(Double.valueOf(mData.getAccumulated())*100));
        }
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * Shared refusal route for getChatLhbModel and getChatHyModel: history gets [ask, error row]
     * and live gets onError, always with type 1.
     */
    private void showLhbError(boolean isHistory, String message) {
        if (isHistory) {
            List<RecyclerBaseModel> m = new ArrayList<>();
            ChatErrorModel errModel = new ChatErrorModel();
            errModel.setResLayoutId(ChatErrorHolder.ID);
            errModel.setText(message);
            errModel.setErrorType(1);
            m.add(mAskModel);
            m.add(errModel);
            hcallBack.onSuccess(m);
        } else {
            callBack.onError(message, 1);
        }
    }

    /**
     * 基金预测
     */
    private void getChatPredictModel(String content, final boolean isHistory) {
        // Prediction rows are reported straight from the parsed content.
        ChatPredictModel model = JSON.parseObject(content, ChatPredictModel.class);
        model.setResLayoutId(ChatPredictHolder.ID);
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * 持仓比例
     */
    private void getChatHoldModel(String content, final boolean isHistory) {
        // Works like getChatFundsModel, except the stock is resolved from the code and the stock
        // type in content rather than from marketType.
        final ChatHoldModel model = JSON.parseObject(content, ChatHoldModel.class);
        model.setResLayoutId(ChatHoldHolder.ID);
        final Server instance = Server.getInstance(context);
        // Connection is checked before the thread starts; when it is down the no_socket error goes
        // to the callback matching the mode.
        if (!instance.isConnected()) {
            if (!isHistory) {
                callBack.onError(context.getString(R.string.elita_no_socket));
            } else {
                hcallBack.onError(context.getString(R.string.elita_no_socket));
            }
            return;
        }
        new Thread(() -> {
            Stock stock;
            try {
                // stockType arrives as text; non-numeric values, or numbers outside -32768 to
                // 32767, throw NumberFormatException and are reported as no data.
                stock = Server.getInstance(context).find(model.getStockCode(), Short.parseShort(model.getStockType()));
            } catch (NumberFormatException e) {
                reportNoData(isHistory);
                return;
            }
            instance.listData(stock, (list, flag) -> {
                try {
                    // Price, rate and rise come from the first quote entry; a null or empty result
                    // returns early through reportNoData, so success is never reported
                    // half-filled.
                    model.setPrice(getFormat(list.get(0).getStockInfo().close));
                    model.setRaise(getFormat(list.get(0).getStockInfo().getRate()));
                    model.setRise(getFormat(list.get(0).getStockInfo().getRise()));
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    reportNoData(isHistory);
                    return;
                }
                if (!isHistory)
                    callBack.onSuccess(model);
                else {
                    List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
                    mlist.add(mAskModel);
                    mlist.add(model);
                    hcallBack.onSuccess(mlist);
                }
            });
        }).start();

    }

    /**
     * 笑话
     */
    private void getChatJokeModel(String content, String language, final boolean isHistory) {

        // The joke row is built from the content string directly, without JSON parsing.
        ChatJokeModel model = new ChatJokeModel();
        model.setContent(content);
        model.setLanguage(language);
        model.setResLayoutId(ChatJokeHolder.ID);
        //是否播放声音
        if (ConfigService.getElitaVoice(context)) {
            SpeechUtils.speakText(language, content, context);
        }
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * 问答列表
     */
    private void getChatTeacherListModel(String content, final boolean isHistory) {

        // Question list rows are reported straight from the parsed content.
        ChatTeacherListModel model = JSON.parseObject(content, ChatTeacherListModel.class);
        model.setResLayoutId(ChatTeacherListHolder.ID);
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * 问答
     */
    private void getChatTeacherModel(String content, final boolean isHistory) {
        // Single question rows are reported straight from the parsed content.
        ChatTeacherModel model = JSON.parseObject(content, ChatTeacherModel.class);
        model.setResLayoutId(ChatTeacherHolder.ID);
        if (!isHistory)
            callBack.onSuccess(model);
        else {
            List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
            mlist.add(mAskModel);
            mlist.add(model);
            hcallBack.onSuccess(mlist);
        }
    }

    /**
     * 自选股
     */
    private void getChatSelfModel(String mType, String mJwCode, final boolean isHistory) {
        // Builds the self-stock row from local favorites and live quotes rather than from answer
        // content.
        final ChatSelfModel model = new ChatSelfModel();
        model.setResLayoutId(ChatSelfHolder.ID);
        // jwcode is decrypted before the favorites lookup; reassigning the parameter does not
        // affect the caller's value.
        mJwCode = DESPlusUtil.decryptString(mJwCode);
        List<Favorite> favorites = FavoriteService.getInstance().getFavorites(mType, mJwCode, 5);
        List<Stock> mListSelfSocket = new ArrayList<Stock>();
        for (Favorite f : favorites) {
            // Each favorite becomes a bare Stock whose stock code serves as both code and inner
            // code, with its type copied.
            Stock stock = new Stock();
            stock.setCode(f.getStockCode());
            stock.setInnerCode(f.getStockCode());
            stock.setType(f.getStockType());
            mListSelfSocket.add(stock);
        }
        Server instance = Server.getInstance(context);
        // Favorites are read before the connection check, so they are read even when the request
        // then fails with no_socket.
        if (!instance.isConnected()) {
            if (!isHistory) {
                callBack.onError(context.getString(R.string.elita_no_socket));
            } else {
                hcallBack.onError(context.getString(R.string.elita_no_socket));
            }
            return;
        }
        // Quotes are requested in the server's current market type, and the returned list is
        // stored unchanged on the model before reporting.
        Server.getInstance(context).listData(mListSelfSocket, Server.getInstance(context).getCurrentMarketType(), false, (list, flag) -> {
            model.setZxList(list);
            if (!isHistory)
                callBack.onSuccess(model);
            else {
                List<RecyclerBaseModel> mlist = new ArrayList<RecyclerBaseModel>();
                mlist.add(mAskModel);
                mlist.add(model);
                hcallBack.onSuccess(mlist);
            }
        });
    }

    /**
     * Routes all_no_data to the callback matching the mode, used when a quote lookup yields
     * nothing usable.
     */
    private void reportNoData(boolean isHistory) {
        if (!isHistory) {
            callBack.onError(context.getString(R.string.all_no_data));
        } else {
            hcallBack.onError(context.getString(R.string.all_no_data));
        }
    }

    /**
     * 判断是否有该权限
     */
    private boolean getPermission(String mAsk) {
        // Only the exact string "1" grants; null, "0" and padded values such as " 1" all deny.
        return "1".equals(mAsk);
    }
}
