/*
 * Binds Clues records to RecyclerView rows, showing the contact name, phone, car model, follow-up
 * person, clue provider, next follow-up date, creation date and a status label. convert is called
 * for each bound row and keeps no state of its own. The status code is turned into a label here,
 * and its styling is handed to ListStatusFont.buyClueFont with the raw code.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.ListStatusFont;
import com.beldetor.entity.Clues;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

public class CluesListAdapter extends RecyclerViewCommonAdapter<Clues> {

    public CluesListAdapter(Context context, int viewResourceId, List<Clues> data) {
        super(context, viewResourceId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, Clues row, int position) {
        TextView tvUserName = holder.getView(R.id.tvUserName); //联系人
        TextView tvPhone = holder.getView(R.id.tvPhone); //联系电话
        TextView tvCarInfo = holder.getView(R.id.tvCarInfo);
        TextView tvFollowUpPeople = holder.getView(R.id.tvFollowUpPeople); //跟进人
        TextView tvStatus = holder.getView(R.id.tvStatus);  //线索状态
        TextView tvNextDate = holder.getView(R.id.tvNextDate);  //下次跟进时间
        TextView tvCreateDate = holder.getView(R.id.tvCreateDate); //创建时间
        TextView tvName = holder.getView(R.id.tvName);
        tvUserName.setText(IsNullString.isNull(row.getUserName()));
        tvPhone.setText(IsNullString.isNull(row.getPhone()));
        tvCarInfo.setText(IsNullString.isNull(row.getCarModel()));
        tvNextDate.setText("下次跟进：" + (IsNullString.dateSplit(row.getNextCallDate()) == "" ? "无" : IsNullString.dateSplit(row.getNextCallDate())));
        tvCreateDate.setText("创建时间：" + (IsNullString.dateSplit(row.getEnterDateTime()) == "" ? "无" : IsNullString.dateSplit(row.getEnterDateTime())));

        // A null status clears the status label.
        if (row.getNewStatus() != null) {
            // Codes "1" to "7" each set a label, and "3" and "4" share 待审核; only these seven codes
            // set text here.
            switch (row.getNewStatus()) {
                case "1":
                    tvStatus.setText("待派发");
                    break;
                case "2":
                    tvStatus.setText("跟进中");
                    break;
                case "3":
                    tvStatus.setText("待审核");
                    break;
                case "4":
                    tvStatus.setText("待审核");
                    break;
                case "5":
                    tvStatus.setText("信息不实");
                    break;
                case "6":
                    tvStatus.setText("失控");
                    break;
                case "7":
                    tvStatus.setText("信息真实");
                    break;
            }
            // Styling runs only for a non-null status, after the label text is set, and receives
            // the raw code rather than the label.
            ListStatusFont.buyClueFont(getContext(), tvStatus, row.getNewStatus());
        } else {
            tvStatus.setText("");
        }
        // The follow-up line shows the value from getFollowUpPeopleID, while the provider line
        // shows the submitter's name.
        tvFollowUpPeople.setText("跟进人：" + IsNullString.isNull(row.getFollowUpPeopleID()));
        tvName.setText("线索提供人：" + IsNullString.isNull(row.getClueSunbmitUserName()));

    }
}
