/*
 * A test screen that turns typed text into a 400×400 image with CWCodeUtils.createImage and shows
 * it. The two buttons share the same flow, except that the first passes the decoded launcher icon
 * as the last argument and the second passes null.
 */
package com.beldetor.library.view.qrcode.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldetor.library.R;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;

public class ThreeActivity extends CWBaseActivity {

    public EditText editText = null;
    public Button button = null;
    public Button button1 = null;
    public ImageView imageView = null;

    /**
     * Holds only the most recent generated image. Each successful press replaces it.
     */
    public Bitmap mBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_three);
        initView();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.edit_content);
        button = (Button) findViewById(R.id.button_content);
        button1 = (Button) findViewById(R.id.button1_content);
        imageView = (ImageView) findViewById(R.id.image_content);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so input made only of
                // spaces still goes through to image creation.
                if (TextUtils.isEmpty(content)) {
                    Utils.toast(ThreeActivity.this, "您的输入为空!");
                } else {
                    // The box can be cleared first because the text has already been copied into
                    // content.
                    editText.setText("");
                    mBitmap = CWCodeUtils.createImage(content, 400, 400,
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    imageView.setImageBitmap(mBitmap);
                }
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Utils.toast(ThreeActivity.this, "您的输入为空!");
                } else {
                    editText.setText("");
                    // This is the same path as the first button, but with null in place of the
                    // icon bitmap.
                    mBitmap = CWCodeUtils.createImage(content, 400, 400, null);
                    imageView.setImageBitmap(mBitmap);
                }
            }
        });
    }
}
