/*
 * Binds each PublishPlatformList item to a row that shows only its platform name, in a layout
 * chosen by the caller. The same adapter serves whichever platform list it is given.
 */
package com.beldetor.adapter.vehiclesync;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.vehiclesync.PublishPlatformList;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Platforms of one sync result (succeeded or failed), by name.
 */
public class SyncDetailAdapter extends AbstractBaseAdapter<PublishPlatformList> {

    public SyncDetailAdapter(Context context, int viewResourceId, List<PublishPlatformList> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(int position, View convertView, PublishPlatformList row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        // A null platform name shows as an empty row.
        tvName.setText(row.getPlatformName() == null ? "" : row.getPlatformName());
    }
}
