/*
 * Hosts CWAssessMultiPhotoFragment in R.id.ll_dynamic under a fixed header, handing it this
 * activity's extras as its arguments. Apart from that, the activity only forwards the uploaded
 * image count to the fragment.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.fragment.form.CWAssessMultiPhotoFragment;
import com.beldetor.library.helper.title.ActivityHeaderHelper;

/**
 * 评估多图：一组评估照片（extras 即照片页的参数：TYPE、id、assessWorkNewFormRequest ...）
 */
public class AssessMultiPhotoActivity extends BaseActivity {
    private CWAssessMultiPhotoFragment photoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_multi_photo);
        new ActivityHeaderHelper(this).initHeader("评估照片", true);
        photoFragment = new CWAssessMultiPhotoFragment();
        // With no extras an empty Bundle is passed, so the fragment's arguments are never null.
        // Arguments are set before the fragment is added, as the fragment API requires.
        photoFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.ll_dynamic, photoFragment).commit();
    }

    /**
     * 已上传的图片数，交给照片页
     */
    public void setSelectedImageCount(int selectedImageCount) {
        // If this is called before onCreate has created the fragment, the count is dropped.
        if (photoFragment != null) {
            photoFragment.setSelectedImageCount(selectedImageCount);
        }
    }
}
