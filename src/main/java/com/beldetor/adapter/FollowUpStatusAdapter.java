/*
 * Shows each status string as a row with a name and a check icon, with at most one row checked at
 * a time. The screen passes the tapped position to setCheckedPos, which redraws the list.
 * fillInView then compares each row's position with checkedPos.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Single-choice list of follow-up statuses; the checked row shows the check icon.
 */
public class FollowUpStatusAdapter extends AbstractBaseAdapter<String> {

    /**
     * -1 means no row is checked.
     */
    private int checkedPos = -1;

    public FollowUpStatusAdapter(Context context, int viewResourceId, List<String> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(int position, View convertView, String row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
        tvName.setText(row);
        // Both icons are set explicitly on every bind, so a recycled row never keeps a stale
        // check.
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
