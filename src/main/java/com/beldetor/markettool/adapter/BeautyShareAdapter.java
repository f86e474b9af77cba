/*
 * Binds car rows to a list item showing name, price, photo and a check icon, and lets the user
 * toggle each row's check state up to a limit. The check state lives on each
 * CWMTMarketingShareCare row, so selections are counted by scanning the data list rather than kept
 * in a separate set. Tapping the check area flips the row's flag, refreshes the whole list, and
 * then reports the position to the registered listener.
 */
package com.beldetor.markettool.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.beldetor.markettool.R;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BeautyShareAdapter extends AbstractBaseAdapter<CWMTMarketingShareCare> {

    public SparseArray<Integer> list = new SparseArray<>();
    public int check = -1;
    public int flag = -1;
    public boolean isShow;
    /**
     * Upper bound on how many rows may be checked at once; it defaults to 8 and also appears in
     * the limit toast text.
     */
    public int maxSize = 8;

    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public BeautyShareAdapter(Context context, int viewResourceId, List<CWMTMarketingShareCare> data) {
        super(context, viewResourceId, data);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void fillInView(final int position, View convertView, final CWMTMarketingShareCare row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        ImageView cbCheck = (ImageView) convertView.findViewById(R.id.cbCheck);
        View llCheck = convertView.findViewById(R.id.llCheck);
        SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);

		tvName.setText(Utils.isNull(row.getFldCarName()));
        // A null price shows a fixed unpriced label. Otherwise the text from Utils.floatPrice gets
        // the 万 (ten thousand) suffix, so a formatted 12.5 displays as 12.5万.
        if (row.getFldSalesPrice() == null) {
            tvPrice.setText("未定价");
        } else {
            String fldSalesPrice = Utils.floatPrice(row.getFldSalesPrice());
            tvPrice.setText(fldSalesPrice + "万");
        }

		// When isShow is true the check icon is hidden; when it is false the icon is shown.
		if(isShow){
            cbCheck.setVisibility(View.GONE);
        }else{
            cbCheck.setVisibility(View.VISIBLE);
		}

		// The icon is reset on every bind from the row's own flag, so it follows the data rather
		// than whatever the reused view showed before.
		if(row.getIsCheck()){
			cbCheck.setImageResource(R.mipmap.cw_icon_image_check);
		}else{
			cbCheck.setImageResource(R.mipmap.cw_icon_image_uncheck);
		}

        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CWMTMarketingShareCare row=getData().get(position);
                // Only a new selection is blocked at the limit; unchecking always goes through.
                // With maxSize 8 and 8 rows checked, tapping an unchecked row shows the toast and
                // changes nothing, while tapping a checked row drops the count to 7.
                if(getCheckCount()>=maxSize&&row.getIsCheck()==false){
                    Utils.toast(BeautyShareAdapter.this.getContext(),"最多只能分享"+maxSize+"辆车");
                    return;
                }
                row.setIsCheck(!row.getIsCheck());
                getData().set(position,row);
                // Redraws every row so each icon matches its flag. The listener is called
                // afterwards, so it already sees the new state.
                notifyDataSetChanged();
                if (onItemCheckedChangedListener != null) {
                    onItemCheckedChangedListener.onItemCheckedChanged(position);
                }
            }
        });
        sdvPic.setImageURI(Utils.getValidImagePath(getContext(), row.getFldPic1()));
    }


    /**
     * Linear scan over all rows counting set flags; it runs on each tap, so its cost grows with
     * the list size.
     */
    private int getCheckCount() {
        int count=0;
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).getIsCheck()){
                count++;
            }
        }
        return count;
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

    public void setFlag(int flag) {
        this.flag = flag;
    }


    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(int position);
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Writes isShow directly, so passing true hides the check icons on the next bind.
     */
    public void setIsNotShow(boolean isShow) {
        this.isShow = isShow;
    }

}
