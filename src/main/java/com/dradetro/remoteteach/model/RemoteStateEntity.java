package com.dradetro.remoteteach.model;

/**
 * The answer to zcn_checkIsOpen.tele (TelecontrolDataManager.getRemoteState); the app reads none
 * of its fields.
 */
public class RemoteStateEntity {
}
