/*
 * Address picker field that walks the user down a chain of dialogs. Each click starts at
 * provinces, and every pick loads the next level from CommonService with the chosen id, until
 * addressType's level is reached or the server returns nothing. The picks build up in one list,
 * which finish turns into comma-joined ids on the control's tag and tab-joined names as its text.
 * getValue then reports one of these in the format resultType selects.
 */
package com.beldetor.activity.help.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.EnumConst.AddressType;
import com.beldetor.filter.dto.common.AreaIdRequest;
import com.beldetor.filter.dto.common.CityIdRequest;
import com.beldetor.filter.dto.common.ProvinceIdRequest;
import com.beldetor.filter.entity.common.Address;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择表单项：按级别依次选省、市、区、街道，显示时各级以制表符分隔
 */
public class AddressInput extends CommonInputItem {

    /**
     * 取值方式：DOLLAR_DIVIDER 名称以$连接，ADDRESS_ID 各级id以逗号连接，SPACE_TAB 名称以空格连接，TEXT 显示文本
     */
    public enum AddressResultType {
        DOLLAR_DIVIDER, ADDRESS_ID, SPACE_TAB, TEXT
    }

    /**
     * Its ordinal is the last level to pick, compared against the level numbers 0 province, 1
     * city, 2 area and 3 street.
     */
    private AddressType addressType = AddressType.AREA;
    private AddressResultType resultType = AddressResultType.DOLLAR_DIVIDER;

    public AddressInput(String name, Boolean necessary) {
        super(name, necessary);
    }

    public AddressInput(String name, Boolean necessary, AddressType addressType, AddressResultType resultType) {
        super(name, necessary);
        this.addressType = addressType;
        this.resultType = resultType;
    }

    @Override
    public void initListener(final Context context) {
        getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list per click, so an abandoned earlier pass leaves nothing behind.
                chooseLevel(context, 0, null, new ArrayList<Address>());
            }
        });
    }

    /**
     * 选第level级（0省 1市 2区 3街道），parentId为上一级的id
     */
    private void chooseLevel(final Context context, final int level, String parentId, final List<Address> chosen) {
        CommonService service = ServiceUtils.getService(context, CommonService.class);
        BussinessCallBack<List<Address>> callBack = new BussinessCallBack<List<Address>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<Address>> responseInfo) {
                final List<Address> list = responseInfo.result;
                if (!Utils.listIsValid(list)) {// 没有下一级，以已选的为准
                    finish(chosen);
                    return;
                }
                // Names keep the server's order, so the dialog's which index points straight into
                // list.
                String[] names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = Utils.toString(list.get(i).getName());
                }
                new AlertDialog.Builder(context).setTitle(getClearHtmlName()).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Address address = list.get(which);
                        chosen.add(address);
                        // Example: with an addressType whose ordinal is 2, picks at levels 0, 1
                        // and 2 finish with three entries, while a pick at level 1 loads the areas
                        // for that city's id.
                        if (level >= addressType.ordinal()) {
                            finish(chosen);
                        } else {
                            chooseLevel(context, level + 1, Utils.toString(address.getId()), chosen);
                        }
                    }
                }).show();
            }
        };
        // Level 3 and anything above it fall to streets. On a business error the chain only shows
        // a toast and stops, leaving the control unchanged.
        switch (level) {
            case 0:
                service.getProvinces(callBack);
                break;
            case 1:
                service.getCitys(new ProvinceIdRequest(parentId), callBack);
                break;
            case 2:
                service.getAreas(new CityIdRequest(parentId), callBack);
                break;
            default:
                service.getStreets(new AreaIdRequest(parentId), callBack);
                break;
        }
    }

    private void finish(List<Address> chosen) {
        // If nothing was picked (the province list came back empty), tag, text and callback are
        // left untouched.
        if (chosen.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < chosen.size(); i++) {
            if (i > 0) {
                names.append("\t");
                ids.append(",");
            }
            names.append(Utils.toString(chosen.get(i).getName()));
            ids.append(Utils.toString(chosen.get(i).getId()));
        }
        // Example: picks 广东 (id 44) and 广州 (id 4401) set the tag to "44,4401" and the text to 广东,
        // a tab, then 广州.
        getCtrlView().setTag(ids.toString());
        getCtrlView().setText(names.toString());
        // Listeners hear about the choice only after both tag and text are set.
        if (getInputCallBack() != null) {
            getInputCallBack().clickCallBack();
        }
    }

    @Override
    public InputResult getValue(Context context) {
        setText(getCtrlView().getText().toString().trim());
        Object tag = getCtrlView().getTag();
        // ADDRESS_ID judges emptiness by the tag, and every other type judges it by the trimmed
        // text.
        boolean empty = resultType == AddressResultType.ADDRESS_ID ? !Utils.objectIsValid(tag) : !Utils.stringIsValid(getText());
        if (empty) {
            if (isNecessary()) {
                return emptyResult(context);
            }
            return new InputResult(EnumConst.ResultType.DEFAULT);
        }
        switch (resultType) {
            case ADDRESS_ID:
                return new InputResult(EnumConst.ResultType.NORMAL, tag);
            case DOLLAR_DIVIDER:
                // Trim strips only outer whitespace, so inner tabs survive: 广东, tab, 广州 becomes
                // 广东$广州 here and 广东 广州 for SPACE_TAB.
                return new InputResult(EnumConst.ResultType.NORMAL, getText().replace("\t", "$"));
            case SPACE_TAB:
                return new InputResult(EnumConst.ResultType.NORMAL, getText().replace("\t", " "));
            default:
                return new InputResult(EnumConst.ResultType.NORMAL, getText());
        }
    }
}
