/*
 * Recycler item model that carries a list of Teacher objects, read and replaced through a plain
 * getter and setter.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import com.dradetro.hwrobot.ui.robotelita.model.Teacher;

import java.util.ArrayList;

/**
 * 老师列表
 */
public class ChatTeacherListModel extends RecyclerBaseModel{
    private ArrayList<Teacher> listdata;

    /**
     * Unlike ChatSelfModel's getter, this returns null until setListdata is called, so callers
     * must check before iterating.
     */
    public ArrayList<Teacher> getListdata() {
        return listdata;
    }

    public void setListdata(ArrayList<Teacher> listdata) {
        this.listdata = listdata;
    }
}
