/*
 * List adapter for FollowUpPeople rows that shows the name, the current follow count, a fixed red
 * status label and a single-selection check mark. The selected row index is kept in checkedPos,
 * where -1 means none. setCheckedPos redraws the list so that each row picks its icon by comparing
 * its position with that index. A DistributeType can be stored through setType and read back
 * through getType, but the binding code shown here never reads it.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.DistributedWorker;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.entity.common.FollowUpPeople;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class DistributedWorkerAdapter extends AbstractBaseAdapter<FollowUpPeople> {

    /**
     * Selected row index; it stays -1 until setCheckedPos is called with a row.
     */
    private int checkedPos;
    private EnumConst.DistributeType type;
    private List<DistributedWorker> mUserList;

    public DistributedWorkerAdapter(final Context _context,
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
        ImageView ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
        tvName.setText(Utils.toString(row.getUserName()));
        tvNum.setText(Utils.toString(row.getNowFollCount()));

        // The status label gets the same fixed text and red color on every row, whatever the row's
        // data holds.
        tvStatus.setText("评估中：");
        tvStatus.setTextColor(view.getResources().getColor(R.color.font_color_red));
        // With no selection the icon is left untouched. Otherwise each row becomes checked or
        // unchecked by comparing its position with checkedPos, so exactly one bound row shows the
        // check image.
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
        this.notifyDataSetChanged();
    }

    public EnumConst.DistributeType getType() {
        return type;
    }

    public void setType(EnumConst.DistributeType type) {
        this.type = type;
    }
}
