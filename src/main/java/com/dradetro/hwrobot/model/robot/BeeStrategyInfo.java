/*
 * A strategy node whose list holds child strategies of the same type, forming a tree. It is
 * Serializable so a node can be written into a Bundle, but that only works if the list it holds
 * can be serialized as well.
 */
package com.dradetro.hwrobot.model.robot;

import java.io.Serializable;
import java.util.List;

/**
 * A Bee strategy and its second-level strategies; a chosen strategy's code is the codes joined.
 */
public class BeeStrategyInfo implements Serializable {

    private String code;
    private String name;
    private String content;
    private List<BeeStrategyInfo> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<BeeStrategyInfo> getList() {
        return list;
    }

    public void setList(List<BeeStrategyInfo> list) {
        this.list = list;
    }
}
