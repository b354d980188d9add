/*
 * Builds the row views for a scrolling marquee. For each DisplayMarqueeInfo it inflates the
 * layout_display_marquee row, sets its image from the info's icon resource and its text from the
 * description. The inflater is created once in the constructor and reused for every item.
 */
package com.dradetro.hwrobot.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.marquee.DisplayMarqueeInfo;

public class DisplayMarqueeFactory extends MarqueeFactory<LinearLayout, DisplayMarqueeInfo> {

    private LayoutInflater mLayoutInflater;

    public DisplayMarqueeFactory(Context mContext) {
        super(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LinearLayout generateMarqueeItemView(final DisplayMarqueeInfo info) {
        // With a null parent, the root element's layout_ attributes are not turned into layout
        // params.
        LinearLayout marqueeView = (LinearLayout) mLayoutInflater.inflate(R.layout.layout_display_marquee, null);
        ImageView iv_display = marqueeView.findViewById(R.id.iv_display);
        iv_display.setImageResource(info.getIcon());
        TextView tv_display = marqueeView.findViewById(R.id.tv_display);
        tv_display.setText(info.getDesc());
        return marqueeView;
    }
}
