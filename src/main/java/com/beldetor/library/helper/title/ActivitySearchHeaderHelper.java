/*
 * Sets up a search title bar by view id, skipping each view the layout lacks. The shorter
 * initHeader overloads pass null for any hint, listener or right text they do not take, and false
 * for showRight unless it is given. A single listener serves either the add icon or the right
 * text, chosen by showRight, while the search box gets its own listener.
 */
package com.beldetor.library.helper.title;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.beldetor.library.R;
import com.beldetor.library.util.SearchEditText;

/**
 * Fills the search title bar that a list screen's layout includes: back arrow (ivTitleBack),
 * search box (etSeach), add icon (ivAdd) and an optional right text button (tvTitleRight).
 */
public class ActivitySearchHeaderHelper {

    private Activity activity;

    public ActivitySearchHeaderHelper(Activity activity) {
        this.activity = activity;
    }

    public void initHeader(boolean showBack, boolean showAdd, SearchEditText.OnSearchClickListener searchListener) {
        initHeader(showBack, showAdd, null, searchListener, null, false, null);
    }

    public void initHeader(boolean showBack, boolean showAdd, SearchEditText.OnSearchClickListener searchListener,
                           View.OnClickListener addListener) {
        initHeader(showBack, showAdd, null, searchListener, addListener, false, null);
    }

    public void initHeader(boolean showBack, boolean showAdd, String hint, SearchEditText.OnSearchClickListener searchListener) {
        initHeader(showBack, showAdd, hint, searchListener, null, false, null);
    }

    public void initHeader(boolean showBack, boolean showAdd, String hint, SearchEditText.OnSearchClickListener searchListener,
                           View.OnClickListener addListener) {
        initHeader(showBack, showAdd, hint, searchListener, addListener, false, null);
    }

    public void initHeader(boolean showBack, boolean showAdd, String hint, SearchEditText.OnSearchClickListener searchListener,
                           View.OnClickListener listener, boolean showRight) {
        initHeader(showBack, showAdd, hint, searchListener, listener, showRight, null);
    }

    /**
     * @param listener  the add icon's listener, or the right text's when showRight is set
     * @param rightText text of the right button, "确定" when null
     */
    public void initHeader(boolean showBack, boolean showAdd, String hint, SearchEditText.OnSearchClickListener searchListener,
                           View.OnClickListener listener, boolean showRight, String rightText) {
        View ivTitleBack = activity.findViewById(R.id.ivTitleBack);
        if (ivTitleBack != null) {
            ivTitleBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
            // Back always just finishes the activity; unlike ActivityHeaderHelper there is no
            // custom back action and no confirmation.
            ivTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        SearchEditText etSeach = (SearchEditText) activity.findViewById(R.id.etSeach);
        if (etSeach != null) {
            // A null hint keeps whatever hint the layout set.
            if (hint != null) {
                etSeach.setHint(hint);
            }
            etSeach.setOnSearchClickListener(searchListener);
        }

        View ivAdd = activity.findViewById(R.id.ivAdd);
        if (ivAdd != null) {
            ivAdd.setVisibility(showAdd ? View.VISIBLE : View.GONE);
            // When showRight is set the listener belongs to the right text, so a visible add icon
            // gets no click handler. Example: showAdd true and showRight true shows both, but only
            // the right text responds.
            ivAdd.setOnClickListener(showAdd && !showRight ? listener : null);
        }

        TextView tvTitleRight = (TextView) activity.findViewById(R.id.tvTitleRight);
        if (tvTitleRight != null) {
            tvTitleRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
            tvTitleRight.setText(rightText != null ? rightText : "确定");
            // The right text gets the listener only while shown, which matches the add icon rule
            // above.
            tvTitleRight.setOnClickListener(showRight ? listener : null);
        }
    }
}
