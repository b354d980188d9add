/*
 * Keeps the list of supported market codes and reads or changes the current market, which lives in
 * the Server singleton obtained with the Context stored by init. Name, parameter, flag and name-id
 * lookups pass the current code to MarketType. Index helpers map between a code and its position
 * in MARKETYPES. initMarketAuth builds one MarketDataDetails per listed code plus three extras,
 * marks those that the login's comma-separated market list grants with last 1, and hands them to
 * StockMap; updateMarketAuth later sets last to 1 or 0 on entries StockMap already holds. init
 * must run before any method that reaches Server.
 */
package hc.com.server.market;

import android.content.Context;

import com.obranor.hw.Server;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockMap;

import hc.com.server.market.modal.MarketAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockMarket {
    /**
     * Fifteen market codes whose order fixes the positions that the getMarketIndex overloads
     * return and the order in which initMarketAuth builds its entries. The array is public and
     * mutable, and getMarkets returns a view onto it, so a write through either one changes the
     * other.
     */
    public static  Short  MARKETYPES[] = {(short) 24368, (short) 24400, (short) 24544,
            (short) 24448, (short) 24416, (short) 24432, (short) 24464,
            (short) 24480, (short) 24496, (short) 24384, (short) 24128,
            (short) 24512, (short) 24528, (short) 21056, (short) 21072
    };
    /**
     * Set only by init, and read by every method that calls Server.getInstance, so init has to run
     * before any of those methods.
     */
    protected  static  Context mContext;

    public static void init(Context context){
        mContext = context;
    }

    /**
     * The current market is held by the Server instance rather than here, so this method and
     * getMarketType read and write the same state.
     */
    public static void setMarket(short marketType){
        Server.getInstance(mContext).setCurrentMarketType(marketType);
    }

    public static short getMarketType(){
        return Server.getInstance(mContext).getCurrentMarketType();
    }

    /**
     * The name, parameter, flag and name-id lookups all resolve the current code through
     * MarketType.
     */
    public static String getMarket() {
        return MarketType.getMarketName(Server.getInstance(mContext).getCurrentMarketType());
    }

    public static String getMarketParam(){
        return MarketType.getMarketNameParam(Server.getInstance(mContext).getCurrentMarketType());

    }
    /**
     * This does the same lookup for a given code and never touches mContext, so it works even
     * before init.
     */
    public static String getMarketParam(short marketTYpe){
        return MarketType.getMarketNameParam(marketTYpe);

    }

    public static int getFlag(){
        return  MarketType.getMarketFlag(Server.getInstance(mContext).getCurrentMarketType());
    }

    public static int getName() {
       return MarketType.getName(Server.getInstance(mContext).getCurrentMarketType());
    }

    /**
     * Arrays.asList gives a fixed-size list backed by MARKETYPES: set writes into the array, while
     * add or remove throws UnsupportedOperationException. initMarketAuth copies it into its own
     * ArrayList before iterating.
     */
    public static List<Short> getMarkets(){
       return Arrays.asList(MARKETYPES);
    }

    /**
     * Linear search for the current code. A code that is not found yields 0, the same result as a
     * match on the first entry 24368, so callers cannot tell a miss apart from position 0.
     * Example: a current code of 24544 gives 2.
     */
    public static int getMarketIndex(){
        // The short is widened to int, and shortValue() on the other side is widened too, so equal
        // codes compare equal.
        int marketType = Server.getInstance(mContext).getCurrentMarketType();
        for (int i = 0; i < MARKETYPES.length; i++) {
            if (marketType == MARKETYPES[i].shortValue()){
                return i;
            }
        }
        return 0;
    }
    /**
     * Same search for a given code. The overload is chosen by the argument's static type: a short
     * variable picks this one and an int picks the next one. So getMarketIndex(5) returns
     * MARKETYPES[5], which is 24432, while a short holding 5 returns 0.
     */
    public static int getMarketIndex(short market){
        for (int i = 0; i < MARKETYPES.length; i++) {
            if (market == MARKETYPES[i].shortValue()){
                return i;
            }
        }
        return 0;
    }
    /**
     * Despite the shared name, this returns the code at a position, the reverse of the two
     * overloads above. A position outside 0 to 14 throws ArrayIndexOutOfBoundsException.
     */
    public static short getMarketIndex(int market){
        return MARKETYPES[market];
    }

    public static void initMarketAuth(MarketAuth loginInfo) {
        // A null login returns early and leaves StockMap untouched.
        if(loginInfo == null){
            return;
        }
        // getMarket() must return non-null here, because split is called on its result directly.
        String authMarket = loginInfo.getMarket();

        // Tokens are matched exactly, so "1, 3" yields " 3", which grants nothing; split also
        // drops trailing empty strings. Example: "0,3,16" marks 24368, 24416 and 24544.
        List<String> authList = Arrays.asList(authMarket.split(","));
        List<Short> markets = new ArrayList<>();
        markets.addAll(StockMarket.getMarkets());
        List<MarketDataDetails> marketDetails = new ArrayList<>();
        // Every code gets its own entry. A code that the list does not grant is still added, but
        // setLast is never called on it, so it keeps MarketDataDetails' default.
        for (int i = 0; i < markets.size(); i++) {
            MarketDataDetails details = new MarketDataDetails();
            details.setMarketType(markets.get(i));
            // The (short) casts matter because markets holds Short values, and equals with an int
            // literal would box it to Integer and never match. Each code appears in exactly one
            // test, so no entry is set twice.
            if (markets.get(i).equals((short)24368) && authList.contains("0") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24400) && authList.contains("1") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24448) && authList.contains("2") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24416) && authList.contains("3") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24432) && authList.contains("4") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24496) && authList.contains("5") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24384) && authList.contains("6") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24128) && authList.contains("7") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24512) && authList.contains("8") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24528) && authList.contains("9") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)21056) && authList.contains("10") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)21072) && authList.contains("11") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24464) && authList.contains("12") ){
                details.setLast(1);
            }
            if (markets.get(i).equals((short)24480) && authList.contains("13") ){
                details.setLast(1);
            }
            // This code is the only one that two tokens can grant, either 16 or 14.
            if (markets.get(i).equals((short)24544) && (authList.contains("16") || authList.contains("14"))){
                details.setLast(1);
            }
            marketDetails.add(details);
        }
        // Token 18 adds three codes that are not in MARKETYPES, each marked last 1. Without that
        // token, these three entries are never created.
        if(authList.contains("18")){
            MarketDataDetails details = new MarketDataDetails();
            details.setMarketType((short)20752);
            details.setLast(1);
            marketDetails.add(details);

            details = new MarketDataDetails();
            details.setMarketType((short)20768);
            details.setLast(1);
            marketDetails.add(details);

            details = new MarketDataDetails();
            details.setMarketType((short)20784);
            details.setLast(1);
            marketDetails.add(details);
        }

        // The whole list, both granted and ungranted entries, goes to StockMap in a single call.
        StockMap.getInstance().addMarketDetails(marketDetails);
    }

    /**
     * Unlike initMarketAuth, this sets last explicitly to 1 or 0, so any right that is missing
     * from the new list is cleared. It uses the same code-to-token rules.
     */
    public static void updateMarketAuth(MarketAuth loginInfo) {

        if(loginInfo == null){
            return;
        }

        String authMarket = loginInfo.getMarket();

        List<String> authList = Arrays.asList(authMarket.split(","));

        // The entries are changed through the objects this list holds, and nothing is added. The
        // three codes tied to token 18 are therefore affected only if an earlier call added them.
        List<MarketDataDetails> marketDetails = StockMap.getInstance().getMarketDataDetails();
        for (MarketDataDetails marketDataDetails : marketDetails) {

            // Any entry whose type is not named in one of the tests below is left as it is.
            if (marketDataDetails.getMarketType() == 24368) {
                if(authList.contains("0")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);

                }
            }
            if (marketDataDetails.getMarketType() == 24400) {
                if(authList.contains("1")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }
            if (marketDataDetails.getMarketType() == 24448) {
                if(authList.contains("2")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24416) {
                if(authList.contains("3")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24432) {
                if(authList.contains("4")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24496) {
                if(authList.contains("5")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24384) {
                if(authList.contains("6")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24128) {
                if(authList.contains("7")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24512) {
                if(authList.contains("8")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24528) {
                if(authList.contains("9")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 21056) {
                if(authList.contains("10")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 21072) {
                if(authList.contains("11")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24464) {
                if(authList.contains("12")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24480) {
                if(authList.contains("13")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            if (marketDataDetails.getMarketType() == 24544) {
                // Same two-token rule as in initMarketAuth.
                if(authList.contains("16") || authList.contains("14")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }

            // A single token controls all three extra codes together.
            if (marketDataDetails.getMarketType() == 20752  || marketDataDetails.getMarketType() == 20768 || marketDataDetails.getMarketType() == 20784) {
                if(authList.contains("18")) {
                    marketDataDetails.setLast(1);
                }else{
                    marketDataDetails.setLast(0);
                }
            }
        }
    }
}
