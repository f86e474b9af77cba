/*
 * List adapter that shows one row per FollowUpPeople with the person's name, current follow count
 * and a single-selection check mark. The selected row index is kept in checkedPos, which starts at
 * -1 for no selection. Callers change it through setCheckedPos, which redraws the list so that
 * fillInView can swap between the check and uncheck icons.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.entity.common.FollowUpPeople;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class DistributedListAdapter extends AbstractBaseAdapter<FollowUpPeople> {

    /**
     * Index of the selected row, or -1 while nothing has been picked.
     */
    private int checkedPos;

    public DistributedListAdapter(final Context _context,
                                  final int viewResourceId,
                                  final List<FollowUpPeople> data) {
        super(_context, viewResourceId, data);

        checkedPos = -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    protected void fillInView(int position, View view, FollowUpPeople row) {
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
        ImageView ivCheck = (ImageView) view .findViewById(R.id.ivCheck);
        tvName.setText(Utils.toString(row.getUserName()));
        tvNum.setText(Utils.toString(row.getNowFollCount()));
        // While checkedPos is -1 the icon is left as the layout or a recycled view set it. Once a
        // row is picked, every bound row gets either the check or the uncheck image. For example,
        // with checkedPos 2, row 2 is checked and rows 0, 1 and 3 are unchecked.
        if(checkedPos != -1){
            if(checkedPos == position){
                ivCheck.setImageDrawable(view.getResources().getDrawable(R.mipmap.icon_image_check));
            }
            else{
                ivCheck.setImageDrawable(view.getResources().getDrawable(R.mipmap.icon_image_uncheck));
            }
        }
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int pos) {
        this.checkedPos = pos;
        // Rebinding every visible row is what moves the check mark from the old row to the new
        // one.
        this.notifyDataSetChanged();
    }
}
