/*
 * Account data carried inside UserInfo and saved along with it, since UserInfoService serializes
 * the whole UserInfo with fastjson. It is a plain bean with a default constructor and accessors
 * whose underscored names become JSON keys such as user_type and set_language_market. toString
 * lists every field except homilykits.
 */
package hc.com.server.user.model;

import com.dradetro.hwpersonalcenterlib.model.Gold;

public class Token {
    private String username;
    private String password;
    /**
     * UserManager's placeholder user gets an empty string here, so code that reads it from that
     * placeholder never gets null.
     */
    private String jwcode;
    private int user_type;
    private String email;
    /**
     * Both times are kept as strings, and nothing here parses or compares them.
     */
    private String starttime;
    private String endtime;
    /**
     * points, sign and exchange are ints that stay 0 when a stored record does not set them.
     */
    private int points;//积分
    private int sign;//签到
    private int exchange;//积分兑换余额
    private String nick;//昵称
    /**
     * toString adds this through string concatenation, so a null value prints as null.
     */
    private Gold gold;
    private String area;//所在地区
    private String userlx;//用户类型
    private String set_language_market;//语言
    /**
     * Its getter is isHomilykits, so the JSON key is homilykits.
     */
    private boolean homilykits;//是否开通homilychartkits账户
    /**
     * sex is declared last and its accessors come after toString, but toString still includes it
     * and it is serialized like the other fields.
     */
    private String sex;//性别



    /**
     * The setters store values exactly as given, with no validation and no copying.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getJwcode() {
        return jwcode;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getExchange() {
        return exchange;
    }

    public void setExchange(int exchange) {
        this.exchange = exchange;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Gold getGold() {
        return gold;
    }

    public void setGold(Gold gold) {
        this.gold = gold;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUserlx() {
        return userlx;
    }

    public void setUserlx(String userlx) {
        this.userlx = userlx;
    }

    public String getSet_language_market() {
        return set_language_market;
    }

    public boolean isHomilykits() {
        return homilykits;
    }

    public void setHomilykits(boolean homilykits) {
        this.homilykits = homilykits;
    }

    public void setSet_language_market(String set_language_market) {
        this.set_language_market = set_language_market;
    }

    /**
     * Fields appear in a different order from their declarations: set_language_market comes after
     * endtime and sex comes last.
     */
    @Override
    public String toString() {
        return "Token{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", jwcode='" + jwcode + '\'' +
                ", user_type=" + user_type +
                ", email='" + email + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", set_language_market='" + set_language_market + '\'' +
                ", points=" + points +
                ", sign=" + sign +
                ", exchange=" + exchange +
                ", nick='" + nick + '\'' +
                ", gold=" + gold +
                ", area='" + area + '\'' +
                ", userlx='" + userlx + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
