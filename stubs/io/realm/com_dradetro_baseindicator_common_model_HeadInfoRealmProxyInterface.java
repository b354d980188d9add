/*
 * Stand-in for the interface Realm's bytecode transformer writes for com.dradetro.baseindicator.common.model.HeadInfo:
 * the realmGet$/realmSet$ accessors of its stored fields.
 */
package io.realm;

public interface com_dradetro_baseindicator_common_model_HeadInfoRealmProxyInterface {
    int realmGet$checkCode();
    int realmGet$dataLen();
    int realmGet$dataOrignalLen();
    int realmGet$headId();
    short realmGet$marketType();
    void realmSet$checkCode(int checkCode);
    void realmSet$dataLen(int dataLen);
    void realmSet$dataOrignalLen(int dataOrignalLen);
    void realmSet$headId(int headId);
    void realmSet$marketType(short marketType);
}
