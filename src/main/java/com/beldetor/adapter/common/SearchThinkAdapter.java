/*
 * Lists suggestion strings and highlights the current keyword inside each one in red.
 */
package com.beldetor.adapter.common;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

/**
 * 搜索联想Adapter
 */
public class SearchThinkAdapter extends AbstractBaseAdapter<String> {

    /**
     * Rows read this when they are bound; setKeyword does not refresh the list, so the caller must
     * notify the adapter after changing it.
     */
    private String keyword = "";

    public SearchThinkAdapter(Context context) {
        super(context, R.layout.item_search_histroy);
    }

    @Override
    protected void fillInView(int index, View convertView, String row) {
        TextView tvSearchContent = (TextView) convertView.findViewById(R.id.tvSearchContent);
        TextView tvSearchRemark = (TextView) convertView.findViewById(R.id.tvSearchRemark);

        // String.replace wraps every occurrence of the keyword, so the keyword ab in abcab is
        // highlighted twice. A keyword that fails Utils.stringIsValid, or one the row does not
        // contain, leaves the row as plain text.
        if (Utils.stringIsValid(keyword) && row.contains(keyword)) {
            tvSearchContent.setText(Html.fromHtml(row.replace(keyword, "<font color='#d32f2f'>" + keyword + "</font>")));
        } else {
            tvSearchContent.setText(row);
        }

        tvSearchRemark.setText("");
        tvSearchRemark.setVisibility(View.GONE);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
