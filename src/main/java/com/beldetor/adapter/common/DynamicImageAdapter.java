/*
 * Binds a grid of ImageInfo photo tiles and uploads their local files through AsyncImageLoader,
 * one request at a time. Starting an upload marks an item UPLOADING. Its callback writes back the
 * returned URL and an UPLOADED or FAIL status, then calls notifyDataSetChanged, which redraws the
 * tiles and recounts the items holding a URL for the host activity. Each getView reuses a
 * DynamicViewHolder whose build step names items from imageDescs by position, sizes the tile from
 * updateView, and picks a status label and an image source. Edit mode leaves the last item out of
 * the count and hides the name labels.
 */
package com.beldetor.adapter.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessMultiPhotoActivity;
import com.beldetor.activity.car.form.CarPhotoActivity;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.dragsortgridview.BaseDynamicGridAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DynamicImageAdapter extends BaseDynamicGridAdapter<ImageInfo> {

    private String folder;
    private RealNameImageStore imageStore;

    private AsyncImageLoader imageLoader = null;
    private Drawable defaultDrawable;
    private LayoutInflater inflater;
    /**
     * Null until updateView receives a positive width; build sizes tiles only when both this and
     * imageHeight are set.
     */
    private Integer imageWidth = null;
    private Integer imageHeight = null;
    public List<String> hasUploadedImagePaths = null;
    /**
     * When true, getCount drops the last item and build hides every name label.
     */
    private boolean inEditMode = false;
    /**
     * Set true when an upload request starts and false in its callback; callers read it through
     * isUploadingOfImages.
     */
    private boolean isUploadingOfImages = false;
    /**
     * Per-position tile names; positions past its end get an empty name unless the item is already
     * named ADD_IMG_DESC.
     */
    private String[] imageDescs = new String[]{};
    private boolean[] requireds;
    /**
     * Item name for a tile that shows the add drawable, has no name label and is not counted in
     * countOfUploadedImage.
     */
    public final static String ADD_IMG_DESC = "+";
    /**
     * Per-position drawable resource ids, used when a tile has no path or URL to show.
     */
    private int[] defaultImage = new int[]{};
    private List<ImageInfo> list;

    /**
     * Scratch value shared by all view holders: each build overwrites it with its own tile's path
     * or URL before using it.
     */
    private String imagePathOrUrl = "";
    /**
     * Recomputed on every notifyDataSetChanged call as the number of items with a valid URL that
     * are not named ADD_IMG_DESC.
     */
    public int countOfUploadedImage = 0;

    public DynamicImageAdapter(Context context, List<ImageInfo> items, int columnCount) {
        super(context, items, columnCount);
        this.imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
        defaultDrawable = context.getResources().getDrawable(R.mipmap.bg_default_add);
        inflater = LayoutInflater.from(context);
        // Snapshots each item's necessary flag by position, and build reapplies these flags when
        // it renames items from imageDescs. requireds stays null when the initial list is not
        // valid.
        if (Utils.listIsValid(items)) {
            requireds = new boolean[items.size()];
            for (int i = 0; i < items.size(); i++) {
                requireds[i] = items.get(i).isNecessary();
            }
        }
    }

    /**
     * Reuses the holder kept in the row's tag when the grid recycles a view, and inflates a new
     * row only on first use; build then redraws the row from the item at this position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dynamic_image_info, null);
            holder = new DynamicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }
        final ImageInfo item = getItem(position);
        holder.build(item, position);
        return convertView;
    }

    public void setImageDefaultImage(int[] imageDefaultImage) {
        this.defaultImage = imageDefaultImage;
    }

    public void updateView(int imageWidth) {
        this.imageWidth = imageWidth;
        // Derives a 4:3 height, for example a width of 400 gives 400 * 3 / 4 = 300; a zero or
        // negative width leaves the height as it was. The notify redraws every tile at the new
        // size.
        if (this.imageWidth != null && this.imageWidth > 0) {
            this.imageHeight = imageWidth * 3 / 4;
        }
        notifyDataSetChanged();
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        // Redraws so that getCount and label visibility follow the new mode.
        notifyDataSetChanged();
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    public void setImageDescs(String[] imageDescs) {
        this.imageDescs = imageDescs;
    }

    public void setImageDescs(String[] imageDescs, int neccessaryDescsLength) {
        this.imageDescs = imageDescs;
    }

    public boolean isUploadingOfImages() {
        return isUploadingOfImages;
    }

    public void setIsUploadingOfImages(boolean isUploadingOfImages) {
        this.isUploadingOfImages = isUploadingOfImages;
    }

    /**
     * In edit mode the count is one lower, so the last item is neither drawn nor visited by
     * uploadAllPhotos; with 5 items in edit mode, the grid shows 4.
     */
    @Override
    public int getCount() {
        return inEditMode ? super.getCount() - 1 : super.getCount();
    }

    /**
     * 上传所有没有上传成功的图片
     */
    public void uploadAllPhotos(final int startPosition) {
        // The count is taken once here and reused by the callback, so a chained run never goes
        // past it even if items are added meanwhile.
        final int count = getCount();
        if (count <= startPosition)
            return;

        //找到一条需要上传的图片信息
        for (int i = startPosition; i < count; i++) {
            final ImageInfo imageInfo = getItem(i);
            // Skips items with no local path, and items whose status is neither UN_UPLOAD nor
            // FAIL, so uploaded or in-flight items are not sent again.
            if (!Utils.stringIsValid(imageInfo.getSdPath()) || (imageInfo.getUploadStatus() != ImageInfo.ImageUploadStatus.UN_UPLOAD && imageInfo.getUploadStatus() != ImageInfo.ImageUploadStatus.FAIL)) {
                if (i == count - 1) {
                    System.out.print("上传完毕");
                }
                continue;
            }

            //上传第一条未上传的图片，完成后继续上传其后的图片
            imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UPLOADING);
            // Stored on the item so the callback knows where to resume scanning.
            imageInfo.setPosition(i);
            isUploadingOfImages = true;
            imageLoader.uploadLocalImage(getContext(), imageInfo.getSdPath(), "", new AsyncImageLoader.ImageUploadCallback() {
                // Runs when the upload finishes: an invalid URL marks the item FAIL, otherwise
                // UPLOADED, and in both cases the chain moves on.
                @Override
                public void imageUpLoaded(String imagePath, String imageUrl) {
                    if (!Utils.stringIsValid(imageUrl)) {
                        imageInfo.setUrl(imageUrl);
                        imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.FAIL);
                    } else {
                        imageInfo.setUrl(imageUrl);
                        imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UPLOADED);
                    }

                    isUploadingOfImages = false;
                    DynamicImageAdapter.this.notifyDataSetChanged();

                    // Resumes the scan after this item; with count 4 and item 1 just finished, the
                    // next call starts at 2. A failed item is not retried in this run.
                    if (imageInfo.getPosition() < count - 1) {
                        uploadAllPhotos(imageInfo.getPosition() + 1);
                    }
                }
            });
            // Starts only one request per call; later items are reached through the callback.
            break;
        }
    }

    /**
     * Uses the same eligibility check as uploadAllPhotos but uploads only this item, with no
     * chaining.
     */
    public void uploadSinglePhoto(final ImageInfo imageInfo) {
        if (!Utils.stringIsValid(imageInfo.getSdPath()) || (imageInfo.getUploadStatus() != ImageInfo.ImageUploadStatus.UN_UPLOAD && imageInfo.getUploadStatus() != ImageInfo.ImageUploadStatus.FAIL)) {
            return;
        }
        isUploadingOfImages = true;
        imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UPLOADING);
        imageLoader.uploadLocalImage(getContext(), imageInfo.getSdPath(), "", new AsyncImageLoader.ImageUploadCallback() {
            @Override
            public void imageUpLoaded(String imagePath, String imageUrl) {
                if (!Utils.stringIsValid(imageUrl)) {
                    imageInfo.setUrl(imageUrl);
                    imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.FAIL);
                } else {
                    imageInfo.setUrl(imageUrl);
                    imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UPLOADED);
                }

                isUploadingOfImages = false;
                DynamicImageAdapter.this.notifyDataSetChanged();
            }
        });
        // Redraws at once so the tile shows the UPLOADING state before the callback arrives.
        this.notifyDataSetChanged();
    }

    /**
     * Besides refreshing the grid, walks every item from getItems, not just the first getCount, to
     * recount uploaded items. It passes the total to the host activity when that activity is one
     * of the two photo screens.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        List<ImageInfo> imageInfos = getItems();
        countOfUploadedImage = 0;
        if (Utils.listIsValid(imageInfos)) {
            int count = imageInfos.size();
            for (int i = 0; i < count; i++) {
                ImageInfo imageInfo = imageInfos.get(i);
                if (imageInfo != null && Utils.stringIsValid(imageInfo.getUrl()) && !ADD_IMG_DESC.equals(imageInfo.getName())) {
                    countOfUploadedImage++;
                }
            }
        }
        if (getContext() != null) {
            if (getContext() instanceof CarPhotoActivity) {
                ((CarPhotoActivity) getContext()).setSelectedImageCount(countOfUploadedImage);
            } else if (getContext() instanceof AssessMultiPhotoActivity) {
                ((AssessMultiPhotoActivity) getContext()).setSelectedImageCount(countOfUploadedImage);
            }
        }
    }

    /**
     * Caches the name label, image view and status label of one grid row.
     */
    private class DynamicViewHolder {
        private TextView tvImageName;
        private SimpleDraweeView ivImage;
        private TextView tvLoading;

        private DynamicViewHolder(View view) {
            tvImageName = (TextView) view.findViewById(R.id.tvImageName);
            ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            tvLoading = (TextView) view.findViewById(R.id.tvLoading);
        }

        /**
         * Writes the per-position name and necessary flag into the item itself, then chooses the
         * status overlay and the image source.
         */
        void build(final ImageInfo imageInfo, final int position) {
            // The image's parent and the image get the same fixed size, so every tile matches the
            // width set through updateView.
            if (imageWidth != null && imageHeight != null) {
                ((View) ivImage.getParent()).setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
                ivImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            }

            if (position < imageDescs.length) {
                imageInfo.setName(imageDescs[position]);
                if (requireds != null && requireds.length > position) {
                    imageInfo.setIsNecessary(requireds[position]);
                }
            } else {
                if (!ADD_IMG_DESC.equals(imageInfo.getName())) {
                    imageInfo.setName("");
                    imageInfo.setIsNecessary(false);
                }
            }

            // Clears any text left on a recycled row, since only UN_UPLOAD sets a label.
            tvLoading.setText("");
            switch (imageInfo.getUploadStatus()) {
                case UN_UPLOAD:
                    tvLoading.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                    tvLoading.setText("未上传");
                    tvLoading.setVisibility(View.VISIBLE);
                    imagePathOrUrl = imageInfo.getSdPath();
                    break;
                case UPLOADING:
                    tvLoading.setBackgroundResource(R.mipmap.icon_image_loading);
                    tvLoading.setVisibility(View.VISIBLE);
                    imagePathOrUrl = imageInfo.getSdPath();
                    break;
                // Only uploaded items show the remote URL, formatted through ImageUtils; the other
                // statuses show the local file.
                case UPLOADED:
                    tvLoading.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                    tvLoading.setVisibility(View.GONE);
                    imagePathOrUrl = ImageUtils.format(getContext(), imageInfo.getUrl());
                    ivImage.setTag(imagePathOrUrl);
                    break;
                case FAIL:
                    tvLoading.setBackgroundResource(R.mipmap.bg_default_add);
                    tvLoading.setVisibility(View.VISIBLE);
                    imagePathOrUrl = imageInfo.getSdPath();
                    break;
            }

            // Required items get a red asterisk added through HTML markup.
            if (imageInfo.isNecessary()) {
                tvImageName.setText(Html.fromHtml(imageInfo.getName() + "<font color='red'>*</font>"));
            } else {
                tvImageName.setText(imageInfo.getName());
            }

            ivImage.setTag(imagePathOrUrl);
            // Picks the image source in this order: the add drawable for ADD_IMG_DESC, then a
            // per-position default resource, then the shared default drawable, and otherwise the
            // loaded path or URL.
            if (ADD_IMG_DESC.equals(imageInfo.getName())) {
                tvImageName.setVisibility(View.GONE);
                ivImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.bg_default_add));
            } else if (TextUtils.isEmpty(imagePathOrUrl) && defaultImage != null && defaultImage.length > position) {
                ivImage.setImageResource(defaultImage[position]);
            } else if (TextUtils.isEmpty(imagePathOrUrl)) {
                ivImage.setImageDrawable(defaultDrawable);
            } else {
                FrescoUtils.setImg(getContext(), ivImage, imagePathOrUrl, 70, 70);
            }

            // Runs last, so edit mode hides the name even when the steps above made it visible.
            if (inEditMode || ADD_IMG_DESC.equals(imageInfo.getName())) {
                tvImageName.setVisibility(View.GONE);
            } else {
                tvImageName.setVisibility(View.VISIBLE);
            }
        }
    }
}
