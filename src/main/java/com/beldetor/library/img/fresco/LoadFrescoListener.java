/*
 * Callback for one image load: onSuccess receives the decoded Bitmap, onFail signals failure.
 */
package com.beldetor.library.img.fresco;

import android.graphics.Bitmap;

public interface LoadFrescoListener {
    void onSuccess(Bitmap bitmap);

    void onFail();
}
