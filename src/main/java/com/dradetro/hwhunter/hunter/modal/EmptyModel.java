package com.dradetro.hwhunter.hunter.modal;

import com.shuyu.common.model.RecyclerBaseModel;

/**
 * The row EmptyHolder shows when a list has nothing in it; it carries no data.
 */
public class EmptyModel extends RecyclerBaseModel {
}
