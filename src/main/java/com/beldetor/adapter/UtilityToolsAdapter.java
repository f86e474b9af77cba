/*
 * Fills grid cells from UtilityToolDTO items: the drawable id becomes the icon and the tag becomes
 * the caption. A caller can set one fixed cell height through setItemHeight, which forces a rebind
 * so that visible cells take it.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.UtilityToolDTO;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Grid cells of the workbench: an icon over a name. Blank filler cells show nothing.
 */
public class UtilityToolsAdapter extends AbstractBaseAdapter<UtilityToolDTO> {

    /**
     * 0 keeps the layout's own height.
     */
    private int itemHeight = 0;

    public UtilityToolsAdapter(Context context, int viewResourceId, List<UtilityToolDTO> data) {
        super(context, viewResourceId, data);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    protected void fillInView(int position, View convertView, UtilityToolDTO row) {
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        // A drawable id of 0 clears the image, because a recycled cell may still show another
        // tool's icon.
        if (row.getDrawableId() != 0) {
            ivImage.setImageResource(row.getDrawableId());
        } else {
            ivImage.setImageDrawable(null);
        }
        tvName.setText(row.getTag() == null ? "" : row.getTag());
        // With itemHeight 180, each cell gets MATCH_PARENT width and a height of 180 px, replacing
        // the params it was inflated with.
        if (itemHeight > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }
}
