/*
 * Binds one CountryCode per row with a localized name, the dialing code and a divider, for the
 * nested list inside each AreaSelectAdapter group.
 */
package com.dradetro.hwloginlib.areacode;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.user.CountryCode;
import com.dradetro.hwloginlib.R;

import java.util.List;

public class AreaSelectChildAdapter extends BaseQuickAdapter<CountryCode, BaseViewHolder>{

    private Context mContext;

    public AreaSelectChildAdapter(Context context, List<CountryCode> data) {
        super(R.layout.area_code_select_child_item, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CountryCode item) {
        TextView areaName = helper.getView(R.id.area_code_name);
        TextView areaCode = helper.getView(R.id.area_code);
        String countryCodeName = item.getCountryCode();
        // The country code doubles as a string resource name; when none matches (id 0), the plain
        // country field is shown.
        int resId = mContext.getResources().getIdentifier(countryCodeName,"string", mContext.getPackageName());
        if (resId != 0) {
            areaName.setText(mContext.getString(resId));
        } else {
            areaName.setText(item.getCountry());
        }
        // A dialing code of 86 is shown as (+86).
        areaCode.setText("(+" + item.getDialingCode() + ")");
        View mLine = helper.getView(R.id.area_code_name_line);

        // The divider is hidden below the last item only.
        int totalItemCount = getItemCount();
        // One-based position of this item; with 5 items the last one gives 4 + 1 = 5, which is not
        // below 5, so its line goes GONE.
        int cureentPositon = getItemPosition(item)+ 1;
        if (cureentPositon < totalItemCount) {
            mLine.setVisibility(View.VISIBLE);
        }else{
            mLine.setVisibility(View.GONE);
        }
    }
}
