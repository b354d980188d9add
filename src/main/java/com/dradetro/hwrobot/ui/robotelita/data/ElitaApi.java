/*
 * Sends chat questions and history requests through the Elita data manager, reads the JSON reply
 * envelope (code, message, data), and switches on answerType to a private builder that turns the
 * reply content into a chat view model tagged with its holder layout id. Builders first check the
 * "1" flags in Auth. Answers that carry quotes get price, rate and rise from the quote Server on a
 * background thread. Live answers go to callBack as one model. History answers go to hcallBack as
 * a two-item list, the ask model then the answer, so getHistoryData must set mAskModel before
 * dispatching. Callers register receivers with execute and executeHistory, and set the funds
 * market with serverName.
 */
package com.dradetro.hwrobot.ui.robotelita.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import hc.com.server.config.ConfigService;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.elita.ElitaDataManager;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatAskHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatConditionHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatErrorHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatFenShiHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatFundsHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatHoldHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatIronHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatJokeHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatLhbHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatMirageHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatNewsHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatNoneHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatPredictHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatQtzHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatRecommendHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatSelfHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatTeacherHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatTeacherListHolder;
import com.dradetro.hwrobot.ui.robotelita.holder.ChatVideoHolder;
import com.dradetro.hwrobot.ui.robotelita.model.Auth;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatAskModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatConditionModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatErrorModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatFenShiModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatFundsModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatHoldModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatIronModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatJokeModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatLhbModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatMirageModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatNewsModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatNoneModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatPredictModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatQtzModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatRecommendModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatSelfModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatTeacherListModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatTeacherModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatVideoModel;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.util.SpeechUtils;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.util.StockMap;
import com.shuyu.common.model.RecyclerBaseModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class ElitaApi {
    /**
     * Created once by getInstance and then returned by every request method, so chained calls such
     * as getAnswer(...).execute(cb) all act on this one object.
     */
    private static ElitaApi mInstance;
    /**
     * Receiver for live answers, set by execute and replaced on each call, so only the most
     * recently registered receiver gets replies. Every non-history path reads it at delivery time.
     */
    private ElitaCallBack callBack;
    /**
     * Receiver for history answers, set by executeHistory. History paths deliver either a two-item
     * list or an error string through it.
     */
    private ElitaHistoryCallBack hcallBack;
    /**
     * Context from the first getInstance call, kept for the life of the singleton and used for
     * string resources, configuration reads, favorites and the quote Server.
     */
    private Context context;
    /**
     * Market passed to findByMarket by the funds builder. It stays 0 until serverName is called.
     */
    private short marketType;
    /**
     * Question bubble for the latest history entry, rebuilt by getHistoryData. History builders
     * read this field when they deliver, not when they are dispatched, so a quote callback that
     * arrives late pairs its answer with whatever ask model is current at that moment.
     */
    private ChatAskModel mAskModel;
    private ElitaApi(Context context) {
        this.context = context;
    }


    /**
     * Synchronized so two threads cannot both see null and create two instances. A Context passed
     * after the first call is ignored.
     */
    public static synchronized ElitaApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ElitaApi(context);
        }
        return mInstance;
    }

    /**
     * Sends one question and routes the reply to callBack. It returns the singleton so the caller
     * can chain execute, which sets the receiver that onNext and onError read when the reply is
     * handled.
     */
    public ElitaApi getAnswer(String question, String robotId, String companyCode, String language, String jwcode, Auth auth) {
        // Request keys sent to the data manager. companyCode goes out under "market", and robotId
        // under "from".
        HashMap<String, String> map = new HashMap<>();
        map.put("from", robotId);
        map.put("jwcode", jwcode);
        map.put("language", language);
        map.put("market", companyCode);
        map.put("question", question);
        // Default locale as text, for example "en_US" or "zh_CN".
        map.put("locale", Locale.getDefault().toString());
        ElitaDataManager.getInstance().getAnswer(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                RobotLogUtil.logE("答案result=" + s);
                try {
                    // A reply that is not JSON, or a code-200 reply without a data object, throws
                    // inside this try. The second case fails on jsondata being null. The catch
                    // below turns either into the all_no_data message.
                    JSONObject jsonObject = JSON.parseObject(s);
                    int code = jsonObject.getIntValue("code");
                    String message = jsonObject.getString("message");
                    JSONObject jsondata = jsonObject.getJSONObject("data");
                    if (code == 200) { //返回的状态码是200，返回数据
                        // fastjson getIntValue gives 0 for a missing answerType, which matches no
                        // case and falls to the default branch, the configured suggestion list.
                        int answerType = jsondata.getIntValue("answerType");
                        String content = jsondata.getString("content");
                        // Each case hands the raw content string to one builder, with false
                        // meaning a live reply. Most builders run on this thread, so their parse
                        // and format exceptions reach the catch below. The hold, funds and fenshi
                        // builders move quote work to a new thread.
                        switch (answerType) {
                            case 9:
                                // Shadows the method's language parameter, so joke speech uses the
                                // language the server returned, not the one that was asked for.
                                String language = jsondata.getString("language");
                                getChatJokeModel(content, language, false);
                                break;
                            case 3:
                                getChatVideoModel(content, false);
                                break;
                            case 8:
                                getChatHoldModel(content, false);
                                break;
                            // Answer type 1 builds nothing and calls neither callback.
                            case 1:
                                break;
                            case 4:
                                getChatNewsHolder(content, false);
                                break;
                            case 2:
                                // Passes only the quote flag, hqqx == "1". A null auth throws here
                                // and is reported as all_no_data.
                                getChatFenshiModel(content, getPermission(auth.getHqqx()),false);
                                break;
                            case 7:
                                getChatPredictModel(content, false);
                                break;
                            case 6:
                                // The order matters. The first boolean is the dhfqx flag and the
                                // second is the quote flag, matching getChatConditionModel's
                                // parameters.
                                getChatConditionModel(content, getPermission(auth.getDhfqx()),getPermission(auth.getHqqx()), false);
                                break;
                            case 11:
                                getChatTeacherModel(content, false);
                                break;
                            case 12:
                                getChatTeacherListModel(content, false);
                                break;
                            case 10:
                                // Type 10 ignores content and builds the favorites list from local
                                // storage and live quotes instead.
                                getChatSelfModel(companyCode, jwcode, false);
                                break;
                            case 5:
                                getChatFundsModel(content, false);
                                break;
                            case 14:
                                // Types 14 to 17 receive the whole Auth because each checks the
                                // quote flag plus one or more flags of its own.
                                getChatQtzModel(content, auth, false);
                                break;
                            case 15:
                                getChatLhbModel(content, auth, false);
                                break;
                            case 16:
                                getChatHyModel(content, auth, false);
                                break;
                            case 17:
                                getChatTpModel(content, auth, false);
                                break;

                            default:
                                // Unknown types ignore the server content and show the locally
                                // configured suggestion list instead.
                                String data = ConfigService.getChangeData(context);
                                getChatNoneTypeModel(data, false);
                                break;
                        }
                    } else if(code == 400){
                        String content = jsondata.getString("content");
                        String wttype = jsondata.getString("wttype");
                        getChatNoneModel(content, wttype);
                    }else {
                        // Any other code passes the server's own message text to the receiver.
                        callBack.onError(message);
                    }
                } catch (Exception e) {
                    // Catches failures from the live builders run on this thread too, such as a
                    // NumberFormatException from a non-numeric buyprice in condition answers.
                    callBack.onError(context.getString(R.string.all_no_data));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                RobotLogUtil.logE("答案onError");
                callBack.onError(context.getString(R.string.elita_chat_error));
            }
        });
        return mInstance;
    }


    /**
     * Requests history and uses only the first element of the returned data array. That element
     * supplies the question bubble and the answer, which are delivered together to hcallBack. The
     * parameters go to the data manager unchanged.
     */
    public ElitaApi getHistoryData(String from, String jwcode, String companyCode, String robotId, String language, Auth auth) {
        ElitaDataManager.getInstance().getHistoryData(from, jwcode, companyCode, robotId, language).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                    RobotLogUtil.logE("下拉刷新  result=" + s);
                try {
                    JSONObject jsonObject = JSON.parseObject(s);
                    int code = jsonObject.getIntValue("code");
                    String message = jsonObject.getString("message");
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Checked before the code, so a reply with any code but an empty or missing
                    // array reports all_no_data.
                    if(data == null || data.size() == 0) {
                        hcallBack.onError(context.getString(R.string.all_no_data));
                        return;
                    }
                    // An element that is not a JSON object throws a ClassCastException, which the
                    // catch below turns into all_no_data.
                    JSONObject jsondata = (JSONObject)data.get(0);
                    if (code == 200 && jsondata != null) { //返回的状态码是200，返回数据
                        int answerType = jsondata.getIntValue("answerType");
                        String content = jsondata.getString("content");
                        String asktime = jsondata.getString("asktime");
                        String question = jsondata.getString("question");
                        // Built before the switch because every history branch of every builder
                        // puts mAskModel first in the list it delivers.
                        mAskModel = new ChatAskModel();
                        mAskModel.setText(question);
                        mAskModel.setAsktime(asktime);
                        mAskModel.setShowtime(true);
                        mAskModel.setResLayoutId(ChatAskHolder.ID);
                        // Same mapping as getAnswer, with true so results go to hcallBack as
                        // lists. Type 1 again delivers nothing.
                        switch (answerType) {
                            case 9:
                                String language = jsondata.getString("language");
                                getChatJokeModel(content, language, true);
                                break;
                            case 3:
                                getChatVideoModel(content, true);
                                break;
                            case 8:
                                getChatHoldModel(content, true);
                                break;
                            case 1:
                                break;
                            case 4:
                                getChatNewsHolder(content, true);
                                break;
                            case 2:
                                getChatFenshiModel(content, getPermission(auth.getHqqx()),true);
                                break;
                            case 7:
                                getChatPredictModel(content, true);
                                break;
                            case 6:
                                getChatConditionModel(content, getPermission(auth.getDhfqx()),getPermission(auth.getHqqx()), true);
                                break;
                            case 11:
                                getChatTeacherModel(content, true);
                                break;
                            case 12:
                                getChatTeacherListModel(content, true);
                                break;
                            case 10:
                                getChatSelfModel(robotId, jwcode, true);
                                break;
                            case 5:
                                getChatFundsModel(content, true);
                                break;
                            case 14:
                                getChatQtzModel(content, auth, true);
                                break;
                            case 15:
                                getChatLhbModel(content, auth, true);
                                break;
                            case 16:
                                getChatHyModel(content, auth, true);
                                break;
                            case 17:
                                getChatTpModel(content, auth, true);
                                break;
                            default:
                                // Same suggestion-list fallback as the live path, delivered as a
                                // history pair.
                                String changeData = ConfigService.getChangeData(context);
                                getChatNoneTypeModel(changeData, true);
                                break;
                        }
                    } else {
                        // Reached when code is not 200. The server's message is not shown; the
                        // receiver always gets all_no_data.
                        hcallBack.onError(context.getString(R.string.all_no_data));
                    }
                } catch (Exception e) {
                    // Any parse or builder exception on this thread is reported as all_no_data to
                    // the history receiver.
                    hcallBack.onError(context.getString(R.string.all_no_data));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in getAnswer, network failures here are reported to the callback.
                hcallBack.onError(context.getString(R.string.elita_chat_error));
            }
        });
        return mInstance;
    }

    /**
     * Fetches suggested questions. On code 200, data is read as JSON array text of strings, for
     * example ["a","b"], and becomes the model's list. Any other code gives all_no_data. Unlike
     * the other requests, parsing here has no try block.
     */
    public ElitaApi getChatRecommendModel(String from, String jwcode, String companyCode) {
        ElitaDataManager.getInstance().getChatRecommendModel(from, jwcode, companyCode).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                int code = jsonObject.getIntValue("code");
                String message = jsonObject.getString("message");
                if (code == 200) { //返回的状态码是200，返回数据
                    // getString returns the array as text, which parseArray then turns back into a
                    // List of String.
                    String data = jsonObject.getString("data");
                    List<String> listdata = JSON.parseArray(data, String.class);
                    ChatRecommendModel model = new ChatRecommendModel();
                    model.setListdata(listdata);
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
     * Used only for code-400 live replies. The content object is parsed into the model and the
     * reply's wttype is attached. History never reaches this method.
     */
    private void getChatNoneModel(String data, String wttype) {
        ChatNoneModel chatSelfModel = JSON.parseObject(data, ChatNoneModel.class);
        chatSelfModel.setWttype(wttype);
        chatSelfModel.setResLayoutId(ChatNoneHolder.ID);
        callBack.onSuccess(chatSelfModel);
    }

    /**
     * data is the configured suggestion list as a JSON array of strings, and wttype is fixed at
     * "1".
     */
    private void getChatNoneTypeModel(String data, boolean isHistory) {
        ChatNoneModel chatSelfModel = new ChatNoneModel();
        // Parsed from the configuration string handed in by the caller, not from any server reply.
        List<String> strings = JSON.parseArray(data, String.class);
        chatSelfModel.setListdata(strings);
        chatSelfModel.setWttype("1");
        chatSelfModel.setResLayoutId(ChatNoneHolder.ID);
        // Live delivery sends the single model. History delivery pairs it with the current ask
        // bubble.
        if (!isHistory) {
            callBack.onSuccess(chatSelfModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatSelfModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * result is the quote permission. Without it, history gets an error bubble with type 2 and
     * live gets onError with type 2. With it, the model is filled from the first trend push of the
     * found stock.
     */
    private void getChatFenshiModel(String data, boolean result,boolean isHistory) {
        if(!result){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_no_quote));
                chatErrorModel.setErrorType(2);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_no_quote),2);
            }
            return;
        }
        // Parsed before the connection check, so malformed content throws here, on the caller's
        // thread.
        ChatFenShiModel chatFenShiModel = JSON.parseObject(data, ChatFenShiModel.class);
        chatFenShiModel.setResLayoutId(ChatFenShiHolder.ID);
        Server server = Server.getInstance(context);
        // A disconnected Server is reported as elita_no_socket through onError even for history.
        // Missing permissions, by contrast, become an error bubble.
        if (!server.isConnected()) {
            if(!isHistory){
                callBack.onError(context.getString(R.string.elita_no_socket));
            }else{
                hcallBack.onError(context.getString(R.string.elita_no_socket));
            }
            return ;
        }
        // Each call creates a new single-thread executor for the lookup. Results reach the
        // receivers on whatever thread the Server invokes the listener from, which need not be the
        // caller's thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            // Looks the stock up by the code and type taken from the reply. The type is then
            // replaced by the found stock's own type.
            Stock stock = server.find(chatFenShiModel.getStockCode(),chatFenShiModel.getStockType());
            server.getTrend(stock, 0, new QuoteListener.TrendListener() {
                // Per-listener counter. Once it reaches 1, later trend pushes for this request are
                // ignored.
                private int time;
                @Override
                public void onTrend(Trend info) {
                    // only the first trend push is used
                    if (time == 0) {
                        time++;
                        try {
                            // The price is the raw close value turned into a string, for example
                            // "12.5". Rate and rise go through getFormat and get exactly three
                            // decimals.
                            chatFenShiModel.setPrice(info.info.close+"");
                            chatFenShiModel.setStockType(stock.getType());
                            chatFenShiModel.setPreClose(info.info.preClose);
                            chatFenShiModel.setRaise(getFormat(info.info.getRate()));
                            chatFenShiModel.setRise(getFormat(info.info.getRise()));
                            // The whole trend object is kept on the model as its fenshi data.
                            chatFenShiModel.setFenshiData(info);
                            if (!isHistory) {
                                callBack.onSuccess(chatFenShiModel);
                            } else {
                                List<RecyclerBaseModel> list = new ArrayList<>();
                                list.add(mAskModel);
                                list.add(chatFenShiModel);
                                hcallBack.onSuccess(list);
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onTick(String s, List<StockTick> list) {

                }
            });
        });
    }

    /**
     * Parses a funds answer, then fetches one quote row for its stock code in the market set by
     * serverName, not a type from the reply. Close, rate and rise from the first row are formatted
     * and delivered.
     */
    private void getChatFundsModel(String data, boolean isHistory) {
        ChatFundsModel chatFundsModel = JSON.parseObject(data, ChatFundsModel.class);
        chatFundsModel.setResLayoutId(ChatFundsHolder.ID);
        Server server = Server.getInstance(context);
        // Same socket check and reporting as the other quote builders, done before any thread is
        // started.
        if (!server.isConnected()) {
            if(!isHistory){
                callBack.onError(context.getString(R.string.elita_no_socket));
            }else{
                hcallBack.onError(context.getString(R.string.elita_no_socket));
            }
            return ;
        }
        // A new thread per request issues listData for the single found stock. It passes 2 and
        // "COLUME_UPANDDOWN" together with the shared column list.
        new Thread(() -> server.listData(server.findByMarket(chatFundsModel.getStockCode(),marketType),
                2, "COLUME_UPANDDOWN", requestStockDatasInfo(), new QuoteListener.ListDataListener() {
            @Override
            public void onListData(List<Stock> list, boolean endFlag) {
                try {
                    // All three values are read from the first row only.
                    chatFundsModel.setPrice(getFormat(list.get(0).getStockInfo().close));
                    chatFundsModel.setRaise(getFormat(list.get(0).getStockInfo().getRate()));
                    chatFundsModel.setRise(getFormat(list.get(0).getStockInfo().getRise()));
                    if (!isHistory) {
                        callBack.onSuccess(chatFundsModel);
                    } else {
                        List<RecyclerBaseModel> listdata = new ArrayList<>();
                        listdata.add(mAskModel);
                        listdata.add(chatFundsModel);
                        hcallBack.onSuccess(listdata);
                    }
                }catch (NullPointerException | IndexOutOfBoundsException e){
                    // A missing stock info or an empty list ends here and is reported as no data.
                    e.printStackTrace();
                    reportNoData(isHistory);
                }
            }
        })).start();
    }

    /**
     * Lists the eleven quote columns requested by every listData call in this class. The order
     * here is the order the request carries, and a name missing from StockMap adds whatever
     * getTableHeadInfo returns for it.
     */
    public static List<TableHeadInfo> requestStockDatasInfo() {
        List<TableHeadInfo> colums = new ArrayList<>();
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_HIGH"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_LOW"));
        colums.add(StockMap.getInstance().getTableHeadInfo("COLUME_MONEY"));
        return colums;
    }

    /**
     * No quote lookup. The parsed content is tagged and delivered directly.
     */
    private void getChatVideoModel(String data, boolean isHistory) {
        ChatVideoModel chatVideoModel = JSON.parseObject(data, ChatVideoModel.class);
        chatVideoModel.setResLayoutId(ChatVideoHolder.ID);
        if (!isHistory) {
            callBack.onSuccess(chatVideoModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatVideoModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Same direct parse-and-deliver pattern as video answers, using the news model and holder.
     */
    private void getChatNewsHolder(String data, boolean isHistory) {
        ChatNewsModel chatNewsModel = JSON.parseObject(data, ChatNewsModel.class);
        chatNewsModel.setResLayoutId(ChatNewsHolder.ID);
        if (!isHistory) {
            callBack.onSuccess(chatNewsModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatNewsModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Checks the quote flag first, then the dhf flag, so a user lacking both sees only the quote
     * message with error type 2. It then reformats each row's numbers and delivers the model.
     */
    private void getChatConditionModel(String data,boolean mDhfPermision, boolean mQuotePermision,boolean isHistory) {
        // Logs both flags before any check.
        RobotLogUtil.logE("getChatConditionModel="+mDhfPermision+",mQuotePermision="+mQuotePermision);
        if(!mQuotePermision){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_no_quote));
                chatErrorModel.setErrorType(2);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_no_quote),2);
            }
            return;
        }
        // Reached only with quote permission. Failing here gives error type 1 with the
        // elita_no_robotBee text.
        if(!mDhfPermision){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_no_robotBee));
                chatErrorModel.setErrorType(1);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_no_robotBee),1);
            }
            return;
        }
                // Runs on the reply thread, so a missing listdata or a non-numeric field throws to
                // the caller's catch, which reports all_no_data.
                ChatConditionModel chatConditionModel = JSON.parseObject(data, ChatConditionModel.class);
                chatConditionModel.setResLayoutId(ChatConditionHolder.ID);
                List<ChatConditionModel.ListData> listdata = chatConditionModel.getListdata();
                for (int i = 0; i < listdata.size(); i++) {
                    ChatConditionModel.ListData listData = listdata.get(i);
                    // buyprice "12.5" becomes "12.500". rate is a fraction scaled to a percentage,
                    // so "0.0345" becomes "3.450".
                    listData.setBuyprice(getFormat(Double.valueOf(listData.getBuyprice())));
                    listData.setRate(getFormat(Double.valueOf(listData.getRate())*100));
                }
                if (!isHistory) {
                    callBack.onSuccess(chatConditionModel);
                } else {
                    List<RecyclerBaseModel> list = new ArrayList<>();
                    list.add(mAskModel);
                    list.add(chatConditionModel);
                    hcallBack.onSuccess(list);
                }
    }

    /**
     * Type 14. Checks the quote flag, then qtzqx, then reformats each row and delivers. The error
     * types match the other builders: 2 for quote, 1 for the feature flag.
     */
    private void getChatQtzModel(String data, Auth auth, boolean isHistory) {
        if(!getPermission(auth.getHqqx())){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_no_quote));
                chatErrorModel.setErrorType(2);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_no_quote),2);
            }
            return;
        }
        if(!getPermission(auth.getQtzqx())){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_no_robotQtz));
                chatErrorModel.setErrorType(1);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_no_robotQtz),1);
            }
            return;
        }
        ChatQtzModel chatQtzModel = JSON.parseObject(data, ChatQtzModel.class);
        chatQtzModel.setResLayoutId(ChatQtzHolder.ID);
        // Sets isQtzOrTp to 0 on this model. The type 17 builder uses a separate model class and
        // sets no such field.
        chatQtzModel.setIsQtzOrTp(0);
        List<ChatQtzModel.ListData> listdata = chatQtzModel.getListdata();
        for (int i = 0; i < listdata.size(); i++) {
            ChatQtzModel.ListData listData = listdata.get(i);
            listData.setBuyprice(getFormat(Double.valueOf(listData.getBuyprice())));
            // accumulated is scaled by 100 like the condition rate, so 0.12 becomes "12.000".
            listData.setAccumulated(getFormat(Double.valueOf(listData.getAccumulated())*100));
        }
        if (!isHistory) {
            callBack.onSuccess(chatQtzModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatQtzModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Type 15. After the quote check, prices are parsed and reformatted, then zbType picks which
     * extra flag must be "1". The content is therefore fully parsed before that flag is checked.
     */
    private void getChatLhbModel(String data, Auth auth, boolean isHistory) {
        if(!getPermission(auth.getHqqx())){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_no_quote));
                chatErrorModel.setErrorType(2);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_no_quote),2);
            }
            return;
        }

        ChatLhbModel chatLhbModel = JSON.parseObject(data, ChatLhbModel.class);
        chatLhbModel.setResLayoutId(ChatLhbHolder.ID);
        List<ChatLhbModel.ListData> listdata = chatLhbModel.getListdata();
        for (int i = 0; i < listdata.size(); i++) {
            ChatLhbModel.ListData listData = listdata.get(i);
            // Only price is reformatted here, for example "8" becomes "8.000".
            listData.setPrice(getFormat(Double.valueOf(listData.getPrice())));
        }
        // each pair of indicator types is guarded by its own permission
        String zbType = chatLhbModel.getZbType();
        // Types "1"/"2" need lhbndxsqx, "3"/"4" need lhbdnyxqx, and "5"/"6" need lhbjnsfqx. Any
        // other zbType, including null, skips the extra check and is delivered.
        if("1".equals(zbType)||"2".equals(zbType)){
            if(!"1".equals(auth.getLhbndxsqx())){
                showLhbError(isHistory, context.getString(R.string.elita_no_robotLhb_ndxs));
                return;
            }
        }else if ("3".equals(zbType)||"4".equals(zbType)){
            if(!"1".equals(auth.getLhbdnyxqx())){
                showLhbError(isHistory, context.getString(R.string.elita_no_robotLhb_dnyx));
                return;
            }
        }else if("5".equals(zbType)||"6".equals(zbType)){
            if(!"1".equals(auth.getLhbjnsfqx())){
                showLhbError(isHistory, context.getString(R.string.elita_no_robotLhb_jnsf));
                return;
            }
        }
        if (!isHistory) {
            callBack.onSuccess(chatLhbModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatLhbModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Type 16. Checks the quote flag, parses and reformats prices, then requires hyqx == "1". The
     * shared error helper is used, so a missing hyqx gives error type 1.
     */
    private void getChatHyModel(String data, Auth auth, boolean isHistory) {
        if(!getPermission(auth.getHqqx())){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_no_quote));
                chatErrorModel.setErrorType(2);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_no_quote),2);
            }
            return;
        }
        ChatMirageModel chatMirageModel = JSON.parseObject(data, ChatMirageModel.class);
        chatMirageModel.setResLayoutId(ChatMirageHolder.ID);
        List<ChatMirageModel.ListData> listdata = chatMirageModel.getListdata();
        for (int i = 0; i < listdata.size(); i++) {
            ChatMirageModel.ListData listData = listdata.get(i);
            listData.setPrice(getFormat(Double.valueOf(listData.getPrice())));
        }
        // Compared directly rather than through getPermission, with the same outcome: only exactly
        // "1" passes.
        if(!"1".equals(auth.getHyqx())){
            showLhbError(isHistory, context.getString(R.string.elita_warn_no_robotHy));
            return;
        }
        if (!isHistory) {
            callBack.onSuccess(chatMirageModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatMirageModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Type 17. Checks the quote flag, then tpqx. It builds the iron model and scales accumulated
     * by 100 exactly as the qtz builder does.
     */
    private void getChatTpModel(String data, Auth auth, boolean isHistory) {
        if(!getPermission(auth.getHqqx())){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_no_quote));
                chatErrorModel.setErrorType(2);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_no_quote),2);
            }
            return;
        }
        if(!getPermission(auth.getTpqx())){
            if(isHistory){
                List<RecyclerBaseModel> list = new ArrayList<>();
                ChatErrorModel chatErrorModel = new ChatErrorModel();
                chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
                chatErrorModel.setText(context.getString(R.string.elita_warn_no_robotTp));
                chatErrorModel.setErrorType(1);
                list.add(mAskModel);
                list.add(chatErrorModel);
                hcallBack.onSuccess(list);
            }else{
                callBack.onError(context.getString(R.string.elita_warn_no_robotTp),1);
            }
            return;
        }
        ChatIronModel chatIronModel = JSON.parseObject(data, ChatIronModel.class);
        chatIronModel.setResLayoutId(ChatIronHolder.ID);
        List<ChatIronModel.ListData> listdata = chatIronModel.getListdata();
        for (int i = 0; i < listdata.size(); i++) {
            ChatIronModel.ListData listData = listdata.get(i);
            listData.setBuyprice(getFormat(Double.valueOf(listData.getBuyprice())));
            listData.setAccumulated(getFormat(Double.valueOf(listData.getAccumulated())*100));
        }
        if (!isHistory) {
            callBack.onSuccess(chatIronModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatIronModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Shared by the lhb and hy builders for feature-flag failures. The error type is always 1.
     * History gets an error bubble after the ask model, and live gets onError.
     */
    private void showLhbError(boolean isHistory, String showError) {
        if(isHistory){
            List<RecyclerBaseModel> list = new ArrayList<>();
            ChatErrorModel chatErrorModel = new ChatErrorModel();
            chatErrorModel.setResLayoutId(ChatErrorHolder.ID);
            chatErrorModel.setText(showError);
            chatErrorModel.setErrorType(1);
            list.add(mAskModel);
            list.add(chatErrorModel);
            hcallBack.onSuccess(list);
        }else{
            callBack.onError(showError,1);
        }
    }

    /**
     * Direct parse-and-deliver with the predict model and holder. No permission or quote step.
     */
    private void getChatPredictModel(String data, boolean isHistory) {
        ChatPredictModel chatPredictModel = JSON.parseObject(data, ChatPredictModel.class);
        chatPredictModel.setResLayoutId(ChatPredictHolder.ID);
        if (!isHistory) {
            callBack.onSuccess(chatPredictModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatPredictModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Type 8. Parses the answer, checks the socket, then on a new thread finds the stock by code
     * and a type parsed from text. It requests one quote row and fills close, rate and rise from
     * it.
     */
    private void getChatHoldModel(String data, boolean isHistory) {
        ChatHoldModel chatHoldModel = JSON.parseObject(data, ChatHoldModel.class);
        chatHoldModel.setResLayoutId(ChatHoldHolder.ID);
        Server server = Server.getInstance(context);
        if (!server.isConnected()) {
            if(!isHistory){
                callBack.onError(context.getString(R.string.elita_no_socket));
            }else{
                hcallBack.onError(context.getString(R.string.elita_no_socket));
            }
            return ;
        }
        new Thread(() -> {
            Stock stock;
            try {
                // The stock type arrives as text, for example "1" becomes 1. Non-numeric or null
                // text throws NumberFormatException and is reported as no data.
                stock = server.find(chatHoldModel.getStockCode(), Short.parseShort(chatHoldModel.getStockType()));
            } catch (NumberFormatException e) {
                reportNoData(isHistory);
                return;
            }
            // Uses the same page size, sort column and column list as the funds builder.
            server.listData(stock, 2, "COLUME_UPANDDOWN", requestStockDatasInfo(), new QuoteListener.ListDataListener() {
                @Override
                public void onListData(List<Stock> list, boolean endFlag) {
                    // A null list delivers nothing and an empty one reports no data; only the
                    // first row is read.
                    if (list != null && !list.isEmpty()) {
                        chatHoldModel.setPrice(getFormat(list.get(0).getStockInfo().close));
                        chatHoldModel.setRaise(getFormat(list.get(0).getStockInfo().getRate()));
                        chatHoldModel.setRise(getFormat(list.get(0).getStockInfo().getRise()));
                        if (!isHistory) {
                            callBack.onSuccess(chatHoldModel);
                        } else {
                            List<RecyclerBaseModel> list1 = new ArrayList<>();
                            list1.add(mAskModel);
                            list1.add(chatHoldModel);
                            hcallBack.onSuccess(list1);
                        }
                    } else if (list != null) {
                        reportNoData(isHistory);
                    }
                }
            });
        }).start();
    }

    /**
     * Routes all_no_data to the live or history receiver, whichever matches the request.
     */
    private void reportNoData(boolean isHistory) {
        if (!isHistory) {
            callBack.onError(context.getString(R.string.all_no_data));
        } else {
            hcallBack.onError(context.getString(R.string.all_no_data));
        }
    }

    /**
     * Content is used as plain text, not parsed as JSON. When the voice setting is on, it is
     * spoken in the given language before delivery, for history replies as well as live ones.
     */
    private void getChatJokeModel(String data, String langeuage, boolean isHistory) {
        ChatJokeModel chatJokeModel = new ChatJokeModel();
        chatJokeModel.setContent(data);
        chatJokeModel.setLanguage(langeuage);
        chatJokeModel.setResLayoutId(ChatJokeHolder.ID);
        if (ConfigService.getElitaVoice(context)) {
            SpeechUtils.speakText(langeuage, data, context);
        }
        if (!isHistory) {
            callBack.onSuccess(chatJokeModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatJokeModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Direct parse-and-deliver with the teacher list model.
     */
    private void getChatTeacherListModel(String data, boolean isHistory) {
        ChatTeacherListModel chatTeacherListModel = JSON.parseObject(data, ChatTeacherListModel.class);
        chatTeacherListModel.setResLayoutId(ChatTeacherListHolder.ID);
        if (!isHistory) {
            callBack.onSuccess(chatTeacherListModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatTeacherListModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Direct parse-and-deliver with the single teacher model.
     */
    private void getChatTeacherModel(String data, boolean isHistory) {
        ChatTeacherModel chatTeacherModel = JSON.parseObject(data, ChatTeacherModel.class);
        chatTeacherModel.setResLayoutId(ChatTeacherHolder.ID);
        if (!isHistory) {
            callBack.onSuccess(chatTeacherModel);
        } else {
            List<RecyclerBaseModel> list = new ArrayList<>();
            list.add(mAskModel);
            list.add(chatTeacherModel);
            hcallBack.onSuccess(list);
        }
    }

    /**
     * Type 10. Builds Stock stubs from the default favorites group and requests their quotes in
     * the selected market. Whatever list the Server returns becomes the model's favorites list.
     * Unlike the hold and funds builders, listData is called on the caller's thread.
     */
    private void getChatSelfModel(String companyCode, String jwcode, boolean isHistory) {
        ChatSelfModel chatSelfModel = new ChatSelfModel();
        chatSelfModel.setResLayoutId(ChatSelfHolder.ID);
        DESPlusUtil.decryptString(jwcode);
        List<Stock> list = new ArrayList<>();
        List<Favorite> all = FavoriteService.getInstance(context).findAllByGroupId(FavoriteService.getInstance(context).getDefaultGroupId());
        // Each favorite's stock code is used as both code and inner code. An empty group sends an
        // empty list.
        for (Favorite favorite : all) {
            Stock stock = new Stock();
            stock.setCode(favorite.getStockCode());
            stock.setInnerCode(favorite.getStockCode());
            stock.setType(favorite.getStockType());
            list.add(stock);
        }
        Server server = Server.getInstance(context);
        // Favorites are read before this check, so the database is queried even when no quote
        // connection exists.
        if (!server.isConnected()) {
            if(!isHistory){
                callBack.onError(context.getString(R.string.elita_no_socket));
            }else{
                hcallBack.onError(context.getString(R.string.elita_no_socket));
            }
            return ;
        }
        server.listData(list,
                MarketConfigServiceManager.getSelectedMarketType(context),
                false, 2, "COLUME_UPANDDOWN", requestStockDatasInfo(), new QuoteListener.ListDataListener() {
                    @Override
                    public void onListData(List<Stock> list, boolean endFlag) {
                        // A null result calls neither callback. An empty non-null result is
                        // delivered as an empty favorites list.
                        if (list != null) {
                            chatSelfModel.setZxList(list);
                            if (!isHistory) {
                                callBack.onSuccess(chatSelfModel);
                            } else {
                                List<RecyclerBaseModel> list1 = new ArrayList<>();
                                list1.add(mAskModel);
                                list1.add(chatSelfModel);
                                hcallBack.onSuccess(list1);
                            }
                        }
                    }
                });
    }
    /**
     * Formats to exactly three decimals with a new DecimalFormat per call, for example 3.14159
     * becomes "3.142" and 2 becomes "2.000". The separator follows the default locale, so some
     * locales use a comma.
     */
    private String getFormat(Double s) {
        DecimalFormat df = new DecimalFormat("0.000");
        return df.format(s);
    }

    /**
     * Only the exact string "1" grants a permission; null, "0" and " 1" all deny.
     */
    private boolean getPermission(String string){
        return "1".equals(string);
    }

    /**
     * Sets the live receiver. Because the instance is shared, this replaces any earlier receiver
     * for all pending live replies.
     */
    public void execute(ElitaCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets the history receiver, with the same replace-on-call behavior as execute.
     */
    public void executeHistory(ElitaHistoryCallBack hcallBack) {
        this.hcallBack = hcallBack;
    }

    /**
     * Stores the market used only by the funds lookup and returns the singleton for chaining. Call
     * it before a funds answer can arrive, or the lookup uses 0.
     */
    public ElitaApi serverName(short marketType) {
        this.marketType = marketType;
        return mInstance;
    }

}
