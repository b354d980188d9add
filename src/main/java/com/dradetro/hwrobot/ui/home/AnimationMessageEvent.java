/*
 * An immutable event: the message is fixed at construction and only read afterwards, so one
 * instance can be handed to several subscribers.
 */
package com.dradetro.hwrobot.ui.home;

/**
 * Posted when a robot screen's opening reveal ends; the message names the robot ("elita", "bee",
 * ...) whose image the robot home puts back.
 */
public class AnimationMessageEvent {

    private final String message;

    public AnimationMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
