/*
 * Lets the user pick a planned arrival date and time and returns them to the caller as one string.
 * Two rows of a shared layout are set up with their EditTexts hidden, so values come only from the
 * date and time pickers attached by SelectorHelper. Confirm checks that both are filled, joins
 * them as "date time" and returns it under "selectedEndDateTime" with result code 123; cancel just
 * finishes. Choosing a date opens the time picker automatically.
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
 * 车商宝-选择计划到达日期时间
 */
public class CWPlanEndDateTimeActivity extends BaseActivity {
    /**
     * Row titles, also used in the toasts that name the missing field.
     */
    private String[] itemNames = {"计划到达日期", "计划到达时间"};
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
        // Both rows use the same child ids, so each lookup is scoped to its own row container.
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

        // Hiding the EditText and showing the TextView keeps free typing out; only picker results
        // fill the field.
        etDateInput.setVisibility(View.GONE);
        tvDateInput.setVisibility(View.VISIBLE);

        etTimeInput.setVisibility(View.GONE);
        tvTimeInput.setVisibility(View.VISIBLE);

        // Header with a "确定" confirm action and a cancel action that closes without setting a
        // result.
        new ActivityHeaderHelper(this, true).initHeader("计划到达时间选择", true, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date = tvDateInput.getText().toString().trim();
                        // Stops at the first blank field, so a missing date is reported before a
                        // missing time.
                        if (Utils.stringIsNullOrEmpty(date)) {
                            Utils.toast(CWPlanEndDateTimeActivity.this, "请选择" + itemNames[0] + "！");
                            return;
                        }

                        String time = tvTimeInput.getText().toString().trim();
                        if (Utils.stringIsNullOrEmpty(time)) {
                            Utils.toast(CWPlanEndDateTimeActivity.this, "请选择" + itemNames[1] + "！");
                            return;
                        }

                        // A date text D and time text T become "D T", with a single space between
                        // them.
                        date += " " + time;

                        Intent intent = new Intent();
                        intent.putExtra("selectedEndDateTime", date);
                        // Result code 123 marks an arrival choice; the start-time screen uses 122
                        // with a different extra key, which lets a caller tell the two apart.
                        setResult(123, intent);
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        // Attaches the pickers to the text views; the watcher below reacts to the date text they
        // set.
        SelectorHelper.dateChoiceDialog(CWPlanEndDateTimeActivity.this, tvDateInput);
        SelectorHelper.timeChoiceDialog(CWPlanEndDateTimeActivity.this, tvTimeInput);

        tvDateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After a non-blank date is set, simulating a click on the time field opens the
                // time picker so both are chosen in one flow.
                if (editable != null && Utils.stringIsValid(editable.toString())) {
                    tvTimeInput.performClick();
                }
            }
        });
    }
}
