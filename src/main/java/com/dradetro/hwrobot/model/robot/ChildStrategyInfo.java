/*
 * Serializable node of a strategy tree. Each node holds color, name, id, icon, introduction, trait
 * and stock-choice strings, plus an optional list of child nodes of the same type, so trees can
 * nest to any depth. Nothing here walks or validates the tree, and children may be null.
 */
package com.dradetro.hwrobot.model.robot;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 预测机器人二级策略
 */
public class ChildStrategyInfo implements Serializable {
    private String color;
    private String strategyName;
    private String strategyId;
    private String ico;
    private String introduce;
    private String trait;
    private String chooseStock;
    /**
     * Child nodes of the same type, or null when none were set. Serializing a node also serializes
     * this whole subtree, so the list object used must itself be serializable.
     */
    private List<ChildStrategyInfo> children;

    @Override
    public String toString() {
        // Reports only whether children is null rather than printing the children, so the output
        // never recurses into the subtree; color is not printed.
        return "ChildStrategyInfo{" +
                "strategyName='" + strategyName + '\'' +
                ", strategyId='" + strategyId + '\'' +
                ", ico='" + ico + '\'' +
                ", introduce='" + introduce + '\'' +
                ", trait='" + trait + '\'' +
                ", chooseStock='" + chooseStock + '\'' +
                ", children null?=" + (children == null) +
                '}';
    }

    public List<ChildStrategyInfo> getChildren() {
        return children;
    }

    public String getChooseStock() {
        return chooseStock;
    }

    public String getColor() {
        return color;
    }

    public String getIco() {
        return ico;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getTrait() {
        return trait;
    }

    public void setChildren(List<ChildStrategyInfo> children) {
        this.children = children;
    }

    public void setChooseStock(String chooseStock) {
        this.chooseStock = chooseStock;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setTrait(String trait) {
        this.trait = trait;
    }
}
