/*
 * Shows past search keywords in the shared search row layout, each row with its keyword and the
 * number of times it was searched.
 */
package com.beldetor.adapter.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.common.SearchKeyword;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 搜索历史列表Adapter
 */
public class SearchHistroyAdapter extends AbstractBaseAdapter<SearchKeyword> {


    public SearchHistroyAdapter(Context context, List<SearchKeyword> data) {
        super(context, R.layout.item_search_histroy, data);

    }

    /**
     * Makes the remark visible on every bind, so each row shows its count text whatever state the
     * layout was in before.
     */
    @Override
    protected void fillInView(int index, View convertView, SearchKeyword row) {
        TextView tvSearchContent = (TextView) convertView.findViewById(R.id.tvSearchContent);
        TextView tvSearchRemark = (TextView) convertView.findViewById(R.id.tvSearchRemark);

        tvSearchContent.setText(row.getKeyword());

        tvSearchRemark.setVisibility(View.VISIBLE);
        tvSearchRemark.setText("共搜索" + row.getSearchCount() + "次");
    }
}
