/*
 * Lists publishing platforms, each with a name and a checkbox preset from the platform's publish
 * status. User toggles are forwarded, with the row position, to one optional listener set through
 * setOnItemCheckedChangedListener. The adapter does not itself change the row's status.
 */
package com.beldetor.adapter.car;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.car.PublishPlatform;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

public class CarSyncAdapter extends AbstractBaseAdapter<PublishPlatform> {

    private OnItemCheckedChangedListener onItemCheckedChangedListener;
    public CarSyncAdapter(Context context, List<PublishPlatform> data) {
        super(context, R.layout.layout_item_input_checkbox, data);

    }

    @Override
    protected void fillInView(final int position, View convertView, PublishPlatform row) {



        TextView tvCheckName = (TextView) convertView.findViewById(R.id.tvCheckName);
        CheckBox checkboxFollowUp = (CheckBox) convertView.findViewById(R.id.checkboxFollowUp);

        // Any status other than "0", including null, shows as checked. A reused row must not tell
        // its previous listener (that would sync or cancel again on every reload).
        checkboxFollowUp.setOnCheckedChangeListener(null);
        checkboxFollowUp.setChecked(!"0".equals(row.getPublishStatus()));
        tvCheckName.setText(row.getDescription());

        // Attached only after setChecked, so the programmatic preset above never reaches the
        // listener.
        checkboxFollowUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a listener, a toggle only changes the checkbox.
                if(onItemCheckedChangedListener != null){
                    onItemCheckedChangedListener.onItemCheckedChanged(buttonView, isChecked, position);
                }
            }
        });
    }


    /**
     * Receives the toggled button, its new state and the bound row's position.
     */
    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }
}
