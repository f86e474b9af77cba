/*
 * Binds one sale-order record into each row of a RecyclerView list. The row shows the customer,
 * phone, car, dates, follow-up person and clue provider as plain text. The numeric content type
 * becomes a clue-type label shown in red. The string status code becomes a status label, and the
 * status view is shown only when that code has a label. Styling for the status view is handed to
 * ListStatusFont using the raw code.
 */
package com.beldetor.adapter.sale;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.ListStatusFont;
import com.beldetor.entity.sale.SaleOrder;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

public class SaleOrderAdapter extends
        RecyclerViewCommonAdapter<SaleOrder> {
    public SaleOrderAdapter(Context context, int viewResourceId,
                            List<SaleOrder> data) {
        super(context, viewResourceId, data);
    }

    /**
     * Fills one row from its holder. Each view's text and visibility is set on every call, so a
     * recycled holder never shows an earlier row's values.
     */
    @Override
    public void convert(CommonViewHolder holder, SaleOrder row, int position) {
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvPhone = (TextView) holder.getView(R.id.tvPhone);
        TextView tvCarInfo = (TextView) holder.getView(R.id.tvCarInfo);
        TextView tvCreateDate = (TextView) holder.getView(R.id.tvCreateDate);
        TextView tvNextDate = (TextView) holder.getView(R.id.tvNextDate);
        TextView tvFollowUpPeople = (TextView) holder.getView(R.id.tvFollowUpPeople);
        TextView tvClueType = (TextView) holder.getView(R.id.tvClueType);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvOneClue = (TextView) holder.getView(R.id.tvOneClue);

        tvUserName.setText(IsNullString.isNull(row.getUserName()));
        tvPhone.setText(IsNullString.isNull(row.getPhone()));
        tvCarInfo.setText(IsNullString.isNull(row.getCarModel()));
        // The follow-up, creation-date and next-follow-up fields keep their fixed label prefix
        // even when the value behind it is empty.
        tvFollowUpPeople.setText("跟进人：" + IsNullString.isNull(row.getAccessFollowUpPeopleID()));
        tvCreateDate.setText("创建时间：" + IsNullString.dateSplit(row.getEnterDateTime()));
        tvNextDate.setText("下次跟进时间：" + IsNullString.dateSplit(row.getAccessfldNextCallDate()));

        // The clue provider goes through Utils.isNull, while the other text fields go through
        // IsNullString.isNull.
        tvOneClue.setText("线索提供人：" + Utils.isNull(row.getCreateUserName()));

        // content stays null when the type is null or falls outside 0 to 5. For example, a type of
        // 6 matches no case, and null reaches Utils.toString below.
        String content = null;
        if (row.getContentType() != null) {
            switch (row.getContentType()) {
                case 0:
                    content = "求购";
                    break;
                case 1:
                    content = "收车线索";
                    break;
                case 2:
                    content = "置换二手车";
                    break;
                case 3:
                    content = "置换新车";
                    break;
                case 4:
                    content = "咨询底价";
                    break;
                case 5:
                    content = "预约服务";
                    break;
            }
        }
        // Html.fromHtml renders the font tag, so only the clue-type value turns red and the prefix
        // keeps the default colour.
        tvClueType.setText(Html.fromHtml("线索类型：<font color='red'>" + Utils.toString(content) + "</font>"));

        // Status codes are compared as strings. Only "7" to "12" and "15" have labels, so "13",
        // "14" or any other code leaves status null.
        String status = null;
        if (row.getAccessNewStatus() != null) {
            switch (row.getAccessNewStatus()) {
                case "7":
                    status = "待派发";
                    break;
                case "8":
                    status = "跟进中";
                    break;
                case "9":
                    status = "待审核(战败)";
                    break;
                case "10":
                    status = "失控(待审核)";
                    break;
                case "11":
                    status = "战败";
                    break;
                case "12":
                    status = "失控";
                    break;
                case "15":
                    status = "成功(进入过户结案)";
                    break;
            }
        }
        // Visibility is set in both directions because holders are reused. An unmapped code hides
        // a view that an earlier row may have made visible.
        tvStatus.setVisibility(Utils.stringIsValid(status) ? View.VISIBLE : View.GONE);
        if (Utils.stringIsValid(status)) {
            tvStatus.setText(status);
            // The font helper receives the raw code such as "8", not the label it maps to.
            ListStatusFont.saleWorkOrderFont(getContext(), tvStatus, row.getAccessNewStatus());
        }
    }
}
