/*
 * Binds car records into a RecyclerView list that supports both single and multiple selection. A
 * non-negative check marks exactly one row. When check is -1, rows are marked by whether their
 * position is a key in selectedArr. flag and isShow control whether the check icon appears at all,
 * and icon taps report the row position to the listener. The caller updates check or selectedArr
 * and rebinds.
 */
package com.beldetor.adapter.sale;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SelectCarAdapter extends RecyclerViewCommonAdapter<SaleWorkSelectCar> {
    /**
     * Any value other than -1 switches on single-selection mode, and selectedArr is then ignored
     * when drawing.
     */
    public int check = -1;
    /**
     * Any value other than -1 hides every check icon. This is applied after isShow, so it wins
     * even when isShow is false.
     */
    public int flag = -1;
    /**
     * Unlike the other car adapters, this one sets the icon visible again when isShow is false.
     */
    public boolean isShow;
    private OnItemCheckedChangedListener onItemCheckedChangedListener;
    /**
     * 用于记录用户选择的信息
     */
    public SparseArray<Integer> selectedArr = new SparseArray<Integer>();



    /**
     * One constructor only; there is no type setting, so the suggested retail price is always
     * shown.
     */
    public SelectCarAdapter(Context context, int viewResourceId,
                            List<SaleWorkSelectCar> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, SaleWorkSelectCar row, int position) {
        TextView tvMain = (TextView) holder.getView(R.id.tvMain);
        TextView tvBrand = (TextView) holder.getView(R.id.tvBrand);
        TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
        ImageView btnImageCheck = (ImageView) holder.getView(R.id.cbCheck);
        SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
        TextView tvVIN = (TextView) holder.getView(R.id.tvFristDate);
        TextView tvSubName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvReservePrice = (TextView) holder.getView(R.id.tvPrice);
        TextView isSaled = (TextView) holder.getView(R.id.tvState);
        TextView olsdvFieldSale = (TextView) holder.getView(R.id.tvSaleType);

        // Visibility is set both ways here, so a recycled holder does not keep an earlier row's
        // hidden icon.
        if(isShow){
            btnImageCheck.setVisibility(View.GONE);
        }else{
            btnImageCheck.setVisibility(View.VISIBLE);
        }

        // The sold tag is hidden when its normalised text is "".
        if("".equals(IsNullString.isNull(row.getIsSaled()))){
            isSaled.setVisibility(View.GONE);
        }else{
            isSaled.setVisibility(View.VISIBLE);
            isSaled.setText(IsNullString.isNull(row.getIsSaled()));
            isSaled.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
        }

        olsdvFieldSale.setText("");
        if(row.getFldSaleTypeID()!=null){
            if(row.getFldSaleTypeID()==0){
                olsdvFieldSale.setText("建议销售方式：零售");
            }else if(row.getFldSaleTypeID()==1){
                olsdvFieldSale.setText("建议销售方式：批售");
            }
        }
        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        // Plate and VIN share one view, joined by " | ". For example, "A123" and "VIN9" give "A123
        // | VIN9".
        tvPlate.setText(IsNullString.isNull(row.getFldPlate())
            + " | " + IsNullString.isNull(row.getFldVin()));
        tvReservePrice.setText(Html.fromHtml("建议零售价：<font color='red'>"
            + Utils.floatPrice(row.getFldSalesPrice())
            + "万</font>"));
        tvSubName.setText("所在门店："
            + IsNullString.isNull(row.getFldSubName()));
        if (flag != -1){
                btnImageCheck.setVisibility(View.GONE);
        }
        // If check is 2 while selectedArr holds keys 0 and 5, only row 2 is drawn as checked.
        if (check != -1) {
            if (check == position) {
                btnImageCheck.setImageResource(R.mipmap.icon_image_check);
            } else {
                btnImageCheck.setImageResource(R.mipmap.icon_image_uncheck);
            }
        } else {
            // Only the presence of the position key matters. The Integer stored for it is never
            // read here.
            if (selectedArr.indexOfKey(position) >= 0) {
                btnImageCheck.setImageResource(R.mipmap.icon_image_check);
            } else {
                btnImageCheck.setImageResource(R.mipmap.icon_image_uncheck);
            }
        }
        String imageUrl;
        // An "http" prefix in any letter case is used as is; any other value is appended to the
        // image_mobile_path resource.
        if (Utils.stringIsValid(row.getFldPic1()) && row.getFldPic1().toLowerCase().startsWith("http")) {
            imageUrl = row.getFldPic1();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getFldPic1();
        }
        sdvPic.setImageURI(imageUrl);
        // The context must be an Activity, or this cast throws.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);

        // The listener is replaced on each bind and captures the current position. The listener
        // field must be set before taps have any effect.
        btnImageCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemCheckedChangedListener) {
                    onItemCheckedChangedListener.onItemCheckedChanged(position);
                }
            }
        });

    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Set to -1 to let isShow decide visibility again; any other value hides the icons on the next
     * bind.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    public boolean isShow() {
        return isShow;
    }
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(int position);
    }
}
