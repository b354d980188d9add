/*
 * A plain holder of a tip's state code and text, with no checks; until setState runs the state is
 * 0, which hides the tip.
 */
package com.solrevik.xjp.modal;

/**
 * The global market tip: state 1 shows the tip bar with content, any other state hides it.
 */
public class GlobalTip {
    private int state;
    private String content;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
