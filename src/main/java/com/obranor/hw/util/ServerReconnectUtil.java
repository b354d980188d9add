/*
 * Keeps one shared list of reconnect listeners behind a singleton and calls reconnect on each of
 * them when notifyAllListeners runs. add accepts null entries, and notifyAllListeners skips them.
 */
package com.obranor.hw.util;

import com.obranor.hw.listener.ServerReconnectListener;

import java.util.ArrayList;
import java.util.List;

public class ServerReconnectUtil {

    private static final ServerReconnectUtil instance = new ServerReconnectUtil();

    private static List<ServerReconnectListener> listeners = new ArrayList<>();

    private ServerReconnectUtil() {

    }

    public static ServerReconnectUtil getInstance() {
        return instance;
    }


    public void add(ServerReconnectListener listener) {
        listeners.add(listener);
    }

    public void remove(ServerReconnectListener listener) {
        if (listener != null)
        listeners.remove(listener);
    }

    /**
     * A listener must not call add or remove from reconnect, because changing the list during this
     * loop makes the ArrayList iterator throw ConcurrentModificationException.
     */
    public void notifyAllListeners() {
        for (ServerReconnectListener listener : listeners) {
            if (listener != null)
            listener.reconnect();
        }
    }
}
