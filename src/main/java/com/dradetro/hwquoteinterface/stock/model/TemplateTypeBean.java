/*
 * Holds one template option: a display name, a template id string and two independent flags,
 * checked and clickable. The constructor sets all four fields. setChecked and setName return the
 * bean for chaining, while setClickable and setTemplateId return void.
 */
package com.dradetro.hwquoteinterface.stock.model;

/**
 * Title: 猎鲲指标选择模板
 */

public class TemplateTypeBean {

    String name;
    String mTemplateId;
    boolean checked;
    boolean clickable;

    public TemplateTypeBean(String name, String mTemplateId, boolean checked, boolean clickable) {
        this.name = name;
        this.mTemplateId = mTemplateId;
        this.checked = checked;
        this.clickable = clickable;
    }

    public String getName() {
        return name;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isClickable() {
        return clickable;
    }

    public TemplateTypeBean setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public TemplateTypeBean setName(String name) {
        this.name = name;
        return this;
    }

    public void setTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }
}
