/*
 * Carries two text values, a total cost text and a banker cost text. They are set together in the
 * constructor and can be replaced one at a time through setters.
 */
package hc.com.robot.ui.robotelita.model;

/**
 * 传递text的值
 */
public class ElitaTextEventBus {

    /**
     * Both amounts are held as strings rather than numbers, so a receiver must parse them before
     * doing any arithmetic.
     */
    private String allCostText;//总本金
    private String bankerCostText;//牛的本金

    public ElitaTextEventBus(String allCostText, String bankerCostText) {
        this.allCostText = allCostText;
        this.bankerCostText = bankerCostText;
    }

    public String getAllCostText() {
        return allCostText;
    }

    public void setAllCostText(String allCostText) {
        this.allCostText = allCostText;
    }

    public String getBankerCostText() {
        return bankerCostText;
    }

    public void setBankerCostText(String bankerCostText) {
        this.bankerCostText = bankerCostText;
    }
}
