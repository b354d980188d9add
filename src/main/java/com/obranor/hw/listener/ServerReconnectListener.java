/*
 * A single no-argument callback, reconnect, carrying no connection details.
 */
package com.obranor.hw.listener;

public interface ServerReconnectListener {

    void reconnect();
}
