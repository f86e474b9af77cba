/*
 * Binds HomeToolDTO items to three row layouts in a BaseMultiItemQuickAdapter: a section header, a
 * statistics block and a tool tile with a count badge. The constructor registers each view type
 * number with its layout. convert then switches on the holder's view type and fills only the
 * widgets that layout contains. Each item reports its own type through the multi-item contract, so
 * the numbers 1, 3 and 6 must match what the DTOs return. Holders are reused, so each branch sets
 * every visibility and margin in both directions rather than only when showing something.
 */
package com.beldetor.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.dto.common.HomeToolDTO;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeToolDTO, BaseViewHolder> {
    /**
     * Context used to show the remark dialog from the statistics block.
     */
    private Context mContext;

    public HomeAdapter(Context context, List<HomeToolDTO> data) {
        super(data);
        mContext = context;
        // Type 1 is the header, 3 the statistics block and 6 the tool tile; these numbers are the
        // same ones matched in convert.
        addItemType(1, R.layout.item_home_header);
        addItemType(3, R.layout.item_home_buy_block);
        addItemType(6, R.layout.layout_home_tools);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeToolDTO item) {
        switch (helper.getItemViewType()) {
            case 1:
                TextView tvTitleName= helper.getView(R.id.tvTitleName);
                ViewGroup.LayoutParams params=tvTitleName.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;
                // The existing params are reused when they already carry margins; otherwise they
                // are wrapped in new MarginLayoutParams that copy width and height, so setMargins
                // has margins to set.
                if(params instanceof ViewGroup.MarginLayoutParams){
                    marginLayoutParams=(ViewGroup.MarginLayoutParams)params;
                }else{
                    marginLayoutParams=new ViewGroup.MarginLayoutParams(params);
                }
                // Only this one header tag gets a 3-pixel bottom margin; the else branch resets it
                // to 0 so a recycled header that last showed this tag does not keep the gap.
                if("待办事项".equals(Utils.isNull( item.getTag()))){
                    marginLayoutParams.setMargins(0,0,0,3);
                    tvTitleName.setLayoutParams(marginLayoutParams);
                }else{
                    marginLayoutParams.setMargins(0,0,0,0);
                    tvTitleName.setLayoutParams(marginLayoutParams);
                }
                helper.setText(R.id.tvTitleName, IsNullString.isNull(item.getTag()));
                break;
            case 3:
                helper.setText(R.id.tvName, item.getTag());
                helper.setImageResource(R.id.ivImage, item.getDrawableId());
                helper.setText(R.id.tvNumber, item.getNumber());
                ImageView  ivHot = helper.getView(R.id.ivHot);
                ImageView ivIn = helper.getView(R.id.ivIn);
                ImageView ivTrophy = helper.getView(R.id.ivTrophy);
                // The trophy depends on the exact rank string in the number field: each of the
                // three rank strings picks its own icon, and any other value hides the trophy.
                if ("第1名".equals(item.getNumber())) {
                    ivTrophy.setVisibility(View.VISIBLE);
                    ivTrophy.setImageResource(R.mipmap.icon_home_trophy_jin);
                } else if ("第2名".equals(item.getNumber())) {
                    ivTrophy.setVisibility(View.VISIBLE);
                    ivTrophy.setImageResource(R.mipmap.icon_home_trophy_yin);
                } else if ("第3名".equals(item.getNumber())) {
                    ivTrophy.setVisibility(View.VISIBLE);
                    ivTrophy.setImageResource(R.mipmap.icon_home_trophy_tong);
                } else {
                    ivTrophy.setVisibility(View.GONE);
                }
                // The hot marker and the arrow below are keyed on exact tag text, so a tag with
                // different wording shows neither marker.
                if ("达成率".equals(item.getTag()) || "评估转化率".equals(item.getTag()) || "销售转化率".equals(item.getTag())) {
                    ivHot.setVisibility(View.VISIBLE);
                } else {
                    ivHot.setVisibility(View.GONE);
                }
                if ("排行榜".equals(item.getTag()) || "评估师排名".equals(item.getTag())) {
                    ivIn.setVisibility(View.VISIBLE);
                } else {
                    ivIn.setVisibility(View.GONE);
                }
                ImageView ivRemark = helper.getView(R.id.ivRemark);
                // The remark icon and its click listener appear only when Utils.stringIsValid
                // accepts the remark; the listener captures this item, so each rebind replaces it
                // with one for the current item.
                if (Utils.stringIsValid(item.getRemark())) {
                    ivRemark.setVisibility(View.VISIBLE);
                    ivRemark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Utils.alert(mContext, item.getRemark());
                        }
                    });
                } else {
                    ivRemark.setVisibility(View.GONE);
                }
                break;
            case 6:
                ImageView ivToolsLogo = (ImageView) helper.getView(R.id.ivToolsLogo);
                TextView tvToolName = (TextView) helper.getView(R.id.tvToolName);
                TextView tvNumberCount = (TextView) helper.getView(R.id.tvNumberCount);
                // The badge is hidden for a null or "0" count; otherwise it is capped by string
                // length, so "7" and "42" are shown as they are while "150" has three characters
                // and shows "99+".
                if (item.getNumber() == null || "0".equals(item.getNumber())) {
                    tvNumberCount.setVisibility(View.GONE);
                } else {
                    if (item.getNumber().length() > 2) {
                        tvNumberCount.setText("99+");
                        tvNumberCount.setVisibility(View.VISIBLE);
                    } else {
                        tvNumberCount.setText(item.getNumber());
                        tvNumberCount.setVisibility(View.VISIBLE);
                    }
                }
                if (item != null) {
                    // A drawable id of 0 means no icon; the image is cleared so a recycled tile
                    // does not keep the previous icon.
                    if (item.getDrawableId() != 0) {
                        ivToolsLogo.setImageResource(item.getDrawableId());
                    } else {
                        ivToolsLogo.setImageDrawable(null);
                    }

                    if (item.getTag() != null) {
                        tvToolName.setText(item.getTag());
                    } else {
                        tvToolName.setText("");
                    }
                } else {
                    ivToolsLogo.setImageDrawable(null);
                    tvToolName.setText("");
                }
        }
    }

}
