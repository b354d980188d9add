/*
 * Event that carries the recognized speech text and a language value, set together in the
 * constructor.
 */
package com.dradetro.hwrobot.ui.robotelita.speech;

/**
 * 发送语言输入完的回调信息
 */
public class SpeechEvent {
    public String msg;
    public String lan;
    public SpeechEvent(String msg,String lan){
        this.msg=msg;
        this.lan=lan;
    }
}
