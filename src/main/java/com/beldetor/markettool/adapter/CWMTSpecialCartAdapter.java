/*
 * Binds car rows in a RecyclerView using one of two layouts chosen by the type field. Type 0 fills
 * a layout with the brand series name, model year and model, details and a list-sized image. Type
 * 1 fills an alternate layout with the car name, details and a wide image. Every item holds both
 * layouts and type only toggles their visibility, so type should be set before binding, and
 * changing it needs a refresh for rows already on screen.
 */
package com.beldetor.markettool.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.markettool.R;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWMTSpecialCartAdapter extends RecyclerViewCommonAdapter<CWMTMarketingShareCare> {

    /**
     * Any value other than 0 or 1 matches neither branch in convert, which leaves both layouts'
     * visibility and text as the reused view last had them.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public CWMTSpecialCartAdapter(Context context, int viewResourceId, List<CWMTMarketingShareCare> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder helper, CWMTMarketingShareCare row, final int position) {
        SimpleDraweeView sdvPic = helper.getView(R.id.sdvPic);
        SimpleDraweeView sdvPic1 = helper.getView(R.id.sdvPic1);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvName1 = helper.getView(R.id.tvName1);
        TextView tvModel = helper.getView(R.id.tvModel);
        TextView tvCarDetail = helper.getView(R.id.tvCarDetail);
        TextView tvCarDetail1 = helper.getView(R.id.tvCarDetail1);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvPrice1 = helper.getView(R.id.tvPrice1);
        LinearLayout layoutType = helper.getView(R.id.layoutType);
        LinearLayout layoutType1 = helper.getView(R.id.layoutType1);
        // Runs for every row whatever the type. It sets sdvPic1's width to the full screen width
        // and its weight to two thirds of it, so a 1080 wide screen gives weight 720.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) sdvPic1.getLayoutParams();
        layout.weight=DisplayUtil.getScreenMetrics(getContext()).x / 3 * 2;
        layout.width=DisplayUtil.getScreenMetrics(getContext()).x;
        sdvPic1.setLayoutParams(layout);

        if(type==0) {
            layoutType.setVisibility(View.VISIBLE);
            layoutType1.setVisibility(View.GONE);
            tvName.setText(Utils.toString(row.getBrandSeriesName()));
            // The model year gets the 款 suffix, followed by five spaces and the model name.
            tvModel.setText(Utils.toString(row.getFld_ND()) +"款" + "     " + Utils.toString(row.getFldModelName2()));
            // Joins plate date as yyyy年MM月, mileage from Utils.floatPrice with 万公里, city and the
            // Fld_PL value, separated by "   |   ".
            String carDetail = Utils.dateToString("yyyy年MM月", row.getFldPlateFirstDate()) + "   |   " + Utils.floatPrice(row.getFldKM()) + "万公里" + "   |   " + Utils.toString(row.getCarCity()) + "   |   " + Utils.toString(row.getFld_PL());
            tvCarDetail.setText(carDetail);
            // Null or non-positive prices show "--". The text and the 万 suffix are wrapped in a
            // red font tag rendered through Html.fromHtml, so a price of 0 shows as a red --万.
            String price=row.getFldSalesPrice()==null||row.getFldSalesPrice() <= 0 ? "--" : Utils.floatPrice(row.getFldSalesPrice());
            tvPrice.setText(Html.fromHtml("<font color='red'>" + price + "万</font>"));
            sdvPic.setImageURI(Utils.getValidImagePath(getContext(), row.getFldPic1()));
            // The context is cast to Activity, so type 0 rows require this adapter to be built
            // with an Activity context.
            Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
        }else if(type==1){
            layoutType.setVisibility(View.GONE);
            layoutType1.setVisibility(View.VISIBLE);
            tvName1.setText(Utils.toString(row.getFldCarName()));
            String carDetail = Utils.dateToString("yyyy年MM月", row.getFldPlateFirstDate()) + "   |   " + Utils.floatPrice(row.getFldKM()) + "万公里" + "   |   " + Utils.toString(row.getCarCity()) + "   |   " + Utils.toString(row.getFld_PL());
            tvCarDetail1.setText(carDetail);
            // Uses the same null-or-non-positive rule as type 0, so a missing price shows as --万
            // in red.
            tvPrice1.setText(Html.fromHtml("<font color='red'>"+(row.getFldSalesPrice()==null||row.getFldSalesPrice() <= 0 ? "--" : Utils.floatPrice(row.getFldSalesPrice()))+"万</font>"));
            sdvPic1.setImageURI(Utils.getValidImagePath(getContext(), row.getFldPic1()));
        }
    }


    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(int position);
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }
}
