/*
 * Lists clue follow-up results as rows with a label and a check icon, with at most one row
 * checked. setFlag stores the chosen position and redraws the list, and fillInView then compares
 * each row's position with flag.
 */
package com.beldetor.adapter.buy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Single-choice list of clue follow-up results; the checked row shows the check icon.
 */
public class ClueFollowUpAdapter extends AbstractBaseAdapter<String> {

    /**
     * -1 means no row is checked.
     */
    private int flag = -1;

    public ClueFollowUpAdapter(Context context, int viewResourceId, List<String> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(int position, View convertView, String row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
        tvName.setText(row);
        // Each bind sets one of the two icons, so recycled rows never keep an old check. A flag of
        // -1 matches no position.
        ivCheck.setImageResource(position == flag ? R.mipmap.icon_image_check : R.mipmap.icon_image_uncheck);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }
}
