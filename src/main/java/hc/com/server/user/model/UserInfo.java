/*
 * The logged-in user record that UserInfoService stores: login credentials, login state, style and
 * time, plus a Token, a DradetroKitsEntity and a FuturesEntity. UserInfoService serializes it with
 * fastjson and keys its storage on login_style, and UserManager caches one instance statically.
 * Accessor names, not field names, decide the JSON keys, so isLogined appears as logined and
 * mFuturesEntity appears as futuresEntity.
 */
package hc.com.server.user.model;

public class UserInfo {
    private String login_username;
    private String login_password;
    private String dialingCode;
    private boolean isLogined;
    private Token token;
    private String avatarUrl;
    /**
     * UserInfoService uses this as the storage slot when saving and also records it as the last
     * login style, so changing it moves where the record is saved.
     */
    private int login_style; //see LoginStyle
    private long login_time;
    private DradetroKitsEntity dradetroKitsEntity;
    private FuturesEntity mFuturesEntity;


    /**
     * Declared explicitly because adding the ten-argument constructor removes the default one;
     * UserManager builds its placeholder with this constructor.
     */
    public UserInfo(){ }

    /**
     * The parameter order differs from the field order: isLogined comes third, login_style and
     * login_time come before dialingCode, and the futures entity comes before token.
     */
    public UserInfo(String login_username, String login_password, boolean isLogined, int login_style, long login_time, String dialingCode, String avatarUrl, DradetroKitsEntity dradetroKitsEntity, FuturesEntity futuresEntity, Token token) {
        this.login_username = login_username;
        this.login_password = login_password;
        this.isLogined = isLogined;
        this.login_style = login_style;
        this.login_time = login_time;
        this.dialingCode = dialingCode;
        this.avatarUrl = avatarUrl;
        this.dradetroKitsEntity = dradetroKitsEntity;
        mFuturesEntity = futuresEntity;
        this.token = token;
    }
    public FuturesEntity getFuturesEntity() {
        return mFuturesEntity;
    }

    public void setFuturesEntity(FuturesEntity futuresEntity) {
        mFuturesEntity = futuresEntity;
    }



    /**
     * An inner, non-static class that holds only compile-time constants, so they are read as
     * UserInfo.LoginStyle.MOBILE and so on without needing an instance.
     */
    public class LoginStyle{
        public static final int MOBILE = 1;
        public static final int ACCOUNT = 2;
        public static final int FACEBOOK = 3;
        public static final int REGISTER = 4;
        public static final int SMS = 5;
    }
    public String getLogin_username() {
        return login_username;
    }

    public void setLogin_username(String login_username) {
        this.login_username = login_username;
    }

    public String getLogin_password() {
        return login_password;
    }

    public void setLogin_password(String login_password) {
        this.login_password = login_password;
    }

    public int getLogin_style() {
        return login_style;
    }

    public void setLogin_style(int login_style) {
        this.login_style = login_style;
    }

    public boolean isLogined() {
        return isLogined;
    }

    /**
     * UserInfoService.logout clears this flag before saving the record again.
     */
    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public DradetroKitsEntity getDradetroKitsEntity() {
        return dradetroKitsEntity;
    }

    public void setDradetroKitsEntity(DradetroKitsEntity dradetroKitsEntity) {
        this.dradetroKitsEntity = dradetroKitsEntity;
    }


    /**
     * Leaves out avatarUrl, dradetroKitsEntity and mFuturesEntity.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "login_username='" + login_username + '\'' +
                ", login_password='" + login_password + '\'' +
                ", isLogined=" + isLogined +
                ", login_style=" + login_style +
                ", login_time=" + login_time +
                ", dialingCode='" + dialingCode + '\'' +
                ", token=" + token +
                '}';
    }


}
