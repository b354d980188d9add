/*
 * Event object that carries a question string and a source string, both public fields set by the
 * constructor.
 */
package com.dradetro.hwrobot.ui.robotelita.util;

/**
 * eventbus传递的问题
 */
public class QuestionEvent {
    public String question;
    public String from;

    public QuestionEvent(String question, String from) {
        this.question = question;
        this.from = from;
    }

}
