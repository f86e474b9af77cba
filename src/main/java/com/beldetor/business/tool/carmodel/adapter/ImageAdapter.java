/*
 * Fills grid cells with an image's name and picture, loading pictures asynchronously through
 * AsyncImageLoader. fillInView resizes the image view when setImgLayoutParams or updateView gave a
 * size. It shows the add-photo placeholder first and swaps in the loaded drawable only if the cell
 * still belongs to the same URL. Rows without a usable image path keep the placeholder.
 */
package com.beldetor.business.tool.carmodel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 图片格子：名称和图片，没有图片的格子显示"添加照片"图
 */
public class ImageAdapter extends AbstractBaseAdapter<ImageInfo> {
    private String folder = "";
    /**
     * Placeholder shown while loading, when loading fails and for rows without an image;
     * setDefAddPhoto changes it for later fills.
     */
    private int defAddPhoto = R.mipmap.icon_def_addphoto;
    /**
     * A value of 0 keeps the layout's own size; fillInView resizes only when both width and height
     * are positive.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    private AsyncImageLoader imageLoader;

    public ImageAdapter(Context context, int viewResourceId, List<ImageInfo> data) {
        super(context, viewResourceId, data);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    public List<ImageInfo> getData() {
        return getItems();
    }

    public void insertRow(ImageInfo row, int position) {
        super.add(position, row);
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setDefAddPhoto(int defAddPhoto) {
        this.defAddPhoto = defAddPhoto;
    }

    public void setImgLayoutParams(int width, int height) {
        this.imgWidth = width;
        this.imgHeight = height;
    }

    /**
     * 按格子宽度重排（正方形）
     */
    public void updateView(int width) {
        // For example, a cell width of 240 px makes every image 240 x 240 on the next redraw.
        setImgLayoutParams(width, width);
        notifyDataSetChanged();
    }

    @Override
    protected void fillInView(int position, View convertView, ImageInfo row) {
        TextView tvImageName = (TextView) convertView.findViewById(R.id.tvImageName);
        final ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
        if (tvImageName != null) {
            tvImageName.setText(Utils.toString(row.getName()));
        }
        if (imgWidth > 0 && imgHeight > 0) {
            ViewGroup.LayoutParams params = ivImage.getLayoutParams();
            if (params != null) {
                params.width = imgWidth;
                params.height = imgHeight;
                ivImage.setLayoutParams(params);
            }
        }
        // Utils.getValidImagePath decides whether the row has a usable image; null selects the
        // placeholder branch.
        Uri uri = Utils.getValidImagePath(getContext(), row.getUrl());
        if (uri != null) {
            final String imageUrl = uri.toString();
            // Tagging the view with its URL lets the callback detect a recycled view. If
            // convertView was reused for another row before the load finished, the tag no longer
            // matches and the old image is dropped.
            ivImage.setTag(imageUrl);
            // Set to the placeholder first, so a recycled view never shows the previous row's
            // picture while loading.
            ivImage.setImageResource(defAddPhoto);
            imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String loadedUrl) {
                    if (imageDrawable != null && imageUrl.equals(ivImage.getTag())) {
                        ivImage.setImageDrawable(imageDrawable);
                    }
                }
            }, getContext().getResources().getDrawable(defAddPhoto));
        } else {
            // Clearing the tag also stops any load still pending for this view from drawing into
            // it.
            ivImage.setTag(null);
            ivImage.setImageResource(defAddPhoto);
        }
    }
}
