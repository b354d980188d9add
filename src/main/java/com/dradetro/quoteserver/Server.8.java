package com.dradetro.quoteserver;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.model.StockPriceWarningInfo;
import com.dradetro.quoteserver.model.StockPriceWarningInfoContent;
import com.dradetro.quoteserver.pricewarning.PriceWarning;
import com.dradetro.quoteserver.pricewarning.PriceWarningDB;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.StockDay;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.UIUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Work is started through execute, and every listener result is posted through
 * UIUtils.get().execute.
 */
public class Server implements QuoteListener.HeartListener {

    /**
     * 获取k线数据list
     */
    public void getKlineDataList(final List<Stock> stockList, final int cycle, final Exright.Style rightStyle, final int start, final int number, final QuoteListener.KlineListListener lsn) {
        // A null list returns without ever calling lsn.
        if (stockList == null) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                final List<KlineData> klineDataList = new ArrayList<>();
                final List<CodeInfo> codeInfos = new ArrayList<>();
                for (Stock stock : stockList) {
                    final KlineData klineData = new KlineData();
                    klineData.setStock(stock);
                    klineData.setCycle(cycle);
                    klineData.setStyle(rightStyle);
                    klineData.setLtp(stock.getLtp());
                    klineDataList.add(klineData);
                    final CodeInfo codeInfo = new CodeInfo();
                    codeInfo.setCode(stock.getInnerCode());
                    codeInfo._0_m_cCodeType = stock.getType();
                    codeInfos.add(codeInfo);
                }
                QuoteApi.getInstance().klineDataAsk(codeInfos, cycle, rightStyle, start, number, new QuoteListener.KlineDataListListener() {
                    // Each listener instance keeps its own counter; the inner one starts again
                    // from 0.
                    int klineLineCallBack = 0;

                    @Override
                    public void onKline(HistoryQuoDataReq historyQuoDataReq, List<StockDay> dayList) {
                        // A response with another period fails the whole request at once with
                        // null, even if other stocks have already answered.
                        if (historyQuoDataReq._2_cPeriod != cycle) {//返回分钟数据去掉返回
                            UIUtils.get().execute(() -> lsn.onKlineComplete(null));//返回null，表示返回数据有误
                            return;
                        }
                        final List<KlineValue> klineValueList = getKlineValues(historyQuoDataReq._0_code.getCodeType(), dayList);
                        // A response whose code matches no requested stock is dropped without
                        // being counted.
                        if (getKlineData(historyQuoDataReq._0_code.getCode()) == null) {
                            return;
                        }
                        klineLineCallBack++;
                        List<KlineValue> oldklineValueList = getKlineData(historyQuoDataReq._0_code.getCode()).getKlineValues();
                        // Because && binds tighter than ||, the fresh values replace the stored
                        // ones only when nothing is stored yet, or when both lists have the same
                        // length and the same last date. In every other case the values already on
                        // this KlineData are kept.
                        if (oldklineValueList == null || oldklineValueList.size() == klineValueList.size() &&
                                oldklineValueList.get(oldklineValueList.size() - 1).getDate().equals(klineValueList.get(klineValueList.size() - 1).getDate())) {
                            getKlineData(historyQuoDataReq._0_code.getCode()).setKlineValues(klineValueList);
                        }

                        // Completion is counted per matched response, not per stock. A response
                        // for an unknown code never advances the counter, so onKlineComplete fires
                        // only once stockList.size() responses have matched.
                        if (klineLineCallBack == stockList.size()) {//当前周期的k 线数据已经全部返回。
                            if (cycle == KlineCycle.MIN1.getCycleId() || cycle == KlineCycle.MIN5.getCycleId()
                                    || cycle == KlineCycle.MIN15.getCycleId() || cycle == KlineCycle.MIN30.getCycleId()
                                    || cycle == KlineCycle.MIN60.getCycleId() || cycle == KlineCycle.MIN120.getCycleId()) {
                                // For minute cycles, the history alone is not reported. Today's
                                // minute bars are requested for the same codes and appended, and
                                // completion is reported from that second listener instead.
                                QuoteApi.getInstance().todayMinuteKlineAsk(codeInfos, cycle, rightStyle, new QuoteListener.TodayMinuteKlineDataListListener() {
                                    int klineLineCallBack = 0;

                                    @Override
                                    public void onKline(HistoryQuoDataReq historyQuoDataReq, final List<StockDay> dayList) {
                                        // Here a response with another period is only ignored and
                                        // the counter is not advanced. Completion then fires only
                                        // if a matching response still arrives for every stock.
                                        if (historyQuoDataReq._2_cPeriod != cycle) {//返回日k数据去掉返回
                                            return;
                                        }
                                        String code = historyQuoDataReq._0_code.getCode();
                                        if (getKlineData(code) == null) {
                                            return;
                                        }
                                        klineLineCallBack++;
                                        final List<KlineValue> klineValueList = getKlineData(historyQuoDataReq._0_code.getCode()).getKlineValues();//原有的分钟k 线数据

                                        final List<KlineValue> candleChartEntryList = getKlineValues(historyQuoDataReq._0_code.getCodeType(), dayList);//返回分钟k线数据
                                        if (klineValueList.size() > 0 && candleChartEntryList.size() > 0) {
                                            // If today's last bar has the same date as the stored
                                            // last bar, the stored list is kept and today's bars
                                            // are dropped. Dates from both requests must be in the
                                            // same trimmed form for this check to match.
                                            if (candleChartEntryList.get(candleChartEntryList.size() - 1).getDate().equals(klineValueList.get(klineValueList.size() - 1).getDate())) {
                                                String code1 = historyQuoDataReq._0_code.getCode();
                                                getKlineData(code1).setKlineValues(klineValueList);
                                            } else {
                                                if (klineValueList.size() > 0 && candleChartEntryList.size() > 0) {
                                                    // Today's first bar was built with preClose 0, so it
                                                    // takes the last stored close to give the join a
                                                    // real previous close.
                                                    candleChartEntryList.get(0).setPreClose(klineValueList.get(klineValueList.size() - 1).getClose());
                                                }
                                                klineValueList.addAll(candleChartEntryList);
                                                String code1 = historyQuoDataReq._0_code.getCode();
                                                getKlineData(code1).setKlineValues(klineValueList);
                                            }
                                        } else {
                                            if (klineValueList.size() > 0 && candleChartEntryList.size() > 0) {
                                                candleChartEntryList.get(0).setPreClose(klineValueList.get(klineValueList.size() - 1).getClose());
                                            }
                                            klineValueList.addAll(candleChartEntryList);
                                            String code1 = historyQuoDataReq._0_code.getCode();
                                            getKlineData(code1).setKlineValues(klineValueList);
                                        }

                                        if (klineLineCallBack == stockList.size()) {
                                            UIUtils.get().execute(() -> lsn.onKlineComplete(klineDataList));
                                        }
                                    }
                                });
                            } else {
                                UIUtils.get().execute(() -> lsn.onKlineComplete(klineDataList));
                            }

                        }

                    }

                    private List<KlineValue> getKlineValues(short codeType, List<StockDay> dayList) {
                        // Prices arrive as integers scaled by a per-code-type divisor; 12340 with
                        // a divisor of 1000 gives 12.34. Volume is floored and amount is taken as
                        // is, and neither is divided.
                        double stockDivisor = StockMap.getInstance().getStockDivisor(codeType);
                        List<KlineValue> klineValueList = new ArrayList<>();
                        double preClose = 0d;
                        for (int i = 0; i < dayList.size(); i++) {
                            StockDay day = dayList.get(i);
                            KlineValue klineValue = new KlineValue();
                            klineValueList.add(klineValue);
                            String date = String.valueOf(day._0_m_lDate);
                            klineValue.setDate(date);
                            if (cycle == KlineCycle.MIN1.getCycleId() || cycle == KlineCycle.MIN5.getCycleId()
                                    || cycle == KlineCycle.MIN15.getCycleId() || cycle == KlineCycle.MIN30.getCycleId()
                                    || cycle == KlineCycle.MIN60.getCycleId() || cycle == KlineCycle.MIN120.getCycleId()) {
                                // Minute cycles drop the first two characters of the date, so a
                                // ten-character value keeps its last eight. displayDate still gets
                                // the full string.
                                if (date.length() > 2) {
                                    klineValue.setDate(date.substring(2));
                                }
                            }
                            klineValue.setDisplayDate(date);

                            klineValue.setOpen(day._1_m_lOpen / stockDivisor);
                            klineValue.setHigh(day._2_m_lMaxPrice / stockDivisor);
                            klineValue.setLow(day._3_m_lMinPrice / stockDivisor);
                            klineValue.setClose(day._4_m_lClosePrice / stockDivisor);
                            klineValue.setVol(Math.floor(day._6_m_lTotal));
                            klineValue.setAmount(day._5_m_lMoney);
                            // The first bar of every list gets preClose 0. Later bars take the
                            // previous bar's close.
                            klineValue.setPreClose(preClose);
                            // preJieSuan is filled only for these code types and stays unset for
                            // all others.
                            if (IndexUtil.isZJSorGJ(codeType) || codeType == 4365) {//中金所，国债的前结算价
                                klineValue.setPreJieSuan(day._7_m_lNationalDebtRatio / stockDivisor);
                            }

                            preClose = klineValue.getClose();
                        }
                        return klineValueList;
                    }

                    // The lookup is by inner code and the first match wins. Entries with no stock
                    // are skipped.
                    private KlineData getKlineData(String code) {
                        for (KlineData klineData : klineDataList) {
                            if (klineData.getStock() == null) {
                                continue;
                            }
                            if (klineData.getStock().getInnerCode().equals(code)) {
                                return klineData;
                            }
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * 获取全部预警信息
     */
    public void getAllWarning(final QuoteListener.AllStockPriceWarningDataListener allStockPriceWarningDataListener) {
        execute(new Runnable() {
            @Override
            public void run() {
                final List<PriceWarning> priceWarningList = PriceWarningDB.getInstance().findAllPriceWarning();
                final List<StockPriceWarningInfoContent> stockPriceWarningInfoContentList = new ArrayList<>();
                // A null result from the DB reaches the listener as null, not as an empty list.
                if (priceWarningList == null) {
                    UIUtils.get().execute(() -> allStockPriceWarningDataListener.onStockPriceWarningData(null));
                } else {
                    HashMap<String, List<StockPriceWarningInfo>> stockPriceWarningInfoListHashMap = new HashMap<>();
                    final List<String> mapKeyList = new ArrayList<>();
                    for (PriceWarning priceWarning : priceWarningList) {
                        // Warnings are grouped by "type-code". Because HashMap has no order, the
                        // order of first appearance is kept separately in mapKeyList.
                        if (stockPriceWarningInfoListHashMap.containsKey(priceWarning.getType() + "-" + priceWarning.getCode())) {
                            stockPriceWarningInfoListHashMap.get(priceWarning.getType() + "-" + priceWarning.getCode()).add(getStockPriceWarningInfo(priceWarning));
                        } else {
                            List<StockPriceWarningInfo> stockPriceWarningInfoList = new ArrayList<>();
                            StockPriceWarningInfo stockPriceWarningInfo = getStockPriceWarningInfo(priceWarning);
                            // If a group's first entry yields null, the key is not registered, so
                            // a later warning with the same key starts the group.
                            if (stockPriceWarningInfo == null) {
                                continue;
                            }
                            stockPriceWarningInfoList.add(stockPriceWarningInfo);
                            stockPriceWarningInfoListHashMap.put(priceWarning.getType() + "-" + priceWarning.getCode(), stockPriceWarningInfoList);
                            mapKeyList.add(priceWarning.getType() + "-" + priceWarning.getCode());
                        }
                    }

                    // Groups are reported in reverse order of first appearance.
                    Collections.reverse(mapKeyList);
                    for (String key : mapKeyList) {
                        // A limit of 2 splits only at the first dash, so a code containing '-'
                        // stays whole. The part before the dash must parse as an int.
                        String[] split = key.split("-", 2);
                        StockPriceWarningInfoContent stockPriceWarningInfoContent = new StockPriceWarningInfoContent();
                        stockPriceWarningInfoContent.setCode(split[1]);
                        stockPriceWarningInfoContent.setType(Integer.parseInt(split[0]));
                        stockPriceWarningInfoContent.setStockPriceWarningInfos(stockPriceWarningInfoListHashMap.get(key));
                        stockPriceWarningInfoContentList.add(stockPriceWarningInfoContent);
                    }
                    UIUtils.get().execute(() -> allStockPriceWarningDataListener.onStockPriceWarningData(stockPriceWarningInfoContentList));
                }
            }
        });
    }

    /**
     * 获取股票预警信息
     */
    public void getPriceWarning(final Stock stock, final QuoteListener.StockPriceWarningDataListener stockPriceWarningDataListener) {
        // A null stock or listener returns without querying the DB.
        if (stock == null) {
            return;
        }
        if (stockPriceWarningDataListener == null) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                List<PriceWarning> priceWarningList = PriceWarningDB.getInstance().findAllPriceWarning(stock.getInnerCode(), stock.getType());
                if (priceWarningList == null) {
                    UIUtils.get().execute(() -> stockPriceWarningDataListener.onStockPriceWarningData(null));
                } else {
                    Log.e("xpw", "priceWarningList.size==" + priceWarningList.size());
                    List<StockPriceWarningInfo> stockPriceWarningInfoList = new ArrayList<>();
                    for (PriceWarning priceWarning : priceWarningList) {
                        StockPriceWarningInfo stockPriceWarningInfo = getStockPriceWarningInfo(priceWarning);
                        if (stockPriceWarningInfo == null) {
                            Log.e("xpw", "stockPriceWarningInfo==null");
                            continue;
                        }
                        stockPriceWarningInfoList.add(stockPriceWarningInfo);
                    }
                    Log.e("xpw", "stockPriceWarningInfoList.size==" + stockPriceWarningInfoList.size());
                    UIUtils.get().execute(() -> {
                        if (stockPriceWarningDataListener != null) {
                            stockPriceWarningDataListener.onStockPriceWarningData(stockPriceWarningInfoList);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取StockPriceWarningInfo
     */
    private StockPriceWarningInfo getStockPriceWarningInfo(PriceWarning pw) {
        if (pw == null) {
            Log.e("xpw", "priceWarning==null");
            return null;
        }
        StockPriceWarningInfo stockPriceWarningInfo = new StockPriceWarningInfo();

        stockPriceWarningInfo.setId((int) pw.getId());
        stockPriceWarningInfo.setCode(pw.getCode());
        stockPriceWarningInfo.setType(pw.getType());
        String warningContent = pw.getWarningContent();
        // A missing or unparsable warningContent turns the whole entry into null, and the callers
        // skip it.
        if (warningContent == null) {
            Log.e("xpw", "warningContent==null");
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(warningContent);
        if (jsonObject == null) {
            Log.e("xpw", "jsonObject==null");
            return null;
        }
        if (jsonObject.containsKey("used")) {
            stockPriceWarningInfo.setUsed(jsonObject.getInteger("used"));
        }
        if (jsonObject.containsKey("optype")) {
            stockPriceWarningInfo.setOpType(jsonObject.getInteger("optype"));
        }
        // Only the first key found is read, in the order priceup, pricedown, zf, df, hll, ksl. If
        // none is present, the result keeps its default index and has no value lists.
        if (jsonObject.containsKey("priceup")) {
            stockPriceWarningInfo.setIndex(1);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            // Stored values are integers scaled by "unit", which is 10000 when absent. For
            // example, priceup 123400 gives 12.34 yuan.
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            value.add(jsonObject.getIntValue("priceup") / (unitInt * 1.0));
            content.add("股价涨到");
            unit.add("元");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        } else if (jsonObject.containsKey("pricedown")) {
            stockPriceWarningInfo.setIndex(2);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            value.add(jsonObject.getIntValue("pricedown") / (unitInt * 1.0));
            content.add("股价跌到");
            unit.add("元");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);

        } else if (jsonObject.containsKey("zf")) {
            stockPriceWarningInfo.setIndex(3);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            // Percent fields divide by unit / 100 using integer division. With unit 10000, zf 500
            // gives 500 / 100.0 = 5.0 percent.
            value.add(jsonObject.getIntValue("zf") / (unitInt / 100 * 1.0));
            content.add("日涨幅超");
            unit.add("%");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        } else if (jsonObject.containsKey("df")) {
            stockPriceWarningInfo.setIndex(4);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            value.add(jsonObject.getIntValue("df") / (unitInt / 100 * 1.0));
            content.add("日跌副超");
            unit.add("%");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        } else if (jsonObject.containsKey("hll")) {
            stockPriceWarningInfo.setIndex(5);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            // getIntValue yields 0 when pricebuy is absent, so the buy price then reads as 0.
            value.add(jsonObject.getIntValue("pricebuy") / (unitInt * 1.0));
            value.add(jsonObject.getIntValue("hll") / (unitInt / 100 * 1.0));
            content.add("买入价");
            content.add("获利");
            unit.add("元");
            unit.add("%");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        } else if (jsonObject.containsKey("ksl")) {
            stockPriceWarningInfo.setIndex(6);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            value.add(jsonObject.getIntValue("pricebuy") / (unitInt * 1.0));
            value.add(jsonObject.getIntValue("ksl") / (unitInt / 100 * 1.0));
            content.add("买入价");
            content.add("亏损");
            unit.add("元");
            unit.add("%");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        }
        return stockPriceWarningInfo;
    }

    /**
     * 获取上传的命令
     */
    private String getCmd(List<StockPriceWarningInfo> stockPriceWarningInfoList) {
        JSONObject base = new JSONObject();
        base.put("cmd", 0);
        JSONArray addJsonArray = new JSONArray();
        for (StockPriceWarningInfo stockPriceWarningInfo : stockPriceWarningInfoList) {
            JSONObject addJsonObject = new JSONObject();
            addJsonObject.put("id", stockPriceWarningInfo.getId());
            addJsonObject.put("code", stockPriceWarningInfo.getCode());
            addJsonObject.put("type", stockPriceWarningInfo.getType());
            // Index 5 and 6 need two values, with the buy price first. An index outside 1 to 6
            // sends no value field at all.
            if (stockPriceWarningInfo.getIndex() == 1) {
                addJsonObject.put("priceup", Math.round(stockPriceWarningInfo.getValue().get(0) * 10000));//万分之一精度
            } else if (stockPriceWarningInfo.getIndex() == 2) {
                addJsonObject.put("pricedown", Math.round(stockPriceWarningInfo.getValue().get(0) * 10000));//万分之一精度
            } else if (stockPriceWarningInfo.getIndex() == 3) {
                addJsonObject.put("zf", Math.round(stockPriceWarningInfo.getValue().get(0) * 100));//百分比含义，百分之1
            } else if (stockPriceWarningInfo.getIndex() == 4) {
                addJsonObject.put("df", Math.round(stockPriceWarningInfo.getValue().get(0) * 100));//百分比含义，百分之1
            } else if (stockPriceWarningInfo.getIndex() == 5) {
                addJsonObject.put("pricebuy", Math.round(stockPriceWarningInfo.getValue().get(0) * 10000));//万分之一精度
                addJsonObject.put("hll", Math.round(stockPriceWarningInfo.getValue().get(1) * 100));//百分比含义，百分之1
            } else if (stockPriceWarningInfo.getIndex() == 6) {
                addJsonObject.put("pricebuy", Math.round(stockPriceWarningInfo.getValue().get(0) * 10000));//万分之一精度
                addJsonObject.put("ksl", Math.round(stockPriceWarningInfo.getValue().get(1) * 100));//百分比含义，百分之1
            }
            addJsonObject.put("used", stockPriceWarningInfo.getUsed());
            addJsonObject.put("unit", 10000);
            addJsonObject.put("optype", stockPriceWarningInfo.getOpType());
            addJsonObject.put("or", 1);
            addJsonArray.add(addJsonObject);
        }
        base.put("add", addJsonArray);
        return base.toJSONString();
    }

    /**
     * 提交预警命令
     */
    public void stockPriceWarningOp(String cmdJson, final QuoteListener.StockPriceWarningListener stockPriceWarningListener) {
        // cmdJson is sent exactly as given, unlike the list overload, which builds it with getCmd.
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().stockPriceWarningAsk(cmdJson, new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 提交预警信息
     */
    public void stockPriceWarningOp(final List<StockPriceWarningInfo> stockPriceWarningInfoList, final QuoteListener.StockPriceWarningListener stockPriceWarningListener) {
        execute(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (StockPriceWarningInfo stockPriceWarningInfo : stockPriceWarningInfoList) {
                    // Integer.MIN_VALUE marks an entry without an id. Each such entry gets the
                    // current max id plus its running count: with a max of 7, two new entries get
                    // 8 and 9. The new ids stay distinct as long as the max does not change during
                    // the loop. The ids are written into the caller's objects before sending.
                    if (stockPriceWarningInfo.getId() == Integer.MIN_VALUE) {
                        index++;
                        int maxWarningId = PriceWarningDB.getInstance().getMaxWarningId();
                        stockPriceWarningInfo.setId(maxWarningId + index);
                    }
                }
                QuoteApi.getInstance().stockPriceWarningAsk(getCmd(stockPriceWarningInfoList), new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });
    }


}
