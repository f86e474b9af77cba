/*
 * Shows UserList entries by user name with a check icon, with at most one chosen; the row layout
 * comes from the caller. setCheckedPos stores the tapped position and redraws, getCheckedPos reads
 * it back, and -1 leaves every row unchecked.
 */
package com.beldetor.adapter.car;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.car.UserList;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Single-choice list of the users a car can be handed to.
 */
public class UserRecipientAdapter extends AbstractBaseAdapter<UserList> {

    /**
     * -1 means nobody is chosen.
     */
    private int checkedPos = -1;

    public UserRecipientAdapter(Context context, int viewResourceId, List<UserList> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(int position, View convertView, UserList row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
        // A null user name shows as an empty label.
        tvName.setText(row.getUserName() == null ? "" : row.getUserName());
        // One of the two icons is set on every bind, so recycled rows show no stale check.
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
