/*
 * Scans for a code in two ways that end the same. A polling loop decodes frames from a pluggable
 * FrameSource, and a one-off decode handles a picture chosen from the album. onResume starts the
 * loop on the main-thread handler and onPause stops it, so frames are read only while the screen
 * is in front. Both paths go through the static decode, which runs ZXing's MultiFormatReader over
 * the bitmap's pixels. Both end in finishWithResult, which clears the scanning flag, sets the
 * result bundle and finishes.
 */
package com.beldetor.library.view.qrcode.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code: decodes the frames of the camera until one holds a code, or decodes a picture
 * picked from the album. The caller gets result_type 1 with result_string for a code, or
 * result_type 2 when the picked picture holds none.
 * The camera is a device: its frames come from the FrameSource set with setFrameSource (none by
 * default, so only the album works without one).
 */
public class SecondActivity extends CWBaseActivity {

    /**
     * Stand-in for the camera: hands the latest preview frame, or null when there is none.
     */
    public interface FrameSource {
        Bitmap nextFrame();
    }

    private static final int REQUEST_CODE_ALBUM = 201;
    /**
     * Milliseconds to wait after a frame that is missing or holds no code before polling again.
     */
    private static final long FRAME_INTERVAL = 300;

    /**
     * Static, so every instance shares it and it outlives the activity; it must be set before the
     * screen resumes for frames to arrive.
     */
    private static FrameSource frameSource;

    private final Handler handler = new Handler();
    private ImageView ivPreview;
    private boolean scanning = false;

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            // A poll queued before onPause can still run; this check stops it from reading frames
            // or reposting.
            if (!scanning) {
                return;
            }
            Bitmap frame = nextFrame();
            if (frame != null) {
                // Shows the frame being decoded, so the preview changes only as often as the loop
                // polls.
                ivPreview.setImageBitmap(frame);
                String text = decode(frame);
                if (text != null) {
                    // Returns without reposting, so the loop ends at the first decoded code.
                    finishWithResult(1, text);
                    return;
                }
            }
            // Reposts even without a frame, and nextFrame reads the source on every call, so a
            // source set later is picked up on the next poll.
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public static void setFrameSource(FrameSource source) {
        frameSource = source;
    }

    /**
     * The camera's latest frame (the VIN scanner shares the camera), or null.
     */
    public static Bitmap nextFrame() {
        return frameSource == null ? null : frameSource.nextFrame();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.BLACK);

        ivPreview = new ImageView(this);
        ivPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(ivPreview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView tvHint = new TextView(this);
        tvHint.setText("将二维码放入框内，即可自动扫描");
        tvHint.setTextColor(Color.WHITE);
        tvHint.setGravity(Gravity.CENTER);
        layout.addView(tvHint);

        Button btnAlbum = new Button(this);
        btnAlbum.setText("相册");
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        });
        layout.addView(btnAlbum);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanning = true;
        // post runs the first poll right away; each resume restarts the loop that onPause stopped.
        handler.post(scanTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanning = false;
        // Drops a pending poll; the flag covers a run already under way.
        handler.removeCallbacks(scanTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and scanning carries on when the
        // screen resumes.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A picture that can't be loaded decodes as null, so it is reported the same way as a
        // picture without a code.
        String text = decode(loadBitmap(data.getData()));
        if (text != null) {
            finishWithResult(1, text);
        } else {
            finishWithResult(2, null);
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image size and loads no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            // The longer screen side is the target size for the decoded picture.
            int limit = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits; e.g. a 4000 px image with a
            // limit of 1920 goes from 1 to 2 (2000) to 4 (1000), keeping one pixel in four each
            // way.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > limit) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            try {
                // The stream is opened again because the first pass used it up.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e) {
            // Any failure, a missing file included, gives null instead of an error.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text of the code (QR or barcode) in the picture, or null when it holds none.
     */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Copies all pixels as ARGB ints, which RGBLuminanceSource turns into grey levels.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Makes the reader spend more time searching, favouring accuracy over speed.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void finishWithResult(int resultType, String text) {
        // Clears the flag first, so a poll already queued exits without decoding again.
        scanning = false;
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", resultType);
        // result_string is left out when there is no text, as with type 2.
        if (text != null) {
            bundle.putString("result_string", text);
        }
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
