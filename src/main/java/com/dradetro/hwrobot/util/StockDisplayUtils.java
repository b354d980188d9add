/*
 * Static helpers that turn stock and robot data into what the screen shows: filling text views
 * with a placeholder for empty values, coloring prices and percentages, inflating a robot card,
 * showing a tip dialog and parsing stock lists from fastjson arrays. The methods share no state
 * and can be called in any order. Most of them quietly do nothing when their text input is empty.
 * The view helpers read colors, strings and layouts from the app resources.
 */
package com.dradetro.hwrobot.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;

import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.model.robot.CardRobotInfo;
import com.dradetro.hwrobot.view.FontsTextView;
import com.obranor.hw.Server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StockDisplayUtils {
    private StockDisplayUtils() {
        new UnsupportedOperationException("You con't do this!");
    }

    public static void setText(Context context, TextView tv, String value) {
        // An empty or null value shows the shared "none" string, so the view is never left blank
        // or showing old text.
        if (TextUtils.isEmpty(value)) {
            tv.setText(context.getString(R.string.all_none));
        } else {
            tv.setText(value);
        }
    }

    /**
     * 将股票代码每个字都加上空格，避免语音合成错误
     */
    public static String optStockCodeForSpeech(String code) {
        // Builds the result by putting one space between characters and none after the last, so
        // "600519" becomes "6 0 0 5 1 9". A null or empty code gives "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(code)) {
            char[] cs = code.toCharArray();
            int length = cs.length;
            for (int i = 0; i < length; i++) {
                sb.append(cs[i]);
                if (i != length - 1) {
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }

    public static void setTextWithOneString(Resources mRes, TextView tv, int stringId, String param) {
        // stringId must be a format string with one placeholder. An empty param fills that
        // placeholder with the "none" string, not with an empty string.
        if (TextUtils.isEmpty(param)) {
            tv.setText(mRes.getString(stringId, mRes.getString(R.string.all_none)));
        } else {
            tv.setText(mRes.getString(stringId, param));
        }
    }

    /**
     * 设置价格文字，并按标志设置颜色
     */
    public static void setPriceTextAndColor(Resources mRes, TextView tv,
                                            String change, String flag) {
        // When either value is missing the view keeps its current text and color.
        if (TextUtils.isEmpty(flag) || TextUtils.isEmpty(change)) {
            return;
        }

        int underFlowColor = mRes.getColor(R.color.textColor_DarkGreen);
        int overFlowColor = mRes.getColor(R.color.textColor_StockRed);
        tv.setText(change);
        // Only flag "0" gives the red color. "1" and any other non-empty flag give dark green.
        switch (flag) {
            case "0":
                tv.setTextColor(overFlowColor);// 红色
                break;
            case "1":
                tv.setTextColor(underFlowColor);// 绿色
                break;
            default:
                tv.setTextColor(underFlowColor);// 绿色
                break;
        }
    }

    /**
     * 设置涨跌幅
     */
    public static void setPercentValueTextAndColor(Resources mRes, TextView tv, String percent) {
        if (TextUtils.isEmpty(percent)) {
            return;
        } else {
            int underFlowColor = mRes.getColor(R.color.textColor_DarkGreen);// 绿色
            int overFlowColor = mRes.getColor(R.color.textColor_StockRed);// 红色
            // The input is a fraction, so "0.0123" becomes 1.23 and shows as "1.23%" after
            // rounding half up to two places. Non-numeric text makes parseFloat throw
            // NumberFormatException.
            float percentValue = Float.parseFloat(percent) * 100;
            tv.setText(new BigDecimal(percentValue).setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            // A negative value gets the red color resource. Zero or positive gets dark green.
            if (percentValue < 0) {
                tv.setTextColor(overFlowColor);
            } else {
                tv.setTextColor(underFlowColor);
            }
        }
    }

    /**
     * 返回机器人卡片
     *
     * @param context
     * @param robotInfo
     * @param backgroundId
     * @return
     */
    public static FrameLayout addRobotCardItem(Context context, CardRobotInfo robotInfo, int backgroundId) {
        // Returns null unless robotInfo and context are non-null and backgroundId is non-zero, so
        // callers must check the result before adding it.
        FrameLayout view = null;
        if (robotInfo != null && context != null && backgroundId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = (FrameLayout) inflater.inflate(R.layout.layout_card_item, null);

            // Full width and a fixed card height from resources, set here because the layout is
            // inflated with no parent.
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.all_card_height));
            view.setLayoutParams(rl);

            RelativeLayout robotItem = (RelativeLayout) view.findViewById(R.id.layout_robot_item);
            robotItem.setBackgroundResource(backgroundId);

            ImageView robotImg = (ImageView) view.findViewById(R.id.iv_robot_pic);
            robotImg.setImageResource(robotInfo.getImageRes());

            FontsTextView robotName = (FontsTextView) view.findViewById(R.id.iv_robot_name);
            robotName.setText(robotInfo.getNameRes());

            FontsTextView robotRateNum = (FontsTextView) view.findViewById(R.id.tv_robot_rate_num);
            // ROUND_CEILING rounds up to two places, so a total of 12.341 shows as "12.35%".
            BigDecimal percent = new BigDecimal(robotInfo.getIncreaseTotal()).setScale(2, BigDecimal.ROUND_CEILING);
            robotRateNum.setText(percent + "%");

            FontsTextView robotImitate = (FontsTextView) view.findViewById(R.id.tv_robot_imitate);
            robotImitate.setText(context.getString(R.string.imitate_buy, robotInfo.getName()));

            // 成交时间
            FontsTextView robotDealTime = (FontsTextView) view.findViewById(R.id.tv_robot_deal_time);
            robotDealTime.setText(RobotTimeUtil.formatTime(robotInfo.getDealTime()));

        }

        return view;
    }

    public static void showTipsDialog(Context context, String content) {
        // Empty content shows no dialog at all.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.all_dialog_tips)
                .setMessage(content)
                .setPositiveButton(R.string.all_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                })
                .create();
        dialog.show();
    }

    public static List<StockInfo> parseStockList(JSONArray json, Context context) throws RuntimeException {
        // Builds one StockInfo per array element, in the same order as the array. A null array
        // throws NullPointerException.
        List<StockInfo> list = new ArrayList<StockInfo>();
        JSONObject json2;
        String accumulated;
        String amount;
        String code;
        String codeType;
        String isRise;
        String name;
        String oldPrice;
        String price;
        String jycsYx;
        String time;
        String row;
        String yProfitOrder;
        String cycle;
        int length = json.size();
        for (int i = 0; i < length; i++) {
            json2 = json.getJSONObject(i);
            accumulated = json2.getString("accumulated");
            amount = json2.getString("amount");
            code = json2.getString("code");
            codeType = json2.getString("codeType");
            isRise = json2.getString("isRise");
            name = json2.getString("name");
            oldPrice = json2.getString("oldPrice");
            price = json2.getString("price");
            jycsYx = json2.getString("jycsYx");
            time = json2.getString("time");
            row = json2.getString("row");
            yProfitOrder = json2.getString("yProfitOrder");
            cycle = json2.getString("cycle");
            StockInfo info = new StockInfo();
            // For codeType "0" only the code, the type and a name are kept. The name comes from a
            // Server lookup, and it stays unset when the lookup returns null. The other JSON
            // fields are ignored.
            if ("0".equals(codeType)) {
                // Short.parseShort("0") passes type 0 to the lookup.
                Stock stkInfo = Server.getInstance(context).find(code, Short.parseShort(codeType));
                if (stkInfo != null) {
                    info.setName(stkInfo.getName());
                }
                info.setCode(code);
                info.setCodeType(codeType);
            } else {
                // For any other codeType, including a null one, every parsed field is copied as it
                // stands.
                info.setAccumulated(accumulated);
                info.setTime(time);
                info.setAmount(amount);
                info.setName(name);
                info.setCode(code);
                info.setIsRise(isRise);
                info.setPrice(price);
                info.setOldPrice(oldPrice);
                info.setCodeType(codeType);
                info.setCycle(cycle);
                info.setRow(row);
                info.setJycsYx(jycsYx);
                info.setyProfitOrder(yProfitOrder);
            }
            list.add(info);
        }
        return list;
    }

    /**
     * 返回BigDecimal
     *
     * @param value
     * @param scale
     * @param type
     * @return
     */
    public static BigDecimal getBigDecimal(Object value, int scale, int type) {
        // Only Long and String inputs are converted. Any other type, null included, returns null.
        // A String that is not a number throws NumberFormatException. type is the rounding mode
        // passed to setScale.
        BigDecimal data = null;
        if (value instanceof Long) {
            data = new BigDecimal((Long) value).setScale(scale, type);
        } else if (value instanceof String) {
            data = new BigDecimal((String) value).setScale(scale, type);
        }
        return data;
    }

}
