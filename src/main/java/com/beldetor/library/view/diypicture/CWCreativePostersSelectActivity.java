/*
 * Shows a grid of car photos taken from the model's listCarImg. When one is tapped, it opens
 * CWCreativePostersDetailActivity with that photo as the poster image. onCreate runs initData
 * first, and only if that succeeds are the views found and the adapter attached. The grid and the
 * click handler both use the same carDetailsPhotos list, so grid positions map straight to list
 * indexes. The detail screen is started for a result, and this screen closes itself when it comes
 * back with the matching code.
 */
package com.beldetor.library.view.diypicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beldetor.library.R;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.diypicture.entity.CreativePostersModel;
import com.beldetor.library.view.picturebeautifulshare.adapter.BeautifulPictureDataSourceAdapter;

import java.util.ArrayList;
import java.util.List;

public class CWCreativePostersSelectActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{

    private GridView gridView;
    private BeautifulPictureDataSourceAdapter beautifulPictureDataSourceAdapter;
    private CreativePostersModel creativePostersModel;
    /**
     * Used both as the request code and as the result code; onActivityResult closes this screen
     * only when both equal it.
     */
    public static int requestResponseCode = 1;

    private List<String> carDetailsPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_creative_posters_select);
        // initData returns true when it has already failed and finished, so the views are set up
        // only on false.
        if(!initData())
        {
            initView();
            bindView();
        }
    }

    private boolean initData(){
        creativePostersModel = (CreativePostersModel) getIntent().getSerializableExtra("creativePostersModel");
        if(creativePostersModel==null)
        {
            Utils.toast(this, "数据异常！");
            finish();
            return true;
        }
        else{
            // When Utils.listIsValid rejects the list, the grid stays empty and nothing can be
            // tapped.
            if(Utils.listIsValid(creativePostersModel.getListCarImg()))
                carDetailsPhotos.addAll(creativePostersModel.getListCarImg());

            return false;
        }
    }

    private void bindView(){
        beautifulPictureDataSourceAdapter = new BeautifulPictureDataSourceAdapter(this, R.layout.item_beautifulpicturedatasource_photo,carDetailsPhotos);
        gridView.setAdapter(beautifulPictureDataSourceAdapter);
    }

    private void initView(){
        gridView = (GridView) findViewById(R.id.gridView);
        findViewById(R.id.ivTitleBack).setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes carDetailsPhotos directly, since the adapter was built on this same
        // list.
        String beautifulPictureUrl = carDetailsPhotos.get(position);
        if(Utils.stringIsValid(beautifulPictureUrl)) {
            String imgRoot = getResources().getString(R.string.image_mobile_path);
            // A URL that starts with the mobile image root has it removed before being passed to
            // ImageUtils.formatOriginalImage; for example, root + "car/1.jpg" becomes "car/1.jpg".
            if(beautifulPictureUrl.startsWith(imgRoot))
                beautifulPictureUrl = beautifulPictureUrl.replace(imgRoot,"");
            beautifulPictureUrl = ImageUtils.formatOriginalImage(this, beautifulPictureUrl);
            Intent intent = new Intent(this, CWCreativePostersDetailActivity.class);
            // The chosen photo is written into carImg on the model, which then travels under the
            // key the detail screen reads.
            creativePostersModel.setCarImg(beautifulPictureUrl);
            intent.putExtra("creativePostersModel", creativePostersModel);
            startActivityForResult(intent, requestResponseCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == requestResponseCode && resultCode == requestResponseCode)
            finish();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.ivTitleBack)
            this.finish();
    }
}
