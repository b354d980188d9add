/*
 * Binds a header row whose only content is a background image, chosen from the current app
 * language each time the row is bound. The context stored by the constructor feeds LanguageUtil in
 * onBind, and createView must have found the image view before that.
 */
package com.solrevik.xjp.ui.hunter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solrevik.xjp.R;
import com.obranor.lib.language.LanguageUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

/**
 * @FileName:com.solrevik.xjp.ui.hunter.holder.ZgjlHeadHolder.java
 */
public class ZgjlHeadHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.bigwheehead_layout;
    private ImageView imageView;
    private Context context;

    public ZgjlHeadHolder(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
    }

    @Override
    public void createView(View view) {
        imageView = view.findViewById(R.id.zg_result_head);
    }

    @Override
    public void onBind(RecyclerBaseModel recyclerBaseModel, int position) {
        String lang = LanguageUtil.getInstance().getLanguage(context).getParam();
        // Both "cn" and "tw" take the _cn drawable; every other language code falls to _en.
        if(lang.equals("cn") || lang.equals("tw")){
            imageView.setImageResource(R.drawable.zg_result_bg_cn);
        }else{
            imageView.setImageResource(R.drawable.zg_result_bg_en);
        }
    }
}
