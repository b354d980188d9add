package com.brivatia.sunlogin.plugin.remotedesktop;

import android.content.Context;
import android.graphics.Point;

import com.brivatia.sunlogin.bean.PluginParam;
import com.brivatia.sunlogin.plugin.JavaPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SunLogin remote-desktop SDK's native bridge (a host program, not served). It
 * keeps the listeners and the plugin's parameters, but no remote host is ever reached: no
 * connector state or frame is delivered, the display has no size, and input sent to the host is
 * refused (false) while nothing is connected.
 */
public class RemoteDesktopJni {

    private static RemoteDesktopJni instance;

    private final List<JavaPlugin.IConnectorListener> connectorListeners = new CopyOnWriteArrayList<>();
    private final List<JavaPlugin.IPluginListener> pluginListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private PluginParam param;
    private boolean control;
    private String recordPath;

    public static synchronized RemoteDesktopJni getInstance() {
        if (instance == null) {
            instance = new RemoteDesktopJni();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Takes the plugin's address and session; the connection itself never comes up. */
    public boolean connectPlugin(PluginParam param) {
        if (param == null || param.getAddress() == null || param.getSession() == null) {
            return false;
        }
        this.param = param;
        return true;
    }

    public boolean cancelPlugin() {
        boolean had = param != null;
        param = null;
        control = false;
        return had;
    }

    public boolean addConnectorListener(JavaPlugin.IConnectorListener listener) {
        return listener != null && !connectorListeners.contains(listener) && connectorListeners.add(listener);
    }

    public boolean removeConnectorListener(JavaPlugin.IConnectorListener listener) {
        return connectorListeners.remove(listener);
    }

    public boolean addPluginListener(JavaPlugin.IPluginListener listener) {
        return listener != null && !pluginListeners.contains(listener) && pluginListeners.add(listener);
    }

    public boolean removePluginListener(JavaPlugin.IPluginListener listener) {
        return pluginListeners.remove(listener);
    }

    private boolean connected() {
        return false;
    }

    public boolean EnableControl(boolean enable) {
        control = enable && param != null;
        return control;
    }

    public Point GetDisplaySize() {
        return new Point(0, 0);
    }

    public int GetScreenCount() {
        return 0;
    }

    public int getScreenIndex() {
        return 0;
    }

    public long getSoundEvent() {
        return 0;
    }

    public UserItem[] EnumUsers() {
        return new UserItem[0];
    }

    public boolean SwitchScreen(int index) {
        return connected() && index >= 0 && index < GetScreenCount();
    }

    public boolean SwitchUser(String user, int flag) {
        return connected();
    }

    public boolean SendHotKeyMessage(String session, String code) {
        return connected();
    }

    public boolean SendKeyDown(String session, int keyCode) {
        return connected();
    }

    public boolean SendKeyUp(String session, int keyCode) {
        return connected();
    }

    public boolean SendStringMessage(String session, int code) {
        return connected();
    }

    public boolean SendMouseLBDblclk(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseLBDown(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseLBUp(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseMBDblclk(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseMBDown(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseMBUp(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseRBDblclk(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseRBDown(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseRBUp(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseMove(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseWheel(String session, int x, int y, int delta, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseHWheel(String session, int x, int y, int delta, boolean usePosition) {
        return connected();
    }

    public boolean SendMouseHover(String session, int x, int y, boolean usePosition) {
        return connected();
    }

    public boolean SendTouchEvent(int action, int pointerId, int multiTouch, int x0, int y0, int x1, int y1, int x2, int y2) {
        return connected();
    }

    public boolean SendSingleTouch(int x, int y, int action, int flag) {
        return connected();
    }

    public boolean SendCtrlAltDel() {
        return connected();
    }

    public boolean SendWinL() {
        return connected();
    }

    public boolean ShutdownRemote() {
        return connected();
    }

    public boolean RestartRemote() {
        return connected();
    }

    public boolean rotateClientScreen() {
        return connected();
    }

    /** Recording needs frames, which never come. */
    public boolean startRecord(String path) {
        recordPath = connected() ? path : null;
        return recordPath != null;
    }

    public boolean stopRecord() {
        boolean had = recordPath != null;
        recordPath = null;
        return had;
    }
}
