package com.brivatia.sunlogin.manager;

import android.content.Context;
import android.graphics.Point;

import com.brivatia.sunlogin.bean.PluginParam;
import com.brivatia.sunlogin.plugin.JavaPlugin;
import com.brivatia.sunlogin.plugin.remotedesktop.RemoteDesktopJni;
import com.brivatia.sunlogin.plugin.remotedesktop.UserItem;

/**
 * 远程桌面插件管理者
 */
public class DesktopPluginManager extends BasePluginManager{

    /**
     * Native bridge taken once in the constructor; the methods below forward to it and return its
     * result unchanged.
     */
    private RemoteDesktopJni mJni;

    private static DesktopPluginManager instance;
    /**
     * Static, so one flag is shared across the process and holds the last start or stop request.
     */
    private static boolean isStartRecord = false;

    /**
     * Lazily created single instance; the inner check stops two threads that both saw null from
     * each building one.
     */
    public static DesktopPluginManager getInstance() {
        if (null == instance)
            synchronized (DesktopPluginManager.class) {
                if (null == instance) {
                    instance = new DesktopPluginManager();
                }
            }
        return instance;
    }

    private DesktopPluginManager() {
        mJni = RemoteDesktopJni.getInstance();
    }

    /**
     * Hands the context to the native layer; this manager keeps no reference of its own.
     */
    public void initialize(Context context){
        mJni.initialize(context);
    }

    public RemoteDesktopJni getDesktopJni() {
        return mJni;
    }


    /**
     * The lifecycle and listener methods only delegate, so listener registration lives in the
     * native bridge.
     */
    @Override
    public boolean connectPlugin(PluginParam param) {
        return mJni.connectPlugin(param);
    }

    @Override
    public boolean cancelPlugin() {
        return mJni.cancelPlugin();
    }

    @Override
    public boolean addConnectorListener(JavaPlugin.IConnectorListener listener) {
        return mJni.addConnectorListener(listener);
    }

    @Override
    public boolean removeConnectorListener(JavaPlugin.IConnectorListener listener) {
        return mJni.removeConnectorListener(listener);
    }

    @Override
    public boolean addPluginListener(JavaPlugin.IPluginListener listener) {
        return mJni.addPluginListener(listener);
    }

    @Override
    public boolean removePluginListener(JavaPlugin.IPluginListener listener) {
        return mJni.removePluginListener(listener);
    }

    /**
     * 发送快捷键消息
     * @param sessionid
     * @param code
     * @return
     */
    public boolean sendHotKeyMessage(String sessionid,String code){
        return mJni.SendHotKeyMessage(sessionid,code);
    }

    /**
     * 发送按键
     * @param sessionid
     * @param keyCode
     * @param isDown
     * @return
     */
    public boolean sendKeyUpDown(String sessionid,int keyCode,boolean isDown){
        // isDown selects the native call; callers pair each down with a matching up.
        if(isDown){
            return  mJni.SendKeyDown(sessionid,keyCode);
        }else{
            return mJni.SendKeyUp(sessionid,keyCode);
        }
    }

    /**
     * 发送字符串消息
     * @param sessionid
     * @param stringCode
     * @return
     */
    public boolean sendStringMessage(String sessionid,int stringCode){
        return mJni.SendStringMessage(sessionid,stringCode);
    }


    /**
     * 双击鼠标事件
     * @param sessionid
     * @param x
     * @param y
     * @param usePosition
     * @return
     */
    public boolean sendMouseLBDblclk(String sessionid,int x,int y,boolean usePosition){
        return mJni.SendMouseLBDblclk(sessionid,x,y,usePosition);
    }

    /**
     * 按下或放开左键
     * @param sessionid
     * @param x
     * @param y
     * @param usePosition
     * @param isDown
     * @return
     */
    public boolean sendMouseLBUpDown(String sessionid,int x,int y,boolean usePosition,boolean isDown){
        // isDown picks press or release; the middle and right button wrappers follow the same
        // pattern.
        if(isDown){
            return mJni.SendMouseLBDown(sessionid,x,y,usePosition);
        }else{
            return mJni.SendMouseLBUp(sessionid,x,y,usePosition);
        }
    }

    /**
     * 中间键双击事件
     * @param sessionid
     * @param x
     * @param y
     * @param usePosition
     * @return
     */
    public boolean sendMouseMBDblclk(String sessionid,int x,int y,boolean usePosition){
        return mJni.SendMouseMBDblclk(sessionid,x,y,usePosition);
    }

    /**
     * 按下或放开中键
     * @param sessionid
     * @param x
     * @param y
     * @param usePosition
     * @param isDown
     * @return
     */
    public boolean sendMouseMBUpDown(String sessionid,int x,int y,boolean usePosition,boolean isDown){
        if(isDown){
            return mJni.SendMouseMBDown(sessionid,x,y,usePosition);
        }else{
            return mJni.SendMouseMBUp(sessionid,x,y,usePosition);
        }
    }

    /**
     * 右键双击事件
     * @param sessionid
     * @param x
     * @param y
     * @param usePosition
     * @return
     */
    public boolean sendMouseRBDblclk(String sessionid,int x,int y,boolean usePosition){
        return mJni.SendMouseRBDblclk(sessionid,x,y,usePosition);
    }

    /**
     * 按下或放开右键
     * @param sessionid
     * @param x
     * @param y
     * @param usePosition
     * @param isDown
     * @return
     */
    public boolean sendMouseRBUpDown(String sessionid,int x,int y,boolean usePosition,boolean isDown){
        if(isDown){
            return mJni.SendMouseRBDown(sessionid,x,y,usePosition);
        }else{
            return mJni.SendMouseRBUp(sessionid,x,y,usePosition);
        }
    }

    /**
     * 鼠标移动事件
     * @param sessionid
     * @param x
     * @param y
     * @param usePosition
     * @return
     */
    public boolean sendMouseMove(String sessionid,int x,int y,boolean usePosition){
        return mJni.SendMouseMove(sessionid,x,y,usePosition);
    }

    /**
     * 滚轴事件
     * @param sessionid
     * @param x
     * @param y
     * @param wheelDelta
     * @param usePosition
     * @return
     */
    public boolean sendMouseWheel(String sessionid,int x,int y,int wheelDelta,boolean usePosition){
        return mJni.SendMouseWheel(sessionid,x,y,wheelDelta,usePosition);
    }

    /**
     * 水平滚轮事件
     * @param sessionid
     * @param x
     * @param y
     * @param wheelDelta
     * @param usePosition
     */
    public boolean sendMouseHWheel(String sessionid,int x,int y,int wheelDelta,boolean usePosition){
        return mJni.SendMouseHWheel(sessionid,x,y,wheelDelta,usePosition);
    }

    /**
     * 鼠标悬停事件
     * @param sessionid
     * @param x
     * @param y
     * @param usePosition
     * @return
     */
    public boolean sendMouseHover(String sessionid,int x,int y,boolean usePosition){
        return mJni.SendMouseHover(sessionid,x,y,usePosition);
    }

    /**
     * 多点触摸
     * @param action
     * @param pointerid
     * @param multiTouch
     * @param x0
     * @param y0
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    public boolean sendTouchEvent(int action,int pointerid,int multiTouch,int x0,int y0,int x1,int y1,int x2,int y2){
        // All three coordinate pairs are always passed, so unused points still need a value.
        return mJni.SendTouchEvent(action,pointerid,multiTouch,x0,y0,x1,y1,x2,y2);
    }

    /**
     * 单点触屏
     * @param x 第一个接触点的X坐标
     * @param y 第一个接触点的Y坐标
     * @param action 触屏动作
     * @param flag 操作标志
     */
    public boolean sendSingleTouch(int x,int y,int action,int flag){
        return mJni.SendSingleTouch(x,y,action,flag);
    }

    /**
     * 控制授权
     * @param enable
     * @return
     */
    public boolean enableControl(boolean enable){
        return mJni.EnableControl(enable);
    }

    /**
     * 切换至第N个屏幕
     * @param index
     * @return
     */
    public boolean switchScreen(int index){
        // index goes straight to native code with no check against getScreenCount().
        return mJni.SwitchScreen(index);
    }

    /**
     * 切换用户
     * @param user
     * @param flag
     * @return
     */
    public boolean switchUser(String user,int flag){
        return mJni.SwitchUser(user,flag);
    }

    /**
     * 发送ctrl+alt+del，主控端桌面或登录界面使用
     * @return
     */
    public boolean sendCtrlAltDel(){
        return mJni.SendCtrlAltDel();
    }

    /**
     * 发送windows+L,锁定主机
     * @return
     */
    public boolean sendWinL(){
        return mJni.SendWinL();
    }

    /**
     * 关闭主控端
     * @return
     */
    public boolean shutdownRemote(){
        return mJni.ShutdownRemote();
    }

    /**
     * 重启主控端
     * @return
     */
    public boolean restartRemote(){
        return mJni.RestartRemote();
    }

    /**
     * 旋转被控端视图
     * @return
     */
    public boolean rotateClientScreen(){
        return mJni.rotateClientScreen();
    }

    /**
     * 枚举主机已存在的用户
     * @return
     */
    public UserItem[] enumUsers(){
        return mJni.EnumUsers();
    }

    /**
     * 获取显示大小
     * @return
     */
    public Point getDisplaySize(){
        return mJni.GetDisplaySize();
    }

    /**
     * 获取屏幕数量
     * @return
     */
    public int getScreenCount(){
        return mJni.GetScreenCount();
    }

    /**
     * 当前启动屏幕索引
     * @return
     */
    public int getScreenIndex(){
        return mJni.getScreenIndex();
    }

    /**
     * 音频事件
     * @return
     */
    public long getSoundEvent(){
        return mJni.getSoundEvent();
    }

    /**
     * 开始录制
     * @param path
     * @return
     */
    public boolean startRecordVideo(String path){
        // The flag is set before the native call, so it stays true even when startRecord returns
        // false.
        isStartRecord = true;
        return mJni.startRecord(path);
    }

    /**
     * 结束录制
     * @return
     */
    public boolean stopRecordVideo(){
        // Cleared before the native call, whatever stopRecord returns.
        isStartRecord = false;
        return mJni.stopRecord();
    }

    /**
     * Reads the static flag only; it does not ask the native recorder.
     */
    public boolean isSurfaceRecord(){
        return isStartRecord;
    }

}
