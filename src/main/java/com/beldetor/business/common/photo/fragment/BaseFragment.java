package com.beldetor.business.common.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity as mContext.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    /**
     * 重新加载页面数据；由列表页覆盖
     */
    public void refreshAll() {
    }
}
