/*
 * Holds a list of Stock objects as a recycler item model. The getter creates an empty list on
 * first use, so it never returns null.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.dradetro.baseindicator.common.model.Stock;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股列表
 */
public class ChatSelfModel extends RecyclerBaseModel{
    private List<Stock> zxList;//列表

    public List<Stock> getZxList() {
        if(zxList==null){
            zxList = new ArrayList<>();
        }
        return zxList;
    }

    public void setZxList(List<Stock> zxList) {
        this.zxList = zxList;
    }
}
