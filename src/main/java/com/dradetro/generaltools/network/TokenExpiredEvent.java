package com.dradetro.generaltools.network;

/**
 * EventBus event: the server no longer accepts the user's token (the home screen then asks the
 * user to log in again).
 */
public class TokenExpiredEvent {
}
