/*
 * Shows a single-choice list of follow-up people, each with a name and a current follow-up count.
 * checkedPos holds the chosen position. setCheckedPos stores a new position and refreshes the
 * list, so every row redraws its check icon.
 */
package com.beldetor.adapter.sale;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.entity.common.FollowUpPeople;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class SaleDistributedAdapter extends AbstractBaseAdapter<FollowUpPeople> {

    /**
     * -1 means nothing is selected yet.
     */
    private int checkedPos = -1;

    public SaleDistributedAdapter(Context context, int viewResourceId, List<FollowUpPeople> data) {
        super(context, viewResourceId, data);
    }

    /**
     * Together with isEnabled, this keeps every row clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    protected void fillInView(int position, View convertView, FollowUpPeople row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
        TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);

        tvName.setText(Utils.toString(row.getUserName()));
        tvNum.setText(Utils.toString(row.getNowFollCount()));

        // While nothing is selected, ivCheck is left untouched and keeps the layout's drawable.
        // Once a position is set, every row gets an icon; for example, with checkedPos 2, row 2 is
        // checked and all other rows are unchecked.
        if (checkedPos != -1) {
            if (checkedPos == position)
                ivCheck.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_image_check));
            else
                ivCheck.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_image_uncheck));
        }
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    /**
     * Changing the selection redraws the list, so the old row loses its check and the new row
     * gains it.
     */
    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;

        notifyDataSetChanged();
    }
}
