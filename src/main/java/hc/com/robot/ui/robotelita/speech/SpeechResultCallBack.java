/*
 * Callback for a speech operation: onSuccess receives the result text, and onError receives an
 * integer code and a message.
 */
package hc.com.robot.ui.robotelita.speech;

/**
 * 语音的回调
 */
public interface SpeechResultCallBack {
    void onSuccess(String msg);
    void onError(int code, String msg);
}
