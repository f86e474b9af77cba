/*
 * Grid adapter that shows SharePhotosInfo thumbnails, lets the user tick up to eight of them, and
 * collects the local cache paths of images that finished loading. fillInView builds each image URL
 * through ImageUtils and shows a placeholder while the image loads in the background. The loaded
 * image is applied only if the view's tag still holds the same URL. updateView sets a square size
 * that is applied to every thumbnail. The bitmap helpers convert a drawable to a bitmap and write
 * a bitmap into the image cache folder.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldetor.R;
import com.beldetor.entity.SharePhotosInfo;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SharePhotosAdapter extends AbstractBaseAdapter<SharePhotosInfo> {

    /**
     * Loader obtained from the factory in the constructor; its image store maps loaded URLs to
     * local file paths.
     */
    private AsyncImageLoader imageLoader = null;
    private Integer imageWidth = null;
    private String folder = "";
    /**
     * Distinct local paths of images that loaded into a still-matching view. The list grows as
     * rows are bound and is never cleared in this class.
     */
    private List<String> localFiles = new ArrayList<String>();
    private Context context;

    public SharePhotosAdapter(final Context _context, final int viewResourceId, final List<SharePhotosInfo> data) {
        super(_context, viewResourceId, data);

        imageLoader = AsyncImageLoaderFactory.getImageLoader(_context, true);
        context = _context;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    @Override
    protected void fillInView(int position, View view, SharePhotosInfo row) {
        final ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        // 选中逻辑
        ImageView ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
        if (row.isChecked()) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }

        String imgUrl = "";
        if ("".startsWith("http://")){
            imgUrl = row.getPhotoUrl();
        }else{
            // A folder equal to purchasetransfer, ignoring letter case, selects the
            // purchase-transfer URL format; any other folder, or an empty one, uses the default
            // format.
            if (Utils.stringIsValid(this.folder) && this.folder.toLowerCase().equals("purchasetransfer")){
                imgUrl = ImageUtils.formatPurchaseTransfer(context, row.getPhotoUrl());
            }else{
                imgUrl = ImageUtils.format(context, row.getPhotoUrl());
            }
        }
        imgUrl = ImageUtils.imageConvertToPC(imgUrl);

        // Tagging the view with its URL lets the callback detect recycling: a late result for an
        // old URL no longer matches the tag and is dropped.
        ivImage.setTag(imgUrl);

        // 设置图片宽度，方便展示
        if (imageWidth != null) {
            ivImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth));
        }

        // 加入默认上传图片
        Drawable cachedDrawable = context.getResources().getDrawable(R.mipmap.icon_logo_photo);
        // The placeholder is set before loading starts, so a recycled view never shows the
        // previous row's picture while it waits.
        ivImage.setImageDrawable(cachedDrawable);

        imageLoader.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                if (ivImage.getTag() != null && imageDrawable != null && ((String) ivImage.getTag()).equals(imageUrl)) {
                    ivImage.setImageDrawable(imageDrawable);

                    String imagePath = imageLoader.getImageStore().pathFromUrl(imageUrl);
                    // The contains check keeps each path only once, even when the same row is
                    // bound again.
                    if (Utils.stringIsValid(imagePath) && !localFiles.contains(imagePath)) {
                        localFiles.add(imagePath);
                    }
                }
            }
        }, null);
    }

    public void setChecked(int position) {
        boolean isTrue = this.getData().get(position).isChecked();
        // Unchecking is always allowed. Checking first counts the rows already checked and refuses
        // with a toast when eight or more are. For example, with eight photos ticked, tapping a
        // ninth only shows the message.
        if (isTrue) {
            this.getData().get(position).setChecked(!isTrue);
        } else {
            int checkedNum = 0;
            for (int i = 0; i < this.getData().size(); i ++) {
                if (this.getData().get(i).isChecked()) {
                    checkedNum = checkedNum + 1;
                }
            }
            if (checkedNum >= 8){
                Utils.toast(context, "您最多只能选择8张图片分享！");
                return;
            }
            this.getData().get(position).setChecked(!isTrue);
        }
        this.notifyDataSetChanged();
    }

    public String getPhotoUrlName(String photoUrl) {
        String imageName = "";
        if (Utils.stringIsValid(photoUrl)) {
            // Takes the part after the last slash and drops the extension, so "a/b/photo.jpg"
            // gives "photo". A value with no slash after index 0 returns an empty string, and a
            // name whose only dot is at index 0 keeps that dot.
            if (photoUrl.lastIndexOf("/") > 0) {
                imageName = photoUrl.substring(photoUrl.lastIndexOf("/") + 1);

                if (imageName.lastIndexOf(".") > 0)
                    imageName = imageName.substring(0, imageName.lastIndexOf("."));
            }
        }

        return imageName;
    }

    public List<String> getLocalFiles() {
        return localFiles;
    }

    public void updateView(int imageWidth) {
        this.imageWidth = imageWidth;
        this.notifyDataSetChanged();
    }

    /**
     * 获取资源图片对应的bitmap文件
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            return bitmap;
        }

        // The cast assumes a BitmapDrawable; any other Drawable type throws ClassCastException.
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }

    /**
     * 保存bitmap到本地
     */
    public String saveBitmap(Bitmap bitmap, String imgName, Bitmap.CompressFormat mFormat) {
        // The file is created or overwritten in the image cache folder. On IOException the
        // returned path stays empty, so callers can treat an empty result as failure.
        File file = new File(PathConst.imageCachePath, imgName);

        String fileAbsolutePath = "";
        FileOutputStream fio = null;
        try {
            fio = new FileOutputStream(file);
            // Quality 100 asks for the highest quality; the PNG format ignores this value.
            bitmap.compress(mFormat, 100, fio);
            fileAbsolutePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fio != null) {
                try {
                    // The stream is closed in finally so the file handle is released whether or
                    // not compression succeeded.
                    fio.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileAbsolutePath;
    }
}
