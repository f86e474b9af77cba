/*
 * Draws keyword search results of regions and stores as rows with a check icon, keeping a single
 * selected position. setCheckedPos moves the selection and redraws, and clear drops the rows and
 * the selection together.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.entity.common.SubsidiaryRegionByKeyword;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 按关键字查到的大区专卖店，单选；选中的行显示勾选图标
 */
public class SearchRegionalStoreAdapter extends AbstractBaseAdapter<SubsidiaryRegionByKeyword> {
    /**
     * -1 means nothing is selected; the value is a row position, not an ID.
     */
    private int checkedPos = -1;
    private EnumConst.DistributeType type;

    public SearchRegionalStoreAdapter(Context context, int viewResourceId, List<SubsidiaryRegionByKeyword> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(int position, View view, SubsidiaryRegionByKeyword row) {
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        ImageView ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
        tvName.setText(Utils.toString(row.getRegionName()) + "\t" + Utils.toString(row.getSubName()));
        // The icon is set in both cases, so no row keeps a check from an earlier bind.
        ivCheck.setImageResource(checkedPos == position ? R.mipmap.icon_image_check : R.mipmap.icon_image_uncheck);
    }

    public EnumConst.DistributeType getType() {
        return type;
    }

    public void setType(EnumConst.DistributeType type) {
        this.type = type;
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    @Override
    public void clear() {
        super.clear();
        // Reset together with the rows, so an old index does not mark a row of the new data.
        checkedPos = -1;
    }

    public void setCheckedPos(int pos) {
        // There is no range check: any value outside the rows, such as -1, leaves every row
        // unchecked.
        this.checkedPos = pos;
        notifyDataSetChanged();
    }
}
