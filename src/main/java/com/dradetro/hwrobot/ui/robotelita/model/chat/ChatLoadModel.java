package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;


/**
 * The footer row shown while Elita's answer is pending.
 */
public class ChatLoadModel extends RecyclerBaseModel {

}
