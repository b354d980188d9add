/*
 * Holds one record of twenty fields with a getter and setter for each. It is filled either all at
 * once through the full constructor or field by field after the no-argument constructor. Values
 * are stored as given, times stay raw Strings, and toString prints every field.
 */
package com.solrevik.xjp.ui.stock.modal;

public class GuBaList {
    /**
     * Builds a single line naming each field in declaration order; Strings are wrapped in single
     * quotes, so a null avatar prints as avatar='null', and praise prints as a float such as 0.0.
     */
    @Override
    public String toString() {
        return "GuBaList{" +
                "id=" + id +
                ", avatar='" + avatar + '\'' +
                ", jwcode='" + jwcode + '\'' +
                ", type=" + type +
                ", user_flag=" + user_flag +
                ", from=" + from +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", like_count=" + like_count +
                ", reviews_count=" + reviews_count +
                ", top=" + top +
                ", nick='" + nick + '\'' +
                ", readTimes=" + readTimes +
                ", replyTime='" + replyTime + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", counts=" + counts +
                ", state=" + state +
                ", praise=" + praise +
                '}';
    }

    /**
     * Runs of same-typed arguments sit side by side, such as like_count, reviews_count and top, so
     * swapping two of them compiles silently and stores wrong values; the order also differs from
     * the Reviews constructor.
     */
    public GuBaList(int id, String avatar, String jwcode, int type, int user_flag, int from,
                    String time, String title, String content, int like_count, int reviews_count,
                    int top, String nick, int readTimes, String replyTime, String stockCode,
                    String stockName, int counts, int state, float praise) {
        this.id = id;
        this.avatar = avatar;
        this.jwcode = jwcode;
        this.type = type;
        this.user_flag = user_flag;
        this.from = from;
        this.time = time;
        this.title = title;
        this.content = content;
        this.like_count = like_count;
        this.reviews_count = reviews_count;
        this.top = top;
        this.nick = nick;
        this.readTimes = readTimes;
        this.replyTime = replyTime;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.counts = counts;
        this.state = state;
        this.praise = praise;
    }

    /**
     * Leaves every int at 0, praise at 0.0f and every String null until the setters fill them.
     */
    public GuBaList() {
    }

    /**
     * These declarations follow the same order as toString and the full constructor, which helps
     * keep all three in step when a field is added.
     */
    private int id;
    private String avatar ;
    private String jwcode;
    private int type;
    private int user_flag;
    private int from;
    /**
     * Stored as a String exactly as supplied; nothing here parses it, so comparing two times
     * compares text, not moments.
     */
    private String time;
    private String title;
    private String content;
    private int like_count;
    private int reviews_count;
    private int top;
    private String nick;
    private int readTimes;
    private String replyTime;
    private String stockCode;
    private String stockName;
    private int counts;
    private int state;
    /**
     * The only float field; every other field is an int or a String.
     */
    private float praise;

    /**
     * Each setter below overwrites its field without range or null checks, so negative counts or
     * null text pass straight through to the getters and toString.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }

    public String getJwcode() {
        return jwcode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUser_flag(int user_flag) {
        this.user_flag = user_flag;
    }

    public int getUser_flag() {
        return user_flag;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Only a stored number; this class holds no collection of Reviews, so the value stays whatever
     * the caller supplied.
     */
    public void setReviews_count(int reviews_count) {
        this.reviews_count = reviews_count;
    }

    public int getReviews_count() {
        return reviews_count;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setReadTimes(int readTimes) {
        this.readTimes = readTimes;
    }

    public int getReadTimes() {
        return readTimes;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockName() {
        return stockName;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getCounts() {
        return counts;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setPraise(float praise) {
        this.praise = praise;
    }

    public float getPraise() {
        return praise;
    }
}
