/*
 * Binds each SaleValuation row into a list item view: a thumbnail loaded asynchronously, plus send
 * time, model, plate with its first date, suggested price, store info and status text. fillInView
 * picks a placeholder or builds an image URL. It tags the ImageView with that URL and asks the
 * shared loader for the drawable. The callback applies the result only if the tag still matches,
 * so a late image never lands on a view that now shows another row.
 */
package com.beldetor.adapter.backlog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.backlog.SaleValuation;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;

import java.util.List;

public class SaleValuationAdapter extends AbstractBaseAdapter<SaleValuation> {


    /**
     * One loader per adapter, taken from the factory with the constructor's context and reused for
     * every row.
     */
    private AsyncImageLoader imageLoader;

    public SaleValuationAdapter(Context context, int viewResourceId, List<SaleValuation> data) {
        super(context, viewResourceId, data);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    @Override
    protected void fillInView(int position, View convertView, final SaleValuation row) {

        final ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        TextView tvTime= (TextView) convertView.findViewById(R.id.tvTime);
        TextView tvBrand= (TextView) convertView.findViewById(R.id.tvBrand);
        TextView tvName= (TextView) convertView.findViewById(R.id.tvName);
        TextView tvPrice= (TextView) convertView.findViewById(R.id.tvPrice);
        TextView tvStore= (TextView) convertView.findViewById(R.id.tvStore);
        TextView tvState= (TextView) convertView.findViewById(R.id.tvState);


        // With no picture, the tag is cleared so any pending callback for an earlier URL no longer
        // matches, and the placeholder is shown.
        if(row.getPic() == null || row.getPic().equals("")){
            ivPic.setTag(null);
            ivPic.setImageDrawable(convertView.getResources().getDrawable(R.mipmap.icon_logo_photo));
        }else {
            String imageUrl;
            if(Utils.stringIsValid(row.getPic()) && row.getPic().toLowerCase().startsWith("http")){
                imageUrl = row.getPic();
            } else {
                imageUrl = getContext().getResources().getString(R.string.image_mobile_path) + row.getPic();
            }
            ivPic.setTag(imageUrl);
            imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    // The tag holds the URL of the row the view shows now, so a mismatch means the
                    // view was rebound; a null drawable is skipped so the placeholder stays.
                    if (imageDrawable != null && imageUrl.equals(ivPic.getTag())) {
                        ivPic.setImageDrawable(imageDrawable);
                    }
                }
            }, convertView.getResources().getDrawable(R.mipmap.icon_logo_photo));
        }
        tvTime.setText(IsNullString.dateSplitHome(row.getSendTime()));
        tvBrand.setText(IsNullString.isNull(row.getModels()));
        tvName.setText(IsNullString.isNull(row.getPlate())+" | "+IsNullString.dateSplitHome(row.getPlateFirstDate()));
        // Rendered as HTML so the formatted amount and its 万 unit appear in red after the label.
        tvPrice.setText(Html.fromHtml("建议估价金额：<font color='red'>" + Utils.floatPrice(row.getFldPriceS()) + "万</font>"));
        tvStore.setText(IsNullString.isNull(row.getSubInfo()));
        tvState.setText(IsNullString.isNull(row.getStatusName()));
    }

}
