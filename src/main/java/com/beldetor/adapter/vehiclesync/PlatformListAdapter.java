/*
 * Draws one row of a platform picker for publishing a vehicle: the platform name, the selected
 * account's user name and a check icon. Rows write back into the adapter's own data list. The
 * first bind gives a platform a default account, and tapping the icon flips its check flag and
 * redraws. Only platforms that are bound, published and not yet published successfully get dark
 * text and a working checkbox; the rest are greyed out and ignore taps.
 */
package com.beldetor.adapter.vehiclesync;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.vehiclesync.PublishPlatformList;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

public class PlatformListAdapter extends AbstractBaseAdapter<PublishPlatformList> {

    public PlatformListAdapter(Context context, int viewResourceId,
                               List<PublishPlatformList> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(final int position, View convertView, final PublishPlatformList row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvContact = (TextView) convertView.findViewById(R.id.tvContact);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
        tvName.setText(Utils.isNull(row.getPlatformName()));

        if (Utils.listIsValid(row.getPlatformUserModelList())) {
            if (row.getAccount() == null) {
                // default to the first account of the platform
                getData().get(position).setAccount(row.getPlatformUserModelList().get(0));
                tvContact.setText(Utils.isNull(row.getPlatformUserModelList().get(0).getUserName()));
            } else {
                tvContact.setText(Utils.isNull(row.getAccount().getUserName()));
            }
        } else {
            tvContact.setText("");
        }

        if (row.isCheck()) {
            ivCheck.setImageResource(R.mipmap.icon_red_check);
        } else {
            ivCheck.setImageResource(R.mipmap.icon_not_check);
        }

        if (row.getIsBind() == 1 && row.getIsPublish() == 1 && row.getIsPublishSuccess() == 0) {
            tvName.setTextColor(getContext().getResources().getColor(R.color.font_color_blank));
            tvContact.setTextColor(getContext().getResources().getColor(R.color.font_color_blank));
            ivCheck.setTag(position);
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The condition is checked again at tap time, against the row captured when
                    // this view was bound.
                    if (row.getIsBind() == 1 && row.getIsPublish() == 1 && row.getIsPublishSuccess() == 0) {
                        getData().get(position).setCheck(!getData().get(position).isCheck());
                        // Redrawing rebinds the visible rows, which updates the check icon from
                        // the flipped flag.
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            tvName.setTextColor(getContext().getResources().getColor(R.color.font_color_tab));
            tvContact.setTextColor(getContext().getResources().getColor(R.color.font_color_tab));
            // setOnClickListener also makes a view clickable, so the bound branch restores taps
            // that this line disabled if the same view is bound again.
            ivCheck.setOnClickListener(null);
            ivCheck.setClickable(false);
        }

    }

}
