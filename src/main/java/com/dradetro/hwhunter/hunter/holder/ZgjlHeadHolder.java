/*
 * Header row for the record list, showing one banner image whose drawable follows the app
 * language, read through LanguageUtil each time the row is bound.
 */
package com.dradetro.hwhunter.hunter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwhunter.R;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

public class ZgjlHeadHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.bigwheehead_layout;
    private Context context;

    private ImageView imageView;


    public ZgjlHeadHolder(Context context, View rootView) {
        super(context, rootView);
        // Kept because onBind needs a Context to look up the language.
        this.context = context;
    }

    @Override
    public void createView(View rootView) {
        imageView = rootView.findViewById(R.id.zg_result_head);

    }

    @Override
    public void onBind(RecyclerBaseModel rBaseModel, int position) {
        String language = LanguageUtil.getInstance().getLanguage(context).getParam();

        // Only "cn" and "tw" get the Chinese banner; any other value falls to the English one.
        if (language.equals("cn") || language.equals("tw"))
            imageView.setImageResource(R.drawable.zg_result_bg_cn);
        else
            imageView.setImageResource(R.drawable.zg_result_bg_en);


    }
}
