/*
 * Shows a menu of four marketing tools and opens a different screen when one is tapped. Each tool
 * is a container holding the same child views (sdvPic, tvName, tvDescription). onCreate first
 * requests camera and storage permissions, then builds the views and fills them; the permission
 * callbacks only close the screen on cancel or denial. initView must run before initData, because
 * initData writes texts and images into the fields that initView assigns. onClick dispatches on
 * the four container ids registered there.
 */
package com.beldetor.activity.marketingtool;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.markettool.CWMTBeautyListActvity;
import com.beldetor.markettool.CWMTPosterListActvity;
import com.beldetor.markettool.CWSharedLibraryVehicleActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 营销工具界面
 */
public class CWMTMarketingToolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each tool has a container plus an image, a name and a description view, and the three child
     * views are looked up inside that container.
     */
    private LinearLayout llCreativePosters;

    private SimpleDraweeView ivCreativePoster;

    private TextView tvCreativePosterName;

    private TextView tvCreativePosterDescription;

    private LinearLayout llPhotosShare;

    private SimpleDraweeView ivPhotosShare;

    private TextView tvPhotosShareName;

    private TextView tvPhotosShareDescription;

    private LinearLayout llSharePictures;

    private SimpleDraweeView ivSharePicture;

    private TextView tvSharePictureName;

    private TextView tvSharePictureDescription;

    private LinearLayout llAgentSelling;

    private SimpleDraweeView ivAgentSelling;

    private TextView tvAgentSellingName;

    private TextView tvAgentSellingDescription;
    /**
     * Created in onCreate only if not already set, and used once for the permission request.
     */
    private PermissionUtils permissionUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_mt_activity_marketing_tool);
        //请求权限
        if (permissionUtils == null) permissionUtils = new PermissionUtils(this);
        // Camera, read-storage and write-storage permissions are requested together. initView and
        // initData run right after this call returns rather than from agreed, so the screen is
        // built whatever the answer; cancel or denial then finishes the activity.
        permissionUtils.requestPermission(new PermissionCallback() {
            // Nothing is done on agreement because the views are already built unconditionally in
            // onCreate.
            @Override
            public void agreed() {

            }

            @Override
            public void cancel() {
                CWMTMarketingToolActivity.this.finish();
            }

            @Override
            public void denied() {
                CWMTMarketingToolActivity.this.finish();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        initView();
        initData();
    }

    private void initView() {
        llCreativePosters = (LinearLayout) findViewById(R.id.llCreativePosters);
        llCreativePosters.setOnClickListener(this);

        // The four containers reuse the same child ids, so each lookup is made on its own
        // container; a lookup on the activity would return the first matching view for every tool.
        ivCreativePoster = (SimpleDraweeView) llCreativePosters.findViewById(R.id.sdvPic);
        tvCreativePosterName = (TextView) llCreativePosters.findViewById(R.id.tvName);
        tvCreativePosterDescription = (TextView) llCreativePosters.findViewById(R.id.tvDescription);

        llPhotosShare = (LinearLayout) findViewById(R.id.llPhotosShare);
        llPhotosShare.setOnClickListener(this);

        ivPhotosShare = (SimpleDraweeView) llPhotosShare.findViewById(R.id.sdvPic);
        tvPhotosShareName = (TextView) llPhotosShare.findViewById(R.id.tvName);
        tvPhotosShareDescription = (TextView) llPhotosShare.findViewById(R.id.tvDescription);

        llSharePictures = (LinearLayout) findViewById(R.id.llSharePictures);
        llSharePictures.setOnClickListener(this);

        ivSharePicture = (SimpleDraweeView) llSharePictures.findViewById(R.id.sdvPic);
        tvSharePictureName = (TextView) llSharePictures.findViewById(R.id.tvName);
        tvSharePictureDescription = (TextView) llSharePictures.findViewById(R.id.tvDescription);

        llAgentSelling = (LinearLayout) findViewById(R.id.llAgentSelling);
        llAgentSelling.setOnClickListener(this);

        ivAgentSelling = (SimpleDraweeView) llAgentSelling.findViewById(R.id.sdvPic);
        tvAgentSellingName = (TextView) llAgentSelling.findViewById(R.id.tvName);
        tvAgentSellingDescription = (TextView) llAgentSelling.findViewById(R.id.tvDescription);

    }


    private void initData() {
        // Sets the header title and back button before the tool texts are filled in.
        new ActivityHeaderHelper(this).initHeader("营销工具", true);
        tvCreativePosterDescription.setText("每天分享刷存在感");
        tvCreativePosterName.setText("创意海报");
        tvPhotosShareName.setText("分享在库车");
        tvPhotosShareDescription.setText("多图分享");
        tvSharePictureName.setText("美图分享");
        tvSharePictureDescription.setText("车辆图片美化");
        tvAgentSellingName.setText("经纪人帮卖");
        tvAgentSellingDescription.setText("查看分享排名");
        //设置图片
        Uri creativePosterUri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_creative_posters)).build();
        // Each image is given a "res" scheme URI whose path is the decimal drawable id, so the
        // SimpleDraweeView loads a bundled drawable through its URI-based loading.
        ivCreativePoster.setImageURI(creativePosterUri);
        Uri photosShareUri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_mutiple_drawing)).build();
        ivPhotosShare.setImageURI(photosShareUri);
        Uri sharePictureUri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_pretty_pictures)).build();
        ivSharePicture.setImageURI(sharePictureUri);
        Uri agentSellingUri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_agent_selling)).build();
        ivAgentSelling.setImageURI(agentSellingUri);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the four containers register this listener, so
        // no other id reaches here.
        int i = v.getId();
        if (i == R.id.llCreativePosters) {
            startActivity(new Intent(CWMTMarketingToolActivity.this, CWMTPosterListActvity.class));
        } else if (i == R.id.llPhotosShare) {
            startActivity(new Intent(CWMTMarketingToolActivity.this, CWSharedLibraryVehicleActivity.class));
        } else if (i == R.id.llSharePictures) {
            // The beauty list is opened with ShareInfo set to 1; the other three screens get no
            // extras.
            startActivity(new Intent(CWMTMarketingToolActivity.this, CWMTBeautyListActvity.class).putExtra("ShareInfo", 1));
        } else if (i == R.id.llAgentSelling) {
            startActivity(new Intent(CWMTMarketingToolActivity.this, CWMTAgentSellingActvity.class));
        }
    }
}
