/*
 * Shows auction sessions as selectable rows with a single-choice check icon, plus the tvMain
 * header on the first row. The selected index lives in check, where -1 means none. Tapping a row's
 * icon stores that row's position and refreshes the whole list. Every visible row then
 * re-evaluates check == position, so at most one shows as checked.
 */
package com.beldetor.adapter.car;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.newcar.CarAuctionSession;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class CWCarAuctionListAdapter extends AbstractBaseAdapter<CarAuctionSession> {

    public CWCarAuctionListAdapter(Context context, int viewResourceId, List<CarAuctionSession> data) {
        super(context, viewResourceId, data);
    }


    /**
     * Public and also read through getCheck. Writing it directly or via setCheck does not redraw,
     * so callers must call notifyDataSetChanged themselves.
     */
    public int check = -1;//代表哪个条目被选中


    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }


    @Override
    protected void fillInView(final int position, View convertView, CarAuctionSession row) {

        TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);
        TextView tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
        TextView tvPlace = (TextView) convertView.findViewById(R.id.tvPlace);
        TextView tvVehicleCount = (TextView) convertView.findViewById(R.id.tvVehicleCount);
        TextView tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
        TextView tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
        TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
        TextView tvDisabled = (TextView) convertView.findViewById(R.id.tvDisabled);


        // Header only at position 0; the else branch hides it again on a view that was bound at
        // position 0 before.
        if (position == 0) {
            tvMain.setVisibility(View.VISIBLE);
        } else {
            tvMain.setVisibility(View.GONE);
        }

        tvBrand.setText(Utils.toString(row.getSessionName()));
        tvPlace.setText("竞拍地点：" + Utils.toString(row.getPlaceName()));
        tvVehicleCount.setText("竞拍车辆：" +row.getCarCount());
        tvStartTime.setText("开始时间：" + Utils.toString(row.getStartDate()));
        tvEndTime.setText("结束时间：" + Utils.toString(row.getEndDate()));
        // Compares with the position captured at bind time: check 2 lights only the row at index
        // 2.
        ivCheck.setImageResource(check == position ? R.mipmap.icon_status_checked : R.mipmap.icon_status_uncheck);

        tvType.setText("拍卖类型：" + Utils.toString(row.getAuctionTypeName()));
        tvDisabled.setText("是否禁用：" + Utils.toString(row.getFldDisabledName()));

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already checked row leaves it checked; the choice is cleared only
                // through setCheck(-1).
                check = position;
                notifyDataSetChanged();
            }
        });
    }

}
