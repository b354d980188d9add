/*
 * Value bean for a piece of colored text: text, foreground color, background color and a priority,
 * set through chained setters that return the same instance. Equality and hashing use the text and
 * both colors only, so beans that differ only in priority are equal and collapse together in
 * hash-based collections.
 */
package com.solrevik.hwstockdisplayoldtype.bean;

import java.util.Objects;

public class CodeTextBean {
    int color;

    int backgroundColor;

    String text;

    int priority;


    /**
     * Calls equals on this bean's text, so the receiver's text must be set before comparing.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodeTextBean)) {
            return false;
        }
        CodeTextBean codeTextBean = (CodeTextBean) obj;

        return color == codeTextBean.color && backgroundColor == codeTextBean.backgroundColor && text.equals(codeTextBean.text);

    }

    @Override
    public int hashCode() {
        return Objects.hash(text, color,backgroundColor);
    }


    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getColor() {
        return color;
    }

    public int getPriority() {
        return priority;
    }

    public String getText() {
        return text;
    }

    public CodeTextBean setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public CodeTextBean setColor(int color) {
        this.color = color;
        return this;
    }

    public CodeTextBean setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public CodeTextBean setText(String text) {
        this.text = text;
        return this;
    }
}
