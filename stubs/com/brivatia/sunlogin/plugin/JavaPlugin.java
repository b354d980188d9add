package com.brivatia.sunlogin.plugin;

/**
 * Stand-in for the SunLogin remote-desktop SDK (a host program, not served): the listener types
 * of its plugins.
 */
public class JavaPlugin {

    /** Told of each change of the connection's state (code as in ConnectStatus). */
    public interface IConnectorListener {
        void onConnectorStatus(int code, String extra);
    }

    /** A plugin's own events (IRemoteDesktopListener for the desktop). */
    public interface IPluginListener {
    }
}
