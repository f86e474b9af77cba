/*
 * Holds, as static calls, the steps both photo bases share. cameraIntent and albumIntent build the
 * requests, and resultFile turns the reply into a local file. parseUrl pulls the image address out
 * of the upload answer, and browse opens the viewer. Nothing is kept between calls.
 */
package com.beldetor.business.common.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldetor.filter.util.PhotoBrowserActivity;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Camera, album, upload-answer and browse steps shared by BasePhotoActivity and BasePhotoFragment.
 */
public class PhotoHelper {
    /**
     * These are aliases, so resultFile and BasePhotoActivity always agree on the codes.
     */
    public static final int REQUEST_CODE_CAMERA = BasePhotoActivity.REQUEST_CODE_CAMERA;
    public static final int REQUEST_CODE_ALBUM = BasePhotoActivity.REQUEST_CODE_ALBUM;
    /** CustomerPhotoActivity拍照成功的结果码 */
    public static final int CAMERA_RESULT = 31;

    /**
     * Accepts a bare address, a quoted one, an object with data or an address key, or an array.
     * Returns null for blank input, bad JSON or no address.
     */
    public static String parseUrl(String result) {
        if (!Utils.stringIsValid(result)) {
            return null;
        }
        String text = result.trim();
        try {
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                // Only the first element counts, and an empty array gives null.
                return array.length() > 0 ? parseUrl(array.get(0).toString()) : null;
            }
            if (text.startsWith("{")) {
                JSONObject object = new JSONObject(text);
                // Example: {"data":{"url":"img/a.jpg"}} passes the inner object's text to the
                // recursive call, which returns img/a.jpg.
                if (object.has("data")) {
                    // the server's answer as Networks hands it to a String callback
                    return parseUrl(object.optString("data"));
                }
                // Keys are tried in this order and the first with a non-blank value wins, so url
                // is preferred over path.
                for (String key : new String[]{"url", "Url", "URL", "path", "Path"}) {
                    if (object.has(key) && Utils.stringIsValid(object.optString(key))) {
                        return object.optString(key);
                    }
                }
                return null;
            }
        } catch (Exception e) {
            // Malformed JSON returns null instead of throwing.
            return null;
        }
        // Plain text loses one pair of surrounding quotes, so "img/a.jpg" becomes img/a.jpg. A
        // lone quote of length 1 is returned unchanged.
        return text.startsWith("\"") && text.endsWith("\"") && text.length() > 1
                ? text.substring(1, text.length() - 1) : text;
    }

    /**
     * 用自带相机拍照，返回结果码CAMERA_RESULT和"uri"
     */
    public static Intent cameraIntent(Context context, String imgDesc, boolean hasModel) {
        Intent intent = new Intent(context, CustomerPhotoActivity.class);
        intent.putExtra("imgDesc", imgDesc);
        intent.putExtra("hasModel", hasModel);
        return intent;
    }

    public static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 拍照或相册返回的图片文件；其他请求或取消时为null
     */
    public static File resultFile(Context context, int requestCode, int resultCode, Intent data) {
        // The camera case is checked before the RESULT_OK test because that screen answers with
        // CAMERA_RESULT (31), not RESULT_OK.
        if (requestCode == REQUEST_CODE_CAMERA) {
            Uri uri = resultCode == CAMERA_RESULT && data != null ? (Uri) data.getParcelableExtra("uri") : null;
            // A uri whose path no longer exists on disk gives null.
            return uri != null && uri.getPath() != null && new File(uri.getPath()).exists() ? new File(uri.getPath()) : null;
        }
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode != REQUEST_CODE_ALBUM || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        String path = null;
        // A file uri's path is used directly. Any other uri is looked up in MediaStore for its
        // DATA column, and a missing row leaves path null.
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return path != null && new File(path).exists() ? new File(path) : null;
    }

    /**
     * 浏览一组图片
     */
    public static void browse(Context context, List<ImageInfo> imageInfos, int position) {
        StringBuilder urls = new StringBuilder();
        int count = 0;
        int selectedIndex = 0;
        if (imageInfos != null) {
            // Null or blank entries are skipped and position is remapped. For [a, null, c] with
            // position 2, imgUrls is "a,c" and selectedIndex is 1. If position names a skipped
            // entry, selectedIndex stays 0.
            for (int i = 0; i < imageInfos.size(); i++) {
                ImageInfo info = imageInfos.get(i);
                if (info == null || !Utils.stringIsValid(info.getUrl())) {
                    continue;
                }
                if (i == position) {
                    selectedIndex = count;
                }
                urls.append(count > 0 ? "," : "").append(info.getUrl());
                count++;
            }
        }
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        intent.putExtra("tag", "图片浏览");
        intent.putExtra("imgUrls", urls.toString());
        intent.putExtra("selectedIndex", selectedIndex);
        context.startActivity(intent);
    }
}
