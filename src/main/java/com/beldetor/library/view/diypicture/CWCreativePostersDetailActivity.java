/*
 * Shows a car sales poster built from a CreativePostersModel passed in the intent, and lets the
 * user save the poster as an image and share it. onCreate reads the model, initView finds the
 * views and starts loading the car picture, and bindView fills the text, draws a QR code for the
 * share link and wires the back and save buttons. Saving renders the poster layout to a bitmap on
 * a worker thread and writes it to the gallery. Back on the UI thread it hands the saved file to a
 * share chooser, with a progress dialog shown for the whole span.
 */
package com.beldetor.library.view.diypicture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.library.R;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.beldetor.library.util.FileProviderUtils;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.diypicture.entity.CreativePostersModel;
import com.beldetor.library.view.dragrecycleview.ScreenUtil;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;

public class CWCreativePostersDetailActivity extends Activity implements View.OnClickListener{

    private CreativePostersModel creativePostersModel;
    private SubsamplingScaleImageView ivCar;
    /**
     * Path of the last saved poster image. It is written on the worker thread and read in the
     * UI-thread callback posted after that write, so the share step sees the value from the same
     * save.
     */
    private String shareImageFile;
    /**
     * Created lazily on the first save and reused by later saves.
     */
    private ProgressDialog progressDialog;

    private TextView tvFirstWordUserName;
    private TextView tvUserJobName;
    private TextView tvUserName;
    private TextView tvUserMobilePhone;
    private TextView tvCarName;
    private TextView tvCarBaseInfo;
    private TextView tvNewCarPrice;
    private TextView tvLoanPrice;
    private TextView tvDeposit;
    private ImageView ivQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_creative_posters_detail);
        creativePostersModel = (CreativePostersModel) getIntent().getSerializableExtra("creativePostersModel");
        if(creativePostersModel==null)
        {
            // With no model, only a toast is shown; the activity stays open with its layout
            // unbound.
            Utils.toast(this, "数据异常！");
        }
        else{
            // initView must run before bindView, because bindView writes into the views that
            // initView looks up.
            initView();
            if(creativePostersModel!=null)
                bindView();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tvTitleBack)
            this.finish();
        else if(view.getId()==R.id.tvSave){
            if(progressDialog==null){
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("数据处理中...");
            }
            // Shown before the thread starts, so the dialog covers the whole capture and save.
            progressDialog.show();
            // 开启一个新线程，在新线程里执行耗时的方法
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Captures the llContent layout, the poster as laid out on screen, into a
                        // bitmap.
                        Bitmap bitmap = ScreenUtil.getViewBitmap(findViewById(R.id.llContent));
                        shareImageFile = FileUtils.saveImageToGallery(CWCreativePostersDetailActivity.this, bitmap);
                        // Dismissing the dialog and starting the chooser are UI work, so they are
                        // posted back to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();

                                // If the save gave no valid path, the dialog just closes and no
                                // share is offered.
                                if(Utils.stringIsValid(shareImageFile)){
                                    ArrayList<Uri> imageUris = new ArrayList<Uri>();
                                    // The file is wrapped in a content URI through
                                    // FileProviderUtils so the receiving app can read it.
                                    imageUris.add(FileProviderUtils.getUriForFile(CWCreativePostersDetailActivity.this, new File(shareImageFile))); // 添加图片
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                    shareIntent.setType("image/*");
                                    startActivity(Intent.createChooser(shareIntent, "分享图片"));
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure in capture or save only logs the trace; the dialog is still
                        // dismissed on the UI thread so it does not stay on screen.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
            }.start();
        }
    }

    private void bindView(){
        String firstWordUserName= "";
        // The avatar text is the first character of the user name, so "Ann" gives "A". When
        // Utils.toString yields empty text, that empty text is used instead.
        if(Utils.toString(creativePostersModel.getUserName()).length()>0)
            firstWordUserName = Utils.toString(creativePostersModel.getUserName().charAt(0));
        else
            firstWordUserName = Utils.toString(creativePostersModel.getUserName());
        tvFirstWordUserName.setText(firstWordUserName);
        tvUserJobName.setText(Utils.toString(creativePostersModel.getUserRole()));
        tvUserName.setText(Utils.toString(creativePostersModel.getUserName()));
        tvUserMobilePhone.setText(Utils.toString(creativePostersModel.getPhone()));
        tvCarName.setText(Utils.toString(creativePostersModel.getCarName()));
        tvCarBaseInfo.setText(Utils.toString(creativePostersModel.getCarBaseInfo()));
        // Prices are floats formatted by Utils.floatPrice, with the ten-thousand unit 万 appended
        // after the number.
        tvNewCarPrice.setText(Utils.floatPrice(Float.valueOf(creativePostersModel.getCarPrice())) + "万");
        tvLoanPrice.setText(Utils.floatPrice(Float.valueOf(creativePostersModel.getLoanPrice())) + "万");
        tvDeposit.setText(Utils.toString(creativePostersModel.getDeposit()));

        // The QR code encodes shareUrl at a requested size of 400 by 400. The launcher icon,
        // rounded by ImageUtils.makeRoundCorner, is passed as the extra bitmap argument.
        Bitmap mBitmap = CWCodeUtils.createImage(creativePostersModel.getShareUrl(), 400, 400,
                ImageUtils.makeRoundCorner(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)));
        ivQrCode.setImageBitmap(mBitmap);
        // Listeners are set here rather than in initView, so they exist only when a model was
        // bound.
        findViewById(R.id.tvTitleBack).setOnClickListener(this);
        findViewById(R.id.tvSave).setOnClickListener(this);
    }

    /**
     * Needs creativePostersModel to be non-null, because it reads carImg to start the image load.
     */
    private void initView(){
        tvFirstWordUserName = findViewById(R.id.tvFirstWordUserName);
        tvUserJobName = findViewById(R.id.tvUserJobName);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserMobilePhone = findViewById(R.id.tvUserMobilePhone);
        tvCarName = findViewById(R.id.tvCarName);
        tvCarBaseInfo = findViewById(R.id.tvCarBaseInfo);
        tvNewCarPrice = findViewById(R.id.tvNewCarPrice);
        tvLoanPrice = findViewById(R.id.tvLoanPrice);
        tvDeposit = findViewById(R.id.tvDeposit);
        ivQrCode = findViewById(R.id.ivQrCode);


        ivCar = findViewById(R.id.ivCar);
        // The scaling view is given the car image URI directly, and FrescoUtils.loadBigImage is
        // then also called with the same view and address.
        ivCar.setImage(ImageSource.uri(creativePostersModel.getCarImg()));
        FrescoUtils.loadBigImage(this, ivCar, creativePostersModel.getCarImg());
    }
}
