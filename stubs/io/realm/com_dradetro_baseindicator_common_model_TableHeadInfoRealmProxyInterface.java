/*
 * Stand-in for the interface Realm's bytecode transformer writes for com.dradetro.baseindicator.common.model.TableHeadInfo:
 * the realmGet$/realmSet$ accessors of its stored fields.
 */
package io.realm;

public interface com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxyInterface {
    String realmGet$columeFlg();
    short realmGet$marketType();
    int realmGet$offset();
    short realmGet$valueID();
    String realmGet$valueLen();
    String realmGet$valueType();
    void realmSet$columeFlg(String columeFlg);
    void realmSet$marketType(short marketType);
    void realmSet$offset(int offset);
    void realmSet$valueID(short valueID);
    void realmSet$valueLen(String valueLen);
    void realmSet$valueType(String valueType);
}
