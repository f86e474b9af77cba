/*
 * Binds car records into a RecyclerView list whose rows each carry a check icon for picking one
 * car. The caller owns the selection: it stores the chosen position with setCheck, and convert
 * draws the checked or unchecked icon from that value. Tapping an icon only reports the row
 * position to the registered listener; the adapter never changes check itself. The type passed at
 * construction decides whether the suggested retail price or the reserved price is shown, and
 * isShow hides the check icons.
 */
package com.beldetor.adapter.sale;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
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

public class SaleSelectCarAdapter extends
        RecyclerViewCommonAdapter<SaleWorkSelectCar> {

    /**
     * Stays null until setOnItemCheckedChangedListener is called, and taps on the icon are ignored
     * until then.
     */
    private SaleSelectCarAdapter.OnItemCheckedChangedListener onItemCheckedChangedListener;

    /**
     * A value of -1 means nothing is chosen. In that state convert leaves the icon's image as it
     * is.
     */
    public int check = -1;
    /**
     * When true, convert sets the check icon to GONE. A false value does not set it back to
     * visible.
     */
    private boolean isShow = false;

    // "salework" shows the suggested retail price instead of the reserved price
    private String mType = "";

    /**
     * Only this constructor sets mType. The three-argument form keeps "", which selects the
     * reserved-price branch in convert.
     */
    public SaleSelectCarAdapter(Context context, int viewResourceId,
                                String type, List<SaleWorkSelectCar> data) {
        super(context, viewResourceId, data);
        mType = type;
    }

    public SaleSelectCarAdapter(Context context, int viewResourceId,
                                List<SaleWorkSelectCar> data) {
        super(context, viewResourceId, data);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public void convert(CommonViewHolder holder, SaleWorkSelectCar row, int position) {
        TextView tvBrand = (TextView) holder.getView(R.id.tvBrand);
        TextView tvPlate = (TextView) holder.getView(R.id.tvPlate);
        ImageView btnImageCheck = (ImageView) holder.getView(R.id.cbCheck);
        SimpleDraweeView sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
        TextView tvVIN = (TextView) holder.getView(R.id.tvFristDate);
        TextView tvSubName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvReservePrice = (TextView) holder.getView(R.id.tvPrice);
        TextView isSaled = (TextView) holder.getView(R.id.tvState);
        TextView olsdvFieldSale = (TextView) holder.getView(R.id.tvSaleType);

        // The sold tag is hidden when the normalised value is the empty string. Otherwise the tag
        // shows that text on a red-bordered background.
        if("".equals(IsNullString.isNull(row.getIsSaled()))){
            isSaled.setVisibility(View.GONE);
        }else{
            isSaled.setVisibility(View.VISIBLE);
            isSaled.setText(IsNullString.isNull(row.getIsSaled()));
            isSaled.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
        }

        if(isShow){
            btnImageCheck.setVisibility(View.GONE);
        }
        // Sale type 0 is retail and 1 is wholesale. A null or any other value leaves the text
        // empty.
        olsdvFieldSale.setText("");
        if(row.getFldSaleTypeID()!=null){
            if(row.getFldSaleTypeID()==0){
                olsdvFieldSale.setText("建议销售方式：零售");
            }else if(row.getFldSaleTypeID()==1){
                olsdvFieldSale.setText("建议销售方式：批售");
            }
        }
        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        tvPlate.setText(IsNullString.isNull(row.getFldPlate()));
        tvVIN.setText(IsNullString.isNull(row.getFldVin()));

        // The comparison is written so a null type simply falls to the reserved-price branch
        // instead of failing.
        if ("salework".equals(mType)) {
            tvReservePrice.setText(Html.fromHtml("建议零售价：<font color='red'>"
                    + Utils.floatPrice(row.getFldSalesPrice())
                    + "万</font>"));
        } else {
            // The reserved price is turned into a string and then into a float before formatting.
            // The sales price above is passed straight to floatPrice.
            tvReservePrice.setText(Html.fromHtml("保留价：<font color='red'>"
                    + Utils.floatPrice(Utils.toFloat(Utils.toString(row.getFldReservedPrice())))
                    + "万</font>"));
        }

        tvSubName.setText("所在门店："
                + IsNullString.isNull(row.getFldSubName()));

        // With check set to 3, row 3 gets the checked icon and every other bound row gets the
        // unchecked one.
        if (check != -1) {
            if (check == position) {
                btnImageCheck.setImageResource(R.mipmap.icon_image_check);
            } else {
                btnImageCheck.setImageResource(R.mipmap.icon_image_uncheck);
            }
        }

        String imageUrl;
        // A picture value starting with "http" in any letter case is used as given. Any other
        // value is appended to the image_mobile_path string resource; for example "car.jpg"
        // becomes that path followed by "car.jpg".
        if (Utils.stringIsValid(row.getFldPic1()) && row.getFldPic1().toLowerCase().startsWith("http")) {
            imageUrl = row.getFldPic1();
        } else {
            imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getFldPic1();
        }
        sdvPic.setImageURI(imageUrl);
        // The cast needs the adapter's context to be an Activity, or a ClassCastException is
        // thrown here.
        Utils.setListImageViewLayoutParams((Activity) getContext(), sdvPic);
        // A new listener is attached on every bind and captures this bind's position, so a reused
        // holder reports its current row.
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

    public void setOnItemCheckedChangedListener(
            SaleSelectCarAdapter.OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    /**
     * The caller implements this to receive the tapped row position and normally answers with
     * setCheck and a refresh.
     */
    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(int position);
    }
}
