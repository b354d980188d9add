/*
 * Node in a tree of strategies: each node carries display text (name, id, ico, introduce, trait,
 * chooseStock, color) and may hold a list of child nodes of the same type. The tree can be nested
 * to any depth, and nothing here limits that depth or checks for cycles.
 */
package hc.com.robot.model.robot;

import java.io.Serializable;
import java.util.List;

public class ChildStrategyInfo implements Serializable {

    private String strategyName;
    private String strategyId;
    private String ico;
    private String introduce;
    private String trait;
    private String chooseStock;
    private String color;
    /**
     * Child nodes of this strategy; null or empty marks a leaf, and each child can carry its own
     * children in turn.
     */
    private List<ChildStrategyInfo> children;

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public List<ChildStrategyInfo> getChildren() {
        return children;
    }

    public void setChildren(List<ChildStrategyInfo> children) {
        this.children = children;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTrait() {
        return trait;
    }

    public void setTrait(String trait) {
        this.trait = trait;
    }

    public String getChooseStock() {
        return chooseStock;
    }

    public void setChooseStock(String chooseStock) {
        this.chooseStock = chooseStock;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Prints only whether children is null rather than the child nodes themselves, so output stays
     * one line however deep the tree goes; color is not included.
     */
    @Override
    public String toString() {
        return "ChildStrategyInfo{" +
                "strategyName='" + strategyName + '\'' +
                ", strategyId='" + strategyId + '\'' +
                ", ico='" + ico + '\'' +
                ", introduce='" + introduce + '\'' +
                ", trait='" + trait + '\'' +
                ", chooseStock='" + chooseStock + '\'' +
                ", children null?=" + (children==null) +
                '}';
    }
}
