/*
 * Shows a list of ListDetailsEntity items as rows inflated from the service_list layout, with
 * BaseQuickAdapter creating the holders and calling convert once for each row it displays.
 */
package com.solrevik.xjp.ui.remote.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.remote.model.ListDetailsEntity;

import java.util.List;

public class ServiceListAdapter extends BaseQuickAdapter<ListDetailsEntity, BaseViewHolder> {
    public ServiceListAdapter(List<ListDetailsEntity> entities) {
        super(R.layout.service_list, entities);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListDetailsEntity detailsEntity) {
        // Each setText returns the same holder, so all four fields are filled in one chain, and a
        // recycled row has every field overwritten.
        helper.setText(R.id.service_name, detailsEntity.getName())
                .setText(R.id.service_oaide, detailsEntity.getOaid())
                .setText(R.id.service_theme, detailsEntity.getTheme())
                .setText(R.id.service_number, detailsEntity.getNumber());
    }
}
