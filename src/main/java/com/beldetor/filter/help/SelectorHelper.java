/*
 * Binds choice dialogs to TextViews. Most methods only install a click listener and build the
 * dialog on each click, so the data shown is read at click time, not when the listener is bound.
 * On a choice, the view's text gets the label and usually its tag gets the value: an index, a
 * Date, a CarRegionSub or an id. Forms can then read the tag rather than parse the text. Region
 * choices come either from the static lists in ValueConst filled by
 * CommonInfoHelper.checkSelectorRegionSubs, or from CommonInfoHelper's database-or-service
 * lookups; the two-step region-then-store picker is shared through regionSubChoice and
 * RegionSubCallback.
 */
package com.beldetor.filter.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.BaseRegionSub;
import com.beldetor.filter.entity.common.PurposeClass;
import com.beldetor.filter.entity.common.RegionSubInfo;
import com.beldetor.filter.entity.common.SubsidiaryRegionByKeyword;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用选择对话框：单选、日期、时间、大区门店、意向级别
 * <p>
 * 多数方法只给控件绑定点击事件，点击时弹出选择，选中后写入控件的文本和Tag。
 */
public class SelectorHelper {

    /**
     * 最近一次 dialog(...) 弹出的确认框，调用方在确认后关闭它
     */
    public static Dialog dialog;

    /**
     * 大区门店选中回调
     */
    public interface CallbackSub {
        /**
         * Receives the region and store of a regionChoiceDialog pick as one flat object; it is
         * called only when a callback was passed.
         */
        void callbackSub(SubsidiaryRegionByKeyword subsidiaryRegionByKeyword);
    }

    /**
     * 单选项的默认值：下标
     */
    public static Object[] singleValues(String[] items) {
        // A null array gives an empty array rather than null, so the result can be passed straight
        // on.
        if (items == null) {
            return new Object[0];
        }
        // Values are boxed Integer indexes; for example, three items give {0, 1, 2}, so the tag
        // that singleChoiceDialog sets is the chosen position.
        Object[] values = new Object[items.length];
        for (int i = 0; i < items.length; i++) {
            values[i] = i;
        }
        return values;
    }

    /**
     * 单选：文本取items，Tag取values中同下标的值（values为空时不设Tag）
     */
    public static void singleChoiceDialog(final Context context, final String[] items, final Object[] values, final TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items a click does nothing, and the view keeps its text and tag.
                if (items == null || items.length == 0) {
                    return;
                }
                new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The tag falls back to null when values is null or shorter than items.
                        // For example, with four items and two values, choosing the third (which =
                        // 2) clears the tag while the text still changes.
                        view.setTag(values != null && values.length > which ? values[which] : null);
                        view.setText(items[which]);
                    }
                }).show();
            }
        });
    }

    /**
     * 确认对话框
     */
    public static void dialog(Context context, String okText, String cancelText, String message, View.OnClickListener okListener) {
        // Builds the layout in code, with the message on top and Cancel then OK side by side
        // below. Cancel only dismisses; OK runs okListener and does not dismiss, so the dialog is
        // kept in the static field for that listener to close.
        final Dialog d = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, not dp, so the spacing varies with screen density.
        layout.setPadding(40, 40, 40, 20);
        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        layout.addView(tvMessage);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button btnCancel = new Button(context);
        btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        Button btnOk = new Button(context);
        btnOk.setText(okText);
        btnOk.setOnClickListener(okListener);
        buttons.addView(btnCancel);
        buttons.addView(btnOk);
        layout.addView(buttons);
        d.setContentView(layout);
        // Stored before show so okListener can reach it through SelectorHelper.dialog; a later
        // call replaces it, so only the most recent dialog can be reached this way.
        dialog = d;
        d.show();
    }

    /**
     * 日期选择，文本为yyyy-MM-dd，Tag为Date
     */
    public static void dateChoiceDialog(final Context context, final TextView view) {
        // Null bounds mean any date can be picked.
        dateChoiceDialogStartOrEnd(context, view, null, null);
    }

    /**
     * 日期选择，start/end 为可选的最早、最晚日期
     */
    public static void dateChoiceDialogStartOrEnd(final Context context, final TextView view, final Calendar start, final Calendar end) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date already in the text when it parses with ValueConst.dateFormat,
                // and on today otherwise.
                Calendar calendar = currentCalendar(view, ValueConst.dateFormat);
                DatePickerDialog picker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar chosen = Calendar.getInstance();
                        // The time of day is set to midnight so the tag's Date compares by day;
                        // milliseconds keep whatever Calendar.getInstance gave.
                        chosen.set(year, month, day, 0, 0, 0);
                        // Tag and text come from the same Date, so they stay in step.
                        view.setTag(chosen.getTime());
                        view.setText(ValueConst.dateFormat.format(chosen.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The bounds are read on each click from the Calendar objects passed at bind time,
                // so changing those objects later changes the allowed range.
                if (start != null) {
                    picker.getDatePicker().setMinDate(start.getTimeInMillis());
                }
                if (end != null) {
                    picker.getDatePicker().setMaxDate(end.getTimeInMillis());
                }
                picker.show();
            }
        });
    }

    /**
     * 日期加时间选择，文本为yyyy-MM-dd HH:mm
     */
    public static void dateTimeChoiceDialog(final Context context, final TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format is created on each click; Locale.CHINA makes the digits and
                // separators independent of the device locale.
                final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                // One Calendar is shared by both pickers: the date step writes year, month and day
                // into it and the time step adds hour and minute, so the tag carries both.
                final Calendar calendar = currentCalendar(view, format);
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // set(year, month, day) keeps the hour and minute from the parsed text or
                        // from now, and these become the time picker's starting values.
                        calendar.set(year, month, day);
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);
                                // Seconds and milliseconds are whatever the Calendar held, for
                                // example from Calendar.getInstance when the text was empty; only
                                // the text is cut to minutes. If the time step is cancelled,
                                // nothing is written to the view.
                                view.setTag(calendar.getTime());
                                view.setText(format.format(calendar.getTime()));
                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * 时间选择，文本为HH:mm
     */
    public static void timeChoiceDialog(final Context context, final TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always opens at the current time; unlike the date pickers, it does not parse the
                // existing text.
                Calendar calendar = Calendar.getInstance();
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Only the text is set, zero-padded, so 9 and 5 give 09:05; the tag is
                        // left as it was.
                        view.setText(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        });
    }

    /**
     * 日期加时分选择（表单日期项用）
     */
    public static void timeMinutesChoiceDialog(Activity activity, TextView view) {
        // Delegates unchanged, so the text and tag match those of dateTimeChoiceDialog.
        dateTimeChoiceDialog(activity, view);
    }

    /**
     * Returns now unless the trimmed text parses with format; a parse failure is printed and now
     * is kept, so a picker always has a starting date.
     */
    private static Calendar currentCalendar(TextView view, java.text.SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        String text = view.getText().toString().trim();
        if (Utils.stringIsValid(text)) {
            try {
                Date date = format.parse(text);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * 当前用户的大区门店选择，Tag为CarRegionSub
     */
    public static void userRegionChoiceDialog(Activity activity, TextView view) {
        // needSub true means the user must go on to pick a store.
        userRegionChoiceDialog(activity, view, true);
    }

    /**
     * 当前用户的大区门店选择，Tag为CarRegionSub
     *
     * @param needSub 是否必须选到门店；否则大区本身也可选（门店为空）
     */
    public static void userRegionChoiceDialog(final Activity activity, final TextView view, final boolean needSub) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads ValueConst.UserRegionSubInfos at click time, so the dialog shows what the
                // last successful checkSelectorRegionSubs stored.
                regionSubChoice(activity, ValueConst.UserRegionSubInfos, needSub, new RegionSubCallback() {
                    @Override
                    public void chosen(CarRegionSub regionSub) {
                        view.setTag(regionSub);
                        // The text is the region and store joined by a tab, or just the region
                        // name when Utils.stringIsValid rejects the store name, as on a
                        // region-only pick.
                        view.setText(Utils.stringIsValid(regionSub.getSubName())
                                ? regionSub.getRegionName() + "\t" + regionSub.getSubName() : regionSub.getRegionName());
                    }
                });
            }
        });
    }

    /**
     * 全部大区门店选择，选中门店后回调
     */
    public static void regionChoiceDialog(final Activity activity, final TextView view, final boolean needSub, final CallbackSub callbackSub) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the full list in ValueConst.AllRegionSubInfos, not the user's own.
                regionSubChoice(activity, ValueConst.AllRegionSubInfos, needSub, new RegionSubCallback() {
                    @Override
                    public void chosen(CarRegionSub regionSub) {
                        view.setTag(regionSub);
                        // Unlike userRegionChoiceDialog, the tab is always added, with
                        // Utils.toString applied to the store name.
                        view.setText(regionSub.getRegionName() + "\t" + Utils.toString(regionSub.getSubName()));
                        if (callbackSub != null) {
                            // Copies the four fields into a SubsidiaryRegionByKeyword before
                            // calling back; the view's tag keeps the CarRegionSub itself.
                            SubsidiaryRegionByKeyword keyword = new SubsidiaryRegionByKeyword();
                            keyword.setRegionId(regionSub.getRegionId());
                            keyword.setRegionName(regionSub.getRegionName());
                            keyword.setSubId(regionSub.getSubId());
                            keyword.setSubName(regionSub.getSubName());
                            callbackSub.callbackSub(keyword);
                        }
                    }
                });
            }
        });
    }

    /**
     * 大区选择（本地缓存），文本为大区名，Tag为大区id
     */
    public static void onlyRegionChoiceDialog(final Activity activity, final boolean hasAll, final String userId, final TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CommonInfoHelper is built on each click; getRegions may answer at once
                // from the database or later from the service.
                new CommonInfoHelper(activity).getRegions(userId, new CommonInfoHelper.CommonCallback<List<CarRegion>>() {
                    @Override
                    public void report(ResponseInfo<List<CarRegion>> responseInfo) {
                        // A null wrapper, or a result that Utils.listIsValid rejects, ends with a
                        // toast and no dialog.
                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result)) {
                            Utils.toast(activity, "没有可选的大区");
                            return;
                        }
                        List<String> names = new ArrayList<String>();
                        List<Object> ids = new ArrayList<Object>();
                        // With hasAll, index 0 is the "全部" label with an empty-string tag and
                        // every region moves down one place; for example, two regions give three
                        // entries tagged "", id1 and id2.
                        if (hasAll) {
                            names.add("全部");
                            ids.add("");
                        }
                        for (CarRegion region : responseInfo.result) {
                            names.add(region.getRegionName());
                            ids.add(region.getRegionId());
                        }
                        showChoice(activity, names, ids, view);
                    }
                });
            }
        });
    }

    /**
     * 门店选择（本地缓存），文本为门店名，Tag为门店id
     */
    public static void onlyStoreChoiceDialog(final Activity activity, final boolean hasAll, final String userId, final String regionId, final TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId and regionId are fixed when the listener is bound, so after the region
                // changes the caller must bind again for the list to follow.
                new CommonInfoHelper(activity).getRegionSubs(userId, regionId, new CommonInfoHelper.CommonCallback<List<CarRegionSub>>() {
                    @Override
                    public void report(ResponseInfo<List<CarRegionSub>> responseInfo) {
                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result)) {
                            Utils.toast(activity, "没有可选的门店");
                            return;
                        }
                        List<String> names = new ArrayList<String>();
                        List<Object> ids = new ArrayList<Object>();
                        // As in onlyRegionChoiceDialog, the optional "全部" entry takes index 0 with
                        // an empty-string tag.
                        if (hasAll) {
                            names.add("全部");
                            ids.add("");
                        }
                        for (CarRegionSub sub : responseInfo.result) {
                            names.add(sub.getSubName());
                            ids.add(sub.getSubId());
                        }
                        showChoice(activity, names, ids, view);
                    }
                });
            }
        });
    }

    /**
     * 意向级别选择，文本为级别名，Tag为级别id
     */
    public static void purposeClassChioceDialog(final int level, final Activity activity, final TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level is fixed at bind time, and each click asks the service again because
                // getPurposeClasses has no cache.
                new CommonInfoHelper(activity).getPurposeClasses(level, new CommonInfoHelper.CommonCallback<List<PurposeClass>>() {
                    @Override
                    public void report(ResponseInfo<List<PurposeClass>> responseInfo) {
                        // Returns without a toast of its own; business errors were already shown
                        // as a toast by getPurposeClasses.
                        if (responseInfo == null || !Utils.listIsValid(responseInfo.result)) {
                            return;
                        }
                        List<String> names = new ArrayList<String>();
                        List<Object> ids = new ArrayList<Object>();
                        for (PurposeClass purposeClass : responseInfo.result) {
                            names.add(purposeClass.getpClassType());
                            ids.add(purposeClass.getpClassID());
                        }
                        showChoice(activity, names, ids, view);
                    }
                });
            }
        });
    }

    /**
     * names and ids must have the same length and order, because the chosen index picks from both.
     */
    private static void showChoice(Context context, final List<String> names, final List<Object> ids, final TextView view) {
        new AlertDialog.Builder(context).setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                view.setTag(ids.get(which));
                view.setText(names.get(which));
            }
        }).show();
    }

    public interface RegionSubCallback {
        /**
         * Receives the CarRegionSub built by regionSubChoice; on a region-only pick it is built
         * with empty strings for the user id and store fields.
         */
        void chosen(CarRegionSub regionSub);
    }

    /**
     * 两级选择：先选大区，再选门店
     */
    public static void regionSubChoice(final Context context, final List<RegionSubInfo> infos, final boolean needSub, final RegionSubCallback callback) {
        // Each entry must have a non-null region, since getRegion() is dereferenced below without
        // a check.
        if (!Utils.listIsValid(infos)) {
            Utils.toast(context, "没有可选的大区门店");
            return;
        }
        // Region labels follow the list order, so the clicked index maps straight back into infos.
        String[] regionNames = new String[infos.size()];
        for (int i = 0; i < infos.size(); i++) {
            regionNames[i] = Utils.toString(infos.get(i).getRegion().getRegionName());
        }
        new AlertDialog.Builder(context).setTitle("选择大区").setItems(regionNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                final RegionSubInfo info = infos.get(which);
                final String regionId = Utils.toString(info.getRegion().getRegionId());
                final String regionName = Utils.toString(info.getRegion().getRegionName());
                final List<BaseRegionSub> subs = info.getSubsidiaryList();
                // For a region with no stores: without needSub the region is returned at once as a
                // region-only pick, with no second dialog; with needSub a toast ends the flow.
                if (!Utils.listIsValid(subs)) {
                    if (!needSub) {
                        callback.chosen(new CarRegionSub("", regionId, regionName, "", ""));
                    } else {
                        Utils.toast(context, "该大区下没有门店");
                    }
                    return;
                }
                // offset moves stores down one place when a "全部" entry is put first. For example,
                // with needSub false and stores A and B the labels are 全部, A, B; index 0 is a
                // region-only pick and index 2 maps to subs.get(1), which is B.
                final int offset = needSub ? 0 : 1;
                String[] subNames = new String[subs.size() + offset];
                if (!needSub) {
                    subNames[0] = "全部";
                }
                for (int i = 0; i < subs.size(); i++) {
                    subNames[i + offset] = Utils.toString(subs.get(i).getSubName());
                }
                // The second dialog is titled with the region name and is opened from inside the
                // first dialog's click handler.
                new AlertDialog.Builder(context).setTitle(regionName).setItems(subNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index) {
                        if (index < offset) {
                            callback.chosen(new CarRegionSub("", regionId, regionName, "", ""));
                        } else {
                            BaseRegionSub sub = subs.get(index - offset);
                            // Store id and name pass through Utils.toString before the
                            // CarRegionSub is built, and the user id argument is an empty string.
                            callback.chosen(new CarRegionSub("", regionId, regionName,
                                    Utils.toString(sub.getSubId()), Utils.toString(sub.getSubName())));
                        }
                    }
                }).show();
            }
        }).show();
    }
}
