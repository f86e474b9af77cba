/*
 * Lets the user pick a planned departure date and time and returns them to the caller as one
 * string. It mirrors the arrival screen: two rows of the shared layout show picker-driven
 * TextViews with their EditTexts hidden. Confirm requires both values, joins them as "date time"
 * and returns the result under "selectedStartDateTime" with result code 122; cancel only finishes.
 * Setting a date triggers the time picker next.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

/**
 * 车商宝-选择计划发车日期时间
 */
public class CWPlanStartDateTimeActivity extends BaseActivity {
    /**
     * Labels for the two rows, reused in the validation toasts.
     */
    private String[] itemNames = {"计划发车日期", "计划发车时间"};
    private View layoutDate, layoutTime;
    private TextView tvDateName, tvTimeName;
    private TextView tvDateNecessary, tvTimeNecessary;
    private EditText etDateInput, etTimeInput;
    private TextView tvDateInput, tvTimeInput;
    private ImageView ivDateRightArrow, ivTimeRightArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choosedatetime);

        layoutDate = findViewById(R.id.layoutDate);
        // Each row repeats the same child ids, so the lookups go through that row's container, not
        // the activity.
        tvDateName = (TextView) layoutDate.findViewById(R.id.tvName);
        tvDateNecessary = (TextView) layoutDate.findViewById(R.id.tvNecessary);
        etDateInput = (EditText) layoutDate.findViewById(R.id.etInput);
        tvDateInput = (TextView) layoutDate.findViewById(R.id.tvInput);
        ivDateRightArrow = (ImageView) layoutDate.findViewById(R.id.ivRightArrow);

        layoutTime = findViewById(R.id.layoutTime);
        tvTimeName = (TextView) layoutTime.findViewById(R.id.tvName);
        tvTimeNecessary = (TextView) layoutTime.findViewById(R.id.tvNecessary);
        etTimeInput = (EditText) layoutTime.findViewById(R.id.etInput);
        tvTimeInput = (TextView) layoutTime.findViewById(R.id.tvInput);
        ivTimeRightArrow = (ImageView) layoutTime.findViewById(R.id.ivRightArrow);

        tvDateName.setText(itemNames[0]);
        tvDateInput.setHint("请选择");

        tvTimeName.setText(itemNames[1]);
        tvTimeInput.setHint("请选择");

        // Only the TextViews stay visible, so values can come only from the pickers.
        etDateInput.setVisibility(View.GONE);
        tvDateInput.setVisibility(View.VISIBLE);

        etTimeInput.setVisibility(View.GONE);
        tvTimeInput.setVisibility(View.VISIBLE);

        // Header with a "确定" confirm action and a back action that finishes without a result.
        new ActivityHeaderHelper(this, true).initHeader("计划发车时间选择", true, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date = tvDateInput.getText().toString().trim();
                        // Blank date is checked first, then blank time; each case shows one toast
                        // and keeps the screen open.
                        if (Utils.stringIsNullOrEmpty(date)) {
                            Utils.toast(CWPlanStartDateTimeActivity.this, "请选择" + itemNames[0] + "！");
                            return;
                        }

                        String time = tvTimeInput.getText().toString().trim();
                        if (Utils.stringIsNullOrEmpty(time)) {
                            Utils.toast(CWPlanStartDateTimeActivity.this, "请选择" + itemNames[1] + "！");
                            return;
                        }

                        // Date D and time T are returned as "D T".
                        date += " " + time;

                        Intent intent = new Intent();
                        intent.putExtra("selectedStartDateTime", date);
                        // Result code 122 identifies a departure choice; the arrival screen
                        // returns 123 with its own extra key.
                        setResult(122, intent);
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        // Binds the pickers to the two text views; the watcher below reacts to the date they
        // write.
        SelectorHelper.dateChoiceDialog(CWPlanStartDateTimeActivity.this, tvDateInput);
        SelectorHelper.timeChoiceDialog(CWPlanStartDateTimeActivity.this, tvTimeInput);

        tvDateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-blank date simulates a tap on the time field, opening its picker right
                // after the date is chosen.
                if (editable != null && Utils.stringIsValid(editable.toString())) {
                    tvTimeInput.performClick();
                }
            }
        });
    }
}
