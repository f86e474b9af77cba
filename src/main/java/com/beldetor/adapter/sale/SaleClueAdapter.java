/*
 * Binds each SaleClue lead into a recycler row: customer name, phone, car model, creator,
 * follow-up person, create and next-callback dates, a lead-type label and a status badge. The
 * numeric content type and the string status code are turned into labels by two switches. Unknown
 * or null codes leave the label null. The status badge is shown only when a label was found, and
 * then ListStatusFont styles it from the raw code.
 */
package com.beldetor.adapter.sale;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.ListStatusFont;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

public class SaleClueAdapter extends RecyclerViewCommonAdapter<SaleClue> {

    /**
     * convert declares a local variable with the same name, so this field is not read while
     * binding rows.
     */
    private String newStatus;
    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public SaleClueAdapter(Context context, int viewResourceId, List<SaleClue> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, SaleClue row, int position) {
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvPhone = (TextView) holder.getView(R.id.tvPhone);
        TextView tvCarInfo = (TextView) holder.getView(R.id.tvCarInfo);
        TextView tvCreateDate = (TextView) holder.getView(R.id.tvCreateDate);
        TextView tvNextDate = (TextView) holder.getView(R.id.tvNextDate);
        TextView tvFollowUpPeople = (TextView) holder.getView(R.id.tvFollowUpPeople);
        TextView tvClueType = (TextView) holder.getView(R.id.tvClueType);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvCreateName = (TextView) holder.getView(R.id.tvCreateName);


        tvUserName.setText(IsNullString.isNull(row.getUserName()));
        tvPhone.setText(IsNullString.isNull(row.getPhone()));
        tvCreateName.setText("创建人：" + IsNullString.isNull(row.getCreateUserName()));
        tvCarInfo.setText(IsNullString.isNull(row.getCarModel()));
        // The value from getFollowUpPeopleID is shown as given after the label, with no lookup.
        tvFollowUpPeople.setText("跟进人：" + IsNullString.isNull(row.getFollowUpPeopleID()));
        // Both dates go through dateSplit; neither gets an isNull guard here.
        tvCreateDate.setText("创建时间：" + IsNullString.dateSplit(row.getEnterDateTime()));
        tvNextDate.setText("下次回访时间：" + IsNullString.dateSplit(row.getFldNextCallDate()));

        // Content types 0 through 5 map to labels; any other value, or null, leaves contentType
        // null before it reaches Utils.toString.
        String contentType = null;
        if (row.getContentType() != null) {
            // The null check is required, because switching on a null Integer unboxes it and
            // throws NullPointerException.
            switch (row.getContentType()) {
                case 0:
                    contentType = "求购";
                    break;
                case 1:
                    contentType = "收车线索";
                    break;
                case 2:
                    contentType = "置换二手车";
                    break;
                case 3:
                    contentType = "置换新车";
                    break;
                case 4:
                    contentType = "咨询底价";
                    break;
                case 5:
                    contentType = "预约服务";
                    break;
            }
        }

        tvClueType.setText(Utils.toString(contentType));

        String newStatus = null;
        if (row.getNewStatus() != null) {
            // A switch on a null String throws NullPointerException, hence the guard. Only codes
            // "1" through "7" produce a label.
            switch (row.getNewStatus()) {
                case "1":
                    newStatus = "待派发";
                    break;
                case "2":
                    newStatus = "跟进中";
                    break;
                case "3":
                    newStatus = "待审核(战败)";
                    break;
                case "4":
                    newStatus = "待审核(失控)";
                    break;
                case "5":
                    newStatus = "战败";
                    break;
                case "6":
                    newStatus = "失控";
                    break;
                case "7":
                    newStatus = "成功(派往销售部)";
                    break;
            }
        }

        // Visibility depends on the mapped label, so an unknown code such as "8" hides the badge.
        // Setting it on every bind also resets recycled rows.
        tvStatus.setVisibility(Utils.stringIsValid(newStatus) ? View.VISIBLE : View.GONE);
        if (Utils.stringIsValid(newStatus)) {
            tvStatus.setText(newStatus);

            // Styling receives the raw status code, not the label text.
            ListStatusFont.buyClueFont(getContext(), tvStatus, row.getNewStatus());
        }
    }
}
