/*
 * Models one row of the home screen's multi-type list: the itemType given at construction is one
 * of seven constants and is what getItemType reports. Each instance holds one list per kind of
 * content, and every setter replaces that list's contents in place with clear then addAll, so a
 * list reference taken from a getter stays the same object across later sets. Passing null to a
 * setter throws NullPointerException from addAll.
 */
package com.solrevik.xjp.ui.home.modal;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solrevik.xjp.common.modal.NewDetailsMode;

import java.util.ArrayList;
import java.util.List;

public class HomeItem implements MultiItemEntity {

    /**
     * Values 0 to 6 are the item types this model can report through getItemType.
     */
    public static final int VIEWPAGER = 0;
    public static final int FLIPTEXT = 1;
    public static final int BANNER = 2;
    public static final int CONSULATION = 3;
    public static final int MESSAGE = 4;
    public static final int HOSSTOCK = 5;
    public static final int CLASS = 6;

    private List<HomeFunction> homeFunction = new ArrayList<>();
    private List<HomeInfoMode> homeIndoMode = new ArrayList<>();
    private List<ADInformation> ADInformation = new ArrayList<>();
    private List<String> ADimages = new ArrayList<>();
    private List<NewDetailsMode> consulation = new ArrayList<>();
    private List<MessageInfoEntity> message = new ArrayList<>();
    private List<HosStockEntity> hosStock = new ArrayList<>();

    private List<ClassHomeInfo> aClass = new ArrayList<>();
    private int itemType;

    /**
     * The type is fixed here; there is no setter to change it later.
     */
    public HomeItem(int itemType) {
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    //设置首页功能的
    public void setHomeFunction(List<HomeFunction> homeFunction) {
        // Clearing first means passing the list from getHomeFunction back in leaves it empty,
        // since addAll then copies the already cleared list; the other setters behave the same.
        this.homeFunction.clear();
        this.homeFunction.addAll(homeFunction);
    }

    public List<HomeFunction> getHomeFunction() {
        return homeFunction;
    }

    public void setHomeIndoMode(List<HomeInfoMode> indoMode) {
        this.homeIndoMode.clear();
        this.homeIndoMode.addAll(indoMode);
    }

    public List<HomeInfoMode> getHomeIndoMode() {
        return homeIndoMode;
    }

    public void setADInformation(List<ADInformation> informationList) {
        this.ADInformation.clear();
        this.ADInformation.addAll(informationList);
    }

    public void setADimages(List<String> ADimages) {
        this.ADimages.clear();
        this.ADimages.addAll(ADimages);
    }

    public List<String> getADimages() {
        return ADimages;
    }

    public List<ADInformation> getADInformation() {
        return ADInformation;
    }

    public void setConsulation(List<NewDetailsMode> consulation) {
        this.consulation.clear();
        this.consulation.addAll(consulation);
    }

    public List<NewDetailsMode> getConsulation() {
        return consulation;
    }

    //item设置消息的
    public void setMessage(List<MessageInfoEntity> message) {
        this.message.clear();
        this.message.addAll(message);
    }

    public List<MessageInfoEntity> getMessage() {
        return message;
    }

    public void setHosStock(List<HosStockEntity> hosStock) {
        this.hosStock.clear();
        this.hosStock.addAll(hosStock);
    }

    public List<HosStockEntity> getHosStock() {
        return hosStock;
    }

    //设置分类显示
    public void setClass(List<ClassHomeInfo> classInfo) {
        this.aClass.clear();
        this.aClass.addAll(classInfo);
    }

    /**
     * Getter for the list filled by setClass.
     */
    public List<ClassHomeInfo> getaClass() {
        return aClass;
    }
}
