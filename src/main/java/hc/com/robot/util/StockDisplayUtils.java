/*
 * Static helpers that turn stock and robot data into screen content: they fill TextViews with
 * fallback text, color prices and percents, build a robot card view, show a one-button tips dialog
 * and parse a JSON array into StockInfo objects. The class has no fields, so the helpers share no
 * state and can be called in any order. The setText helpers replace null or empty input with the
 * all_none string. The color helpers instead leave the view untouched when input is empty.
 */
package hc.com.robot.util;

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
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.model.StockInfo;
import hc.com.robot.model.robot.CardRobotInfo;
import hc.com.robot.view.FontsTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StockDisplayUtils {

    private StockDisplayUtils(){
        new UnsupportedOperationException("You con't do this!");
    }

    /**
     * Shows source as is, or the all_none string when source is null or empty, so missing data
     * never leaves the view blank.
     */
    public static void setText(Context context, TextView textView, String source) {
        if (TextUtils.isEmpty(source)) {
            textView.setText(context.getString(R.string.all_none));
        } else {
            textView.setText(source);
        }
    }

    /**
     * Puts one space between each pair of characters, so "123" becomes "1 2 3". No space follows
     * the last character, and null or empty input gives an empty string.
     */
    public static String optStockCodeForSpeech(String code) {
        StringBuilder sbCode = new StringBuilder();
        if (!TextUtils.isEmpty(code)) {
            char[] chars = code.toCharArray();
            int length = chars.length;
            for (int i = 0; i < length; i++) {
                sbCode.append(chars[i]);
                if (i != length - 1) {
                    sbCode.append(" ");
                }
            }
        }
        return sbCode.toString();
    }

    /**
     * Formats the resource resId with one argument: source when present, otherwise the all_none
     * text.
     */
    public static void setTextWithOneString(Resources resources, TextView textView, int resId, String source) {
        if (TextUtils.isEmpty(source)) {
            textView.setText(resources.getString(resId, resources.getString(R.string.all_none)));
        } else {
            textView.setText(resources.getString(resId, source));
        }
    }

    /**
     * The color comes from changeType: "0" gives stock red, while "1" and every other value give
     * dark green. When either string is null or empty, the view keeps its previous text and color.
     */
    public static void setPriceTextAndColor(Resources resources, TextView textView, String price, String changeType) {
        if (!TextUtils.isEmpty(changeType) && !TextUtils.isEmpty(price)) {
            int darkGreenColor = resources.getColor(R.color.textColor_DarkGreen);
            int stockRedColor = resources.getColor(R.color.textColor_StockRed);
            textView.setText(price);
            switch (changeType) {
                case "1":
                    textView.setTextColor(darkGreenColor);
                    break;
                case "0":
                    textView.setTextColor(stockRedColor);
                    break;
                default:
                    textView.setTextColor(darkGreenColor);
                    break;
            }
        }
    }

    public static void setPercentValueTextAndColor(Resources resources, TextView textView, String percentValue) {
        if (TextUtils.isEmpty(percentValue)) {
            return;
        }
        int darkGreenColor = resources.getColor(R.color.textColor_DarkGreen);
        int stockRedColor = resources.getColor(R.color.textColor_StockRed);
        // Float.parseFloat throws NumberFormatException on non-numeric text, which is not caught
        // here. Multiplying by 100 turns the input into a percent: "-0.05" shows as -5.00% in red
        // and "0.0123" as 1.23% in green. Zero counts as non-negative and gets dark green.
        float valueF = Float.parseFloat(percentValue);
        valueF *= 100;
        textView.setText(new BigDecimal(valueF).setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
        if (valueF < 0) {
            textView.setTextColor(stockRedColor);
        } else {
            textView.setTextColor(darkGreenColor);
        }
    }

    /**
     * Returns null without inflating anything when the context or card info is null or resId is 0.
     * Otherwise it returns a card with no parent, which the caller must add to a layout, with
     * resId as the robot layout's background.
     */
    public static FrameLayout addRobotCardItem(Context activity, CardRobotInfo viewInfo, int resId) {
        if (viewInfo == null || activity == null || resId == 0) {
            return null;
        }
        // Inflating with a null parent gives no layout params from the XML root, so the next line
        // sets full width and the all_card_height height.
        FrameLayout cardView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.layout_card_item, null);
        cardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.all_card_height)));
        RelativeLayout robotLayout = cardView.findViewById(R.id.layout_robot_item);
        robotLayout.setBackgroundResource(resId);
        ImageView robotPic = cardView.findViewById(R.id.iv_robot_pic);
        robotPic.setImageResource(viewInfo.getImageRes());
        FontsTextView robotName = cardView.findViewById(R.id.iv_robot_name);
        robotName.setText(viewInfo.getNameRes());
        FontsTextView robotRate = cardView.findViewById(R.id.tv_robot_rate_num);
        // ROUND_CEILING rounds toward positive infinity, so 12.341 shows as 12.35% and -1.239 as
        // -1.23%.
        robotRate.setText(new BigDecimal(viewInfo.getIncreaseTotal()).setScale(2, BigDecimal.ROUND_CEILING) + "%");
        FontsTextView imitate = cardView.findViewById(R.id.tv_robot_imitate);
        imitate.setText(activity.getString(R.string.imitate_buy, viewInfo.getName()));
        FontsTextView dealTime = cardView.findViewById(R.id.tv_robot_deal_time);
        dealTime.setText(RobotTimeUtil.formatTime(viewInfo.getDealTime()));
        return cardView;
    }

    /**
     * Does nothing for a null or empty message. The confirm listener is empty, so pressing the
     * button only closes the dialog, as AlertDialog buttons do by default.
     */
    public static void showTipsDialog(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
        };
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.all_dialog_tips)
                .setMessage(msg)
                .setPositiveButton(R.string.all_confirm, onClickListener)
                .create();
        alertDialog.show();
    }

    /**
     * Builds one StockInfo per element in array order, so the list is as long as the array; a null
     * array throws NullPointerException. Keys missing from an element read as null and are stored
     * as null.
     */
    public static List<StockInfo> parseStockList(JSONArray jsonArray, Context context) throws RuntimeException {
        List<StockInfo> recommendStockInfoList = new ArrayList<>();
        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String accumulated = jsonObject.getString("accumulated");
            String amount = jsonObject.getString("amount");
            String code = jsonObject.getString("code");
            String codeType = jsonObject.getString("codeType");
            String isRise = jsonObject.getString("isRise");
            String name = jsonObject.getString("name");
            String oldPrice = jsonObject.getString("oldPrice");
            String price = jsonObject.getString("price");
            String jycsYx = jsonObject.getString("jycsYx");
            String time = jsonObject.getString("time");
            String row = jsonObject.getString("row");
            String yProfitOrder = jsonObject.getString("yProfitOrder");
            String cycle = jsonObject.getString("cycle");
            StockInfo stockInfo = new StockInfo();
            // For codeType "0", only code, codeType and a name are kept. The name comes from
            // Server.find with the code and short 0, and stays unset when find returns null. All
            // other JSON fields are ignored in this branch.
            if ("0".equals(codeType)){
                Stock stock = Server.getInstance(context).find(code, Short.parseShort(codeType));
                if (stock != null){
                    stockInfo.setName(stock.getName());
                }
                stockInfo.setCode(code);
                stockInfo.setCodeType(codeType);
            } else {
                stockInfo.setAccumulated(accumulated);
                stockInfo.setTime(time);
                stockInfo.setAmount(amount);
                stockInfo.setName(name);
                stockInfo.setCode(code);
                stockInfo.setIsRise(isRise);
                stockInfo.setPrice(price);
                stockInfo.setOldPrice(oldPrice);
                stockInfo.setCodeType(codeType);
                stockInfo.setCycle(cycle);
                stockInfo.setRow(row);
                stockInfo.setJycsYx(jycsYx);
                stockInfo.setyProfitOrder(yProfitOrder);
            }
            recommendStockInfoList.add(stockInfo);
        }
        return recommendStockInfoList;
    }

    /**
     * Converts a Long or a numeric String at the given scale and rounding mode: 1234L at scale 2
     * gives 1234.00, and "3.14159" with ROUND_HALF_UP gives 3.14. Any other type, and null,
     * returns null. A non-numeric String throws NumberFormatException.
     */
    public static BigDecimal getBigDecimal(Object value, int scale, int roundingMode){
        if (value instanceof Long){
            long lv = (long) value;
            return new BigDecimal(lv).setScale(scale, roundingMode);
        }else if (value instanceof String){
            String lv = (String) value;
            return new BigDecimal(lv).setScale(scale, roundingMode);
        }
        return null;
    }
}
