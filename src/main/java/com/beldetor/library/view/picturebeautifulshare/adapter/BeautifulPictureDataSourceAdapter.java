package com.beldetor.library.view.picturebeautifulshare.adapter;

import android.content.Context;
import android.view.View;

import com.beldetor.library.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Grid of a car's photos to make a picture from.
 */
public class BeautifulPictureDataSourceAdapter extends AbstractBaseAdapter<String> {

    public BeautifulPictureDataSourceAdapter(Context context, int viewResourceId, List<String> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(int position, View convertView, String row) {
        SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);
        // photos of a car come as paths under the image root
        String url = row.startsWith("http") ? row : getContext().getString(R.string.image_mobile_path) + row;
        FrescoUtils.setImg(getContext(), sdvPic, url, 120, 90);
    }
}
