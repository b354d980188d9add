/*
 * Binds each ElitaSearch record to a search_item row, showing the stock name followed by its code
 * in parentheses. Taps on the record text and on the delete button go to the adapter's child-click
 * listener.
 */
package hc.com.robot.ui.robotelita.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.db.ElitaSearch;

import java.util.List;

public class ElitaSearchAdapter extends BaseQuickAdapter<ElitaSearch, BaseViewHolder> {


    public ElitaSearchAdapter(List<ElitaSearch> data, Context context) {
        super(R.layout.search_item, data);
        addChildClickViewIds(R.id.tv_record, R.id.tv_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElitaSearch item) {
        helper.setText(R.id.tv_record, item.getStockName() + "(" + item.getStockCode() + ")");
    }

}
