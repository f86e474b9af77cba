/*
 * Binds inventory entries into cells showing a car count and a title. Odd positions get a divider,
 * and an entry with an empty title leaves an invisible cell.
 */
package com.beldetor.adapter.car;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.common.InventoryManageDTO;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

public class CWInventoryAdapter extends AbstractBaseAdapter<InventoryManageDTO> {

    public CWInventoryAdapter(Context context, int viewResourceId, List<InventoryManageDTO> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(int position, View convertView, InventoryManageDTO row) {
        TextView tvCarNum=(TextView) convertView.findViewById(R.id.tvCarNum);
        TextView tvCarType=(TextView) convertView.findViewById(R.id.tvCarType);
        TextView tvLine=(TextView) convertView.findViewById(R.id.tvLine);
        LinearLayout llMain=(LinearLayout) convertView.findViewById(R.id.llMain);
        // Odd positions (1, 3, 5…) show tvLine and even ones hide it, e.g. 3 % 2 == 1 shows it.
        if(position%2==1){
            tvLine.setVisibility(View.VISIBLE);
        }else{
            tvLine.setVisibility(View.GONE);
        }

        // An empty title hides the content but INVISIBLE keeps its space. A null title is not
        // equal to "", so it stays visible.
        if("".equals(row.getTitleName())){
            llMain.setVisibility(View.INVISIBLE);
        }else{
            llMain.setVisibility(View.VISIBLE);
        }
        tvCarNum.setText(row.getCarNum());
        tvCarType.setText(row.getTitleName());


    }

}
