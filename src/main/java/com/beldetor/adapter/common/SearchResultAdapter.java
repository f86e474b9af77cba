/*
 * Renders search result summaries, one row per result, as a sentence naming the result type with
 * its match count highlighted in red.
 */
package com.beldetor.adapter.common;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.common.ExpressRetrieval;
import com.beldetor.library.adapter.AbstractBaseAdapter;

/**
 * 搜索结果列表页面Adapter
 */
public class SearchResultAdapter extends AbstractBaseAdapter<ExpressRetrieval> {


    public SearchResultAdapter(Context context) {
        super(context, R.layout.item_search_histroy);
    }

    @Override
    protected void fillInView(int index, View convertView, ExpressRetrieval row) {
        TextView tvSearchContent = (TextView) convertView.findViewById(R.id.tvSearchContent);
        TextView tvSearchRemark = (TextView) convertView.findViewById(R.id.tvSearchRemark);

        String typeDesc = "";
        // Maps type codes 1 to 5 to labels, with 2 and 5 sharing the same label. Any other code
        // leaves the label empty, so the sentence is shown without a type.
        switch (row.getType()) {
            case 1:
                typeDesc = "采购线索";
                break;
            case 2:
                typeDesc = "销售线索";
                break;
            case 3:
                typeDesc = "评估工单";
                break;
            case 4:
                typeDesc = "库存";
                break;
            case 5:
                typeDesc = "销售线索";
                break;
            default:
                break;
        }
        // Html.fromHtml turns the font tag into a red span around the count.
        tvSearchContent.setText(Html.fromHtml("查询到您管理的" + typeDesc + "有<font color='#d32f2f'>" + row.getCount() + "</font>条相似结果"));

        // Clears and hides the remark line, since result rows use only the main text.
        tvSearchRemark.setText("");
        tvSearchRemark.setVisibility(View.GONE);
    }
}
