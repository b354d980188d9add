/*
 * Keeps one shared TextToSpeech engine, created on the first call. A request made before the
 * engine finishes starting is stored as the single pending request and spoken from the init
 * callback. A newer request overwrites it. All state is static and guarded by the class lock,
 * which the callback also takes.
 */
package com.dradetro.hwrobot.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Reads a text aloud with Android's TextToSpeech in the app's language ("cn", "tw" or English).
 */
public class SpeechUtils {

    private static TextToSpeech tts;
    private static boolean ready;
    private static String pending;
    private static Locale pendingLocale;

    public static synchronized void speakText(String language, String text, Context context) {
        // Any language other than "cn" or "tw", null included, falls back to English.
        Locale locale = "cn".equals(language) ? Locale.SIMPLIFIED_CHINESE
                : "tw".equals(language) ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
        if (tts == null) {
            pending = text;
            pendingLocale = locale;
            // The application context is used so the long-lived static engine does not keep the
            // caller's context.
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
                synchronized (SpeechUtils.class) {
                    ready = status == TextToSpeech.SUCCESS;
                    if (ready && pending != null) {
                        speak(pendingLocale, pending);
                    }
                    // Pending is cleared even after a failed init. Ready then stays false, so
                    // later calls only overwrite pending and nothing is spoken.
                    pending = null;
                }
            });
        } else if (ready) {
            speak(locale, text);
        } else {
            pending = text;
            pendingLocale = locale;
        }
    }

    private static void speak(Locale locale, String text) {
        tts.setLanguage(locale);
        // QUEUE_FLUSH drops anything still being spoken, so each call interrupts the previous one.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "elita");
    }

    public static synchronized void stop() {
        // Clearing pending also cancels a request still waiting for the engine to start.
        pending = null;
        if (tts != null && ready) {
            tts.stop();
        }
    }
}
