package com.beldetor.markettool;

import android.net.Uri;
import android.content.Intent;

import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.car.ShareCareSingleRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.diypicture.CWCreativePostersSelectActivity;
import com.beldetor.library.view.diypicture.entity.CreativePostersModel;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;
import com.beldetor.service.car.VehicleDetectionService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 创意海报：点选一辆在库车，带着它的信息和分享页去挑海报图片
 */
public class CWMTPosterListActvity extends CWMTBeautyShareActvity {

    @Override
    protected void initHeader() {
        new ActivityHeaderHelper(this).initHeader("创意海报", true);
    }

    @Override
    public void onItemCheckedChanged(int position) {
        CWMTMarketingShareCare car = adapter.getItem(position);
        List<String> photos = new ArrayList<String>();
        Uri uri = Utils.getValidImagePath(this, car.getFldPic1());
        if (uri != null) {
            photos.add(uri.toString());
        }
        final CreativePostersModel model = new CreativePostersModel();
        model.setCarName(Utils.toString(car.getFldCarName()));
        model.setCarBaseInfo(Utils.toString(car.getCarCity()) + " | " + Utils.toString(car.getFldPlateFirstDate())
                + " | " + Utils.toString(car.getFld_PL()) + " | 二手车");
        model.setCarPrice(car.getFldSalesPrice() == null ? 0 : car.getFldSalesPrice().floatValue());
        model.setListCarImg(photos);
        Account account = LoginService.getCurrentUser(this);
        if (account != null) {
            model.setUserName(account.getUserName());
            model.setPhone(account.getPhoneNumber());
        }
        // 海报上的二维码是这辆车的分享页
        ShareCareSingleRequest request = new ShareCareSingleRequest();
        request.setShareCarIdString(String.valueOf(car.getFldCarID()));
        ServiceUtils.getService(this, VehicleDetectionService.class).getMarketingShareCare(request, new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWMTPosterListActvity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                if (responseInfo.result != null) {
                    model.setShareID(responseInfo.result.getShareId());
                    model.setShareUrl(responseInfo.result.getShareUrl());
                    model.setImgUrl(responseInfo.result.getImageUrl());
                    startActivity(new Intent(CWMTPosterListActvity.this, CWCreativePostersSelectActivity.class)
                            .putExtra("creativePostersModel", model));
                }
            }
        });
    }
}
