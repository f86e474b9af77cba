/*
 * Binds selector header rows, each showing the selector's name and, on a second line, its value
 * when that value is valid. One row, chosen by checkedPos, gets a white background and the others
 * light gray. The caller sets the checked position and must redraw the list for the highlight to
 * move.
 */
package com.beldetor.filter.util.selector;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.filter.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 筛选窗口左侧的筛选项列表：名称，已选值跟在后面；当前项高亮
 */
public class SelectorHeaderAdapter extends AbstractBaseAdapter<Selector> {
    /**
     * Starts on the first row and is not bounds-checked: an out-of-range value highlights no row.
     */
    private int checkedPos = 0;

    public SelectorHeaderAdapter(Context context, List<Selector> data) {
        super(context, R.layout.item_selector_header, data);
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
    }

    @Override
    protected void fillInView(int position, View convertView, Selector row) {
        TextView tvSelectorHeader = (TextView) convertView.findViewById(R.id.tvSelectorHeader);
        String value = row.getValue();
        // For example, name "Brand" with value "BMW" gives two lines; a value that fails
        // Utils.stringIsValid shows the name alone.
        tvSelectorHeader.setText(Utils.stringIsValid(value) ? row.getName() + "\n" + value : row.getName());
        // Both branches set a color, so a recycled row never keeps a stale highlight.
        convertView.setBackgroundColor(getContext().getResources().getColor(
                position == checkedPos ? R.color.pure_white : R.color.lighter_gray));
    }
}
