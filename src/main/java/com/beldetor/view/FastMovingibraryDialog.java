/*
 * Shows an AlertDialog in which the user picks a car region and, unless only regions are wanted, a
 * sub-region of it. The choice is handed to a caller-supplied callback and written into a TextView
 * that is kept across calls. Regions and sub-regions are first read from the local database, keyed
 * by the current account's user name. When the local query yields nothing, they are requested
 * through CommonService, and fetched sub-regions are stored for later reads. Each picker keeps its
 * backing list in its tag, which the change listener and the positive button read to turn an index
 * back into an entity.
 */
package com.beldetor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.dto.RegionSubRequest;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The account, database handle and service are captured once in the constructor, so every later
 * dialog queries with the account that was current at construction.
 */
public class FastMovingibraryDialog {

    /**
     * Receives the confirmed choice; in region-only mode it is a CarRegionSub built from the
     * region with empty strings in its other fields.
     */
    public interface CarRegionCallback {
        void callback(CarRegionSub region);
    }

    private CarRegionCallback carRegionCallback;
    /**
     * Created on the first showDialog and then reused: its text from the last confirmed choice is
     * parsed to preselect the pickers, and its tag holds the last chosen CarRegionSub.
     */
    private TextView selectionView;

    private Account account = null;
    private Context context = null;
    private DbUtils dbUtils;
    private CommonService commonService;

    public FastMovingibraryDialog(Context context) {
        this.context = context;
        dbUtils = Databases.create(context);
        account = LoginService.getCurrentUser(context);
        commonService = ServiceUtils.getService(context, CommonService.class);
        // Called with no callback: if no regions are stored locally, the remote path also fetches
        // and stores sub-regions for every returned region.
        getRegions(null);
    }

    public void showDialog(final Context context, final boolean isOnlyRegion, CarRegionCallback carRegionCallback) {
        this.carRegionCallback = carRegionCallback;
        if (selectionView == null) {
            selectionView = new TextView(context);
        }
        final TextView textView = selectionView;
        // Replaces the constructor's context so that toasts raised by later loads use the latest
        // one.
        this.context = context;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_fast_moving_library, null);
        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
        final NumberPicker followNumberPicker = (NumberPicker) view.findViewById(R.id.numberPickerFollow);
        if (isOnlyRegion) {
            followNumberPicker.setVisibility(View.GONE);
            view.findViewById(R.id.viewCenterInTwo).setVisibility(View.GONE);
        }
        // When regions exist locally this callback runs before the listener and view below are
        // set; otherwise it runs when the network response arrives.
        getRegions(new CommonInfoHelper.CommonCallback<List<CarRegion>>() {
            @Override
            public void report(ResponseInfo<List<CarRegion>> callBack) {
                if (callBack != null) {
                    List<CarRegion> bankInfoList = callBack.result;
                    if (Utils.listIsValid(bankInfoList)) {
                        String text = textView.getText().toString().trim();
                        String bankName = null;
                        String accountDetail = null;
                        if (Utils.stringIsValid(text)) {
                            // For example, "North\tDowntown" gives bankName "North" and
                            // accountDetail "Downtown"; in region-only mode, text without a tab
                            // becomes bankName with an empty accountDetail.
                            String[] params = text.split("\t");
                            if (isOnlyRegion) {
                                if (params.length > 1) {
                                    bankName = params[0].trim();
                                    accountDetail = params[1].trim();
                                } else {
                                    bankName = params[0].trim();
                                    accountDetail = "";
                                }
                            } else {
                                // In two-picker mode a space split is tried as a fallback: "North
                                // Downtown" works, but a name containing spaces gives more than
                                // two parts, and nothing is then preselected.
                                if (params.length != 2) {
                                    params = text.split(" ");
                                }

                                if (params.length == 2) {
                                    bankName = params[0].trim();
                                    accountDetail = params[1].trim();
                                }
                            }


                        }

                        // Stays 0 when no name matches; if names repeat, the last match wins.
                        int selectedIndex = 0;
                        String[] array = new String[bankInfoList.size()];
                        int i = 0;
                        for (CarRegion bankInfo : bankInfoList) {
                            array[i] = bankInfo.getRegionName();
                            if (bankName != null && bankName.equals(array[i])) {
                                selectedIndex = i;
                            }
                            i++;
                        }
                        numberPicker.setDisplayedValues(array);
                        numberPicker.setMinValue(0);
                        numberPicker.setMaxValue(array.length - 1);
                        // The tag lets the listener and the positive button map the picker index
                        // back to a CarRegion.
                        numberPicker.setTag(bankInfoList);
                        numberPicker.setValue(selectedIndex);

                        if (!isOnlyRegion) {
                            // Loads the sub-regions of the preselected region and passes the
                            // parsed sub name so that the second picker can preselect it.
                            userSubRegionChoiceDialog2(context, textView, accountDetail, bankInfoList.get(numberPicker.getValue()), followNumberPicker);
                        }
                    }
                }
            }
        });
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A null tag means the regions have not loaded yet; passing null as the initial
                // name makes the second picker start at index 0.
                if (numberPicker.getTag() != null && !isOnlyRegion) {
                    userSubRegionChoiceDialog2(context, textView, null, ((List<CarRegion>) picker.getTag()).get(newVal), followNumberPicker);
                }
            }
        });
        builder.setView(view);

        builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isOnlyRegion) {
                    List<CarRegion> regions = (List<CarRegion>) numberPicker.getTag();
                    // A null tag means the region load failed or came back empty; the toast is the
                    // only feedback, because the positive button still closes the dialog.
                    if (regions == null) {
                        Utils.toast(context, "没有获取到门店信息");
                        return;
                    }
                    CarRegion carRegion = regions.get(numberPicker.getValue());
                    // Only the region id and name are filled in; the remaining fields are empty
                    // strings.
                    CarRegionSub regionOnly = new CarRegionSub("", carRegion.getRegionId(), carRegion.getRegionName(), "", "");
                    textView.setTag(regionOnly);
                    FastMovingibraryDialog.this.carRegionCallback.callback(regionOnly);
                    textView.setText(numberPicker.getDisplayedValues()[numberPicker.getValue()]);
                } else if (followNumberPicker.getTag() == null) {
                    Utils.toast(context, "没有获取到门店信息");
                } else {
                    final List<CarRegionSub> regionSubs = (List<CarRegionSub>) followNumberPicker.getTag();
                    textView.setTag(regionSubs.get(followNumberPicker.getValue()));
                    FastMovingibraryDialog.this.carRegionCallback.callback(regionSubs.get(followNumberPicker.getValue()));
                    List list = (List) numberPicker.getTag();
                    // This tab-joined text is the format that the next showDialog splits to
                    // preselect both pickers.
                    textView.setText(numberPicker.getDisplayedValues()[numberPicker.getValue()] + "\t" + followNumberPicker.getDisplayedValues()[followNumberPicker.getValue()]);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Fetches the sub-regions of the given region and refills the second picker; if the callback
     * gets null or an empty list, a single placeholder entry carrying the region's user and region
     * ids is shown instead.
     */
    private void userSubRegionChoiceDialog2(final Context context, final TextView textView, final String initSubName, CarRegion region, final NumberPicker followNumberPicker) {
        getRegionSubs(region.getRegionId(), account.getUserName(), new CommonInfoHelper.CommonCallback<List<CarRegionSub>>() {
            @Override
            public void report(ResponseInfo<List<CarRegionSub>> callBack) {
                List<CarRegionSub> regionSubs = new ArrayList<>();
                if (callBack != null && Utils.listIsValid(callBack.result)) {
                    regionSubs = callBack.result;
                } else {
                    CarRegionSub regionSub = new CarRegionSub(region.getUserId(), region.getRegionId(), "", "全部门店");
                    regionSubs.add(regionSub);
                }

                if (Utils.listIsValid(regionSubs)) {
                    int selectedIndex = 0;
                    String[] arrayFollow = new String[regionSubs.size()];
                    int j = 0;
                    for (CarRegionSub sub : regionSubs) {
                        arrayFollow[j] = sub.getSubName();
                        if (initSubName != null && initSubName.equals(arrayFollow[j])) {
                            selectedIndex = j;
                            // The TextView's tag is seeded with the matching sub only when it has
                            // none, so an already confirmed choice is not overwritten.
                            if (textView.getTag() == null) {
                                textView.setTag(regionSubs.get(j));
                            }
                        }
                        j++;
                    }
                    followNumberPicker.setMinValue(0);
                    // The displayed values must always cover the current max value, so the order depends on growing or shrinking
                    if (arrayFollow.length - 1 > followNumberPicker.getMaxValue()) {
                        // Example: going from 3 to 5 entries, the five labels go in first, then
                        // the max becomes 4; going from 5 to 3, the max drops to 2 first, then the
                        // three labels go in.
                        followNumberPicker.setDisplayedValues(arrayFollow);
                        followNumberPicker.setMaxValue(arrayFollow.length - 1);
                    } else {
                        followNumberPicker.setMaxValue(arrayFollow.length - 1);
                        followNumberPicker.setDisplayedValues(arrayFollow);
                    }
                    // The positive button reads this list to resolve the chosen sub-region.
                    followNumberPicker.setTag(regionSubs);
                    // Stays 0 unless initSubName matched an entry.
                    followNumberPicker.setValue(selectedIndex);
                }
            }
        });
    }


    /**
     * Reports regions to the callback exactly once on each path when the callback is non-null:
     * stored rows synchronously, a network response or null asynchronously, or null when there is
     * no logged-in account.
     */
    public void getRegions(final CommonInfoHelper.CommonCallback<List<CarRegion>> dataCallBack) {
        // The guard tests the user id, but the stored rows are filtered on the user name.
        if (account != null && !"".equals(account.getUserId())) {
            List<CarRegion> regions = new ArrayList<>();
            try {
                // A DbException leaves the empty list, which falls through to the network request.
                regions = dbUtils.findAll(Selector.from(CarRegion.class).where("userId", "=", account.getUserName()));
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (Utils.listIsValid(regions)) {
                if (dataCallBack != null) {
                    // Local rows are wrapped in a ResponseInfo so callers read .result the same
                    // way as for a network response.
                    dataCallBack.report(new ResponseInfo<>(null, regions, false));
                }
            } else {
                commonService.getCarRegions(new BussinessCallBack<List<CarRegion>>() {
                    @Override
                    public void onBussinessException(int result, String msg) {
                        if (dataCallBack != null) {
                            dataCallBack.report(null);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<List<CarRegion>> responseInfo) {
                        try {
                            if (Utils.listIsValid(responseInfo.result)) {
                                for (CarRegion carRegion : responseInfo.result) {
                                    // Each region's sub-regions are loaded without a callback, so
                                    // this only stores them for later reads; exceptions are caught
                                    // so the caller is still notified below.
                                    getRegionSubs(carRegion.getRegionId(), account.getUserName(), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dataCallBack != null) {
                            dataCallBack.report(responseInfo);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        super.onFailure(e, s);

                        if (dataCallBack != null) {
                            dataCallBack.report(null);
                        }
                    }
                });
            }
        } else {
            // With no usable account the caller still gets null, which leaves the dialog's pickers
            // empty.
            Utils.toast(context, "未登录");
            if (dataCallBack != null) {
                dataCallBack.report(null);
            }
        }
    }


    /**
     * Looks up sub-regions by regionId and by a userId column holding the user name; if none are
     * stored, fetches them remotely and stores a non-empty result.
     */
    public void getRegionSubs(final String regionId, final String userName, final CommonInfoHelper.CommonCallback<List<CarRegionSub>> dataCallBack) {
        List<CarRegionSub> soueces = new ArrayList<>();
        try {
            soueces = dbUtils.findAll(Selector.from(CarRegionSub.class).where("regionId", "=", regionId).and("userId", "=", userName));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (Utils.listIsValid(soueces)) {
            if (dataCallBack != null) {
                dataCallBack.report(new ResponseInfo<>(null, soueces, false));
            }
        } else {
            commonService.getCarRegionSubs(new RegionSubRequest(regionId), new BussinessCallBack<List<CarRegionSub>>() {
                @Override
                public void onBussinessException(int result, String msg) {
                    if (dataCallBack != null) {
                        dataCallBack.report(null);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<List<CarRegionSub>> responseInfo) {
                    try {
                        List<CarRegionSub> regionSubs = responseInfo.result;
                        if (Utils.listIsValid(regionSubs)) {
                            // Old rows for this region and user are deleted before saving, so
                            // repeated fetches do not duplicate entries; an empty response changes
                            // nothing.
                            dbUtils.delete(CarRegionSub.class, WhereBuilder.b("regionId", "=", regionId).and("userId", "=", userName));
                            for (CarRegionSub subRegion : regionSubs) {
                                // The ids are stamped onto each fetched row so the local query at
                                // the top of this method matches them next time.
                                subRegion.setRegionId(regionId);
                                subRegion.setUserId(userName);
                            }
                            dbUtils.saveAll(regionSubs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The raw response is reported even if storing it failed.
                    if (dataCallBack != null) {
                        dataCallBack.report(responseInfo);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (dataCallBack != null) {
                        dataCallBack.report(null);
                    }
                }
            });
        }
    }
}
