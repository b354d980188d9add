/*
 * Carries two text values, allCostText and bankerCostText, which the constructor sets together and
 * setters can change afterwards. There is no no-argument constructor, so every instance starts
 * with both values supplied.
 */
package com.dradetro.hwrobot.ui.robotelita.model;

public class ElitaTextEventBus {
    private String allCostText;
    private String bankerCostText;

    public ElitaTextEventBus(String allCostText, String bankerCostText) {
        this.allCostText = allCostText;
        this.bankerCostText = bankerCostText;
    }

    public String getAllCostText() {
        return allCostText;
    }

    public String getBankerCostText() {
        return bankerCostText;
    }

    public void setAllCostText(String allCostText) {
        this.allCostText = allCostText;
    }

    public void setBankerCostText(String bankerCostText) {
        this.bankerCostText = bankerCostText;
    }
}
