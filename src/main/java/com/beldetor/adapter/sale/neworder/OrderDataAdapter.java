/*
 * Binds one sale-order entry per RecyclerView row: car model, plate, first registration date, sale
 * type, sales adviser, region and store, sale date, sale price, a sales-status tag, a real-time
 * status tag and a thumbnail. Empty plate and date fields get placeholder text. Both status tags
 * go through setState, which hides an empty status and picks a border colour from keywords in the
 * status text. The cost-status view is always hidden.
 */
package com.beldetor.adapter.sale.neworder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.sale.neworder.SaleOrderData;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderDataAdapter extends RecyclerViewCommonAdapter<SaleOrderData> {

    public OrderDataAdapter(Context context, int viewResourceId, List<SaleOrderData> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, SaleOrderData row, int position) {
        TextView tvBrand = (TextView) holder.getView(R.id.tvBrand);
        SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
        TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
        TextView tvFristDate = (TextView) holder.getView(R.id.tvFristDate);
        TextView tvSaleType = (TextView) holder.getView(R.id.tvSaleType);
        TextView tvSaleName = (TextView) holder.getView(R.id.tvSaleName);
        TextView tvStore = (TextView) holder.getView(R.id.tvStore);
        TextView tvSaleDate = (TextView) holder.getView(R.id.tvSaleDate);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tvShouKun = (TextView) holder.getView(R.id.tvShouKun);
        TextView tvFeiYong = (TextView) holder.getView(R.id.tvFeiYong);
        TextView tvShiShi = (TextView) holder.getView(R.id.tvShiShi);

        //设置车型名称
        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));

        //设置车辆牌照
        if ("".equals(IsNullString.isNull(row.getFldPlate())))
            tvPlate.setText("车牌未录入" + " | ");
        else
            tvPlate.setText(IsNullString.isNull(row.getFldPlate()) + " | ");

        //上牌日期
        if ("".equals(IsNullString.dateSplit(row.getPlateFirstDate()))) {
            // Without a first registration date the text becomes " --上牌", which keeps the same
            // suffix that a real date gets.
            tvFristDate.setText(" --"+ "上牌");
        } else {
            tvFristDate.setText(IsNullString.dateSplit(row.getPlateFirstDate())+ " 上牌");
        }

        //设置销售方式
        tvSaleType.setText("销售方式:"+ IsNullString.isNull(row.getFirstSalesTypeName()));

        //设置销售顾问
        tvSaleName.setText("销售顾问:"+ IsNullString.isNull(row.getCreater()));

        //所属门店
        tvStore.setText("所在门店:"+ IsNullString.isNull(row.getFldRegionName()) + "\t"+ IsNullString.isNull(row.getFldSubName()));

        //销售时间
        tvSaleDate.setText("销售日期:"+ IsNullString.dateSplit(row.getFldSaleDateT()));

        //车辆售价
        tvPrice.setText(Html.fromHtml("销售价格：" + "<font color='red'>" + Utils.floatPrice(row.getFldCarSaleAmount()) +"万</font>"));

        //设置销售状态
        setState(tvShouKun, row.getSaleSatatusName());

        //隐藏费用状态
        tvFeiYong.setVisibility(View.GONE);

        //设置实时状态
        setState(tvShiShi, row.getRealStatus());

        // 车辆图片
        String imageUrl;
        // A valid picture path that starts with http in any letter case is used directly; anything
        // else is appended to the image_mobile_path string resource.
        if (Utils.stringIsValid(row.getFldPicOne()) && row.getFldPicOne().toLowerCase().startsWith("http"))
            imageUrl = row.getFldPicOne();
        else
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getFldPicOne();
        sdvPic.setImageURI(imageUrl);
        // This cast needs an Activity context; any other Context type makes it throw
        // ClassCastException.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
    }


    /**
     * Hides the view when Utils.stringIsValid rejects the state. Otherwise it shows the text and
     * chooses a border from keywords in it, falling back to the red border when no keyword
     * matches, as for 待审核.
     */
    private void setState(TextView tv, String state){
        if (!Utils.stringIsValid(state))
            tv.setVisibility(View.GONE);
        else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(state);
            // The rejected check must come first because the later keyword 已 also occurs in 已驳回;
            // swapping the order would give 已驳回 the plain border. 已完成 still gets the plain one.
            if(state.contains("已驳回"))
                tv.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
            else if (state.contains("在库") || state.contains("成功") ||
                    state.contains("通过") || state.contains("成交") || state.contains("已")|| state.contains("完成") || state.contains("1"))
                tv.setBackgroundResource(R.drawable.shape_textview_border);
            else
                tv.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
        }
    }

}
