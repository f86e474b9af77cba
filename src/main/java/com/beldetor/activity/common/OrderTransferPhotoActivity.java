/*
 * Lets the user attach up to ten photos to a transfer order and returns the uploaded URLs to the
 * caller as one comma-joined string. parseIntent builds ten ImageInfo slots, prefilled from a
 * comma-separated "fileUrl" extra, and initLayout binds them to a grid whose cells a one-shot
 * layout listener sizes to a third of the grid width. Tapping a cell records its position and
 * hands off to clickImage; report, an override of the base class, then writes the returned URL
 * into the slot at that recorded position. The header save button collects every non-null URL and
 * finishes with RESULT_OK.
 */
package com.beldetor.activity.common;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beldetor.R;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.business.tool.carmodel.adapter.ImageAdapter;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 调拨批量上传照片
 */
public class OrderTransferPhotoActivity extends BasePhotoActivity implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener{

    //在onCreate中定义
    private GridView gridView;
    private ImageAdapter adapter;
    private String tag = "照片上传中...";
    private ProgressDialog progressDialog = null;
    private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
    /**
     * Stays -1 until the first cell tap; report reads the slot at this index, so it relies on
     * onItemClick having run first.
     */
    private int position = -1;
    private Intent intent = null;

    private String fileUrl;
    private String activityFrom = "";
    private ImageInfo currImageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_photo);

        gridView = (GridView) findViewById(R.id.gridView);

        initLayout();

        progressDialog = Utils.createNotCanceledDialog(this, tag);
        //页头
        new ActivityHeaderHelper(this).initHeader("照片上传", true, "保存", true, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                savePhotos();
            }
        });
    }

    @Override
    protected void report(String imgUrl, String imagePath) {
        // An invalid URL leaves the slot untouched, keeping any earlier URL it held.
        if(Utils.stringIsValid(imgUrl)){
            ImageInfo imageInfo = adapter.getItem(position);
            imageInfo.setUrl(imgUrl);

            //更新数据源DataSource
            adapter.setRow(imageInfo, position);
            //更新页面
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存照片
     */
    private void savePhotos() {
        imageInfos = adapter.getData();
        String fileUrl = "";
        // Slots with null URLs are skipped, e.g. URLs "a", null, "b" build "a,b," here.
        for (int i = 0; i < imageInfos.size(); i++) {
            if (imageInfos.get(i).getUrl() != null) {
                fileUrl += imageInfos.get(i).getUrl() + ",";
            }
        }
        // When every slot is empty the screen stays open and only alerts.
        if("".equals(fileUrl)){
            Utils.alert(this, "请上传图片");
        }else{
            // Drops the trailing comma, turning "a,b," into "a,b".
            fileUrl = fileUrl.substring(0,fileUrl.lastIndexOf(","));
            Intent intent = new Intent();
            intent.putExtra("fileUrl", fileUrl);
            // The caller reads the joined list from the "fileUrl" extra.
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        currImageInfo = adapter.getItem(position);

        this.position = position;
        clickImage(null, currImageInfo.getName(), true);
    }

    //获取intent传值
    private void parseIntent() {
        intent = getIntent();
        if (intent != null) {
            // Writes the inherited folder field; initLayout passes it to the adapter, so this must
            // run before the adapter is built.
            folder = "PurchaseTransfer"; //默认上传的文件夹
            if(intent.hasExtra("folder"))
                folder = intent.getStringExtra("folder");
            String[] imgs = null;
            // An empty "fileUrl" extra is treated the same as an absent one.
            if (intent.hasExtra("fileUrl") && !"".equals(intent.getStringExtra("fileUrl"))) {
                fileUrl = intent.getStringExtra("fileUrl");
                imgs = fileUrl.split(",");
                if (imgs.length > 10) {
                    int diff = imgs.length - 10;
                }
            }

            // Always produces exactly ten slots: three incoming URLs fill slots 1 to 3 and leave 4
            // to 10 null, while URLs past the tenth are dropped.
            for (int i = 0; i < 10; i++) {
                if (imgs != null && i < imgs.length) {
                    imageInfos.add(new ImageInfo("照片" + (i + 1), false, imgs[i]));
                } else {
                    imageInfos.add(new ImageInfo("照片" + (i + 1), false, null));
                }
            }
        }
    }

    private boolean hasGetParams = false;

    /**
     * 根据GridView宽度自适应图片尺寸
     */
    private void autoRecommentCompanies(final float leftRightPadding) {
        ViewTreeObserver vto = gridView.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered and fires on every layout pass, so this flag
                // limits the size computation to the first one.
                if (!hasGetParams) {
                    hasGetParams = true;

                    // 计算适合宽度的图片的size
                    float density = getResources().getDisplayMetrics().density;
                    // For a 1080 px grid, padding 10 and density 2: 1080 - 2*10*2*2 = 1000, then
                    // divided by 3 gives 333 px per image.
                    int imageWidth = Math.round(gridView.getWidth() - 2 * leftRightPadding * density * 2);
                    imageWidth /= 3;

                    //更新适配器布局
                    adapter.updateView(imageWidth);
                }
            }
        });
    }

    /**
     * parseIntent has to fill imageInfos and folder first, because the adapter is constructed from
     * both.
     */
    private void initLayout() {
        //接收传值
        parseIntent();

        adapter = new ImageAdapter(OrderTransferPhotoActivity.this, R.layout.item_image_info, imageInfos);
        adapter.setFolder(folder);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // 自适应图片GridView
        autoRecommentCompanies(10f);
    }



}
