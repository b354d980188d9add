package com.brivatia.sunlogin.manager;

import com.brivatia.sunlogin.bean.PluginParam;
import com.brivatia.sunlogin.plugin.JavaPlugin;

/**
 * Stand-in for the SunLogin remote-desktop SDK (a host program, not served): what a plugin
 * manager does.
 */
public abstract class BasePluginManager {

    public abstract boolean connectPlugin(PluginParam param);

    public abstract boolean cancelPlugin();

    public abstract boolean addConnectorListener(JavaPlugin.IConnectorListener listener);

    public abstract boolean removeConnectorListener(JavaPlugin.IConnectorListener listener);

    public abstract boolean addPluginListener(JavaPlugin.IPluginListener listener);

    public abstract boolean removePluginListener(JavaPlugin.IPluginListener listener);
}
