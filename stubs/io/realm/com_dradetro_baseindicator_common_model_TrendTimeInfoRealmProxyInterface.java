/*
 * Stand-in for the interface Realm's bytecode transformer writes for com.dradetro.baseindicator.common.model.TrendTimeInfo:
 * the realmGet$/realmSet$ accessors of its stored fields.
 */
package io.realm;

public interface com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxyInterface {
    String realmGet$afterClose();
    String realmGet$afterNightClose();
    String realmGet$afterNightOpen();
    String realmGet$afternoonClose();
    String realmGet$afternoonOpen();
    String realmGet$callAuction();
    String realmGet$callAuction_afternoon();
    short realmGet$marketType();
    String realmGet$morningClose();
    String realmGet$morningOpen();
    String realmGet$nightClose();
    String realmGet$nightOpen();
    short realmGet$stockType();
    void realmSet$afterClose(String afterClose);
    void realmSet$afterNightClose(String afterNightClose);
    void realmSet$afterNightOpen(String afterNightOpen);
    void realmSet$afternoonClose(String afternoonClose);
    void realmSet$afternoonOpen(String afternoonOpen);
    void realmSet$callAuction(String callAuction);
    void realmSet$callAuction_afternoon(String callAuction_afternoon);
    void realmSet$marketType(short marketType);
    void realmSet$morningClose(String morningClose);
    void realmSet$morningOpen(String morningOpen);
    void realmSet$nightClose(String nightClose);
    void realmSet$nightOpen(String nightOpen);
    void realmSet$stockType(short stockType);
}
