/*
 * Shows CarReceiver entries by user name, each with a check icon, in the fixed
 * item_common_distribute row layout. setCheckedPos records the chosen position and redraws the
 * list, and getCheckedPos lets the screen read the choice back.
 */
package com.beldetor.adapter.car;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.car.CarReceiver;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Single-choice list of the people who can receive a car.
 */
public class CarReceiverAdapter extends AbstractBaseAdapter<CarReceiver> {

    /**
     * -1 means nobody is chosen.
     */
    private int checkedPos = -1;

    public CarReceiverAdapter(Context context, List<CarReceiver> data) {
        super(context, R.layout.item_common_distribute, data);
    }

    @Override
    protected void fillInView(int position, View convertView, CarReceiver row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
        // A null user name shows as an empty label.
        tvName.setText(row.getUserName() == null ? "" : row.getUserName());
        // Icons are set on every bind, so recycled rows keep no stale check.
        ivCheck.setImageResource(position == checkedPos ? R.mipmap.icon_image_check : R.mipmap.icon_image_uncheck);
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
        notifyDataSetChanged();
    }
}
