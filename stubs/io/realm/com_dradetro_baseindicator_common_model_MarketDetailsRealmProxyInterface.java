/*
 * Stand-in for the interface Realm's bytecode transformer writes for com.dradetro.baseindicator.common.model.MarketDetails:
 * the realmGet$/realmSet$ accessors of its stored fields.
 */
package io.realm;

public interface com_dradetro_baseindicator_common_model_MarketDetailsRealmProxyInterface {
    int realmGet$marketTime();
    short realmGet$marketType();
    int realmGet$token();
    void realmSet$marketTime(int marketTime);
    void realmSet$marketType(short marketType);
    void realmSet$token(int token);
}
