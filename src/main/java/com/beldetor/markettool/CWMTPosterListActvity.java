/*
 * Lets the user pick a poster template and then an in-stock car, and opens the poster picker for
 * that pair. onCreate adds a horizontal template strip above the inherited car list and fills it
 * from the beauty-type service, and a template tap stores the choice in template. A car tap builds
 * a CreativePostersModel from the car and the current account, then asks the vehicle service for
 * that car's share page. Only when that call returns a result does it start
 * CWCreativePostersSelectActivity with the model. Picking a template is optional and can happen
 * before or after tapping cars.
 */
package com.beldetor.markettool;

import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.common.base.network.BaseObserver;
import com.beldetor.common.base.network.ResponseTransformer;
import com.beldetor.common.base.network.SchedulerProvider;
import com.beldetor.common.base.network.entity.APIResponseList;
import com.beldetor.dto.car.ShareCareSingleRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.diypicture.CWCreativePostersSelectActivity;
import com.beldetor.library.view.diypicture.entity.CreativePostersModel;
import com.beldetor.markettool.adapter.CWMTBeautifulPictureThemeMallTemplatesAdapter;
import com.beldetor.markettool.entity.CWMTBeautyData;
import com.beldetor.markettool.entity.CWMTBeautyDataBeautys;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;
import com.beldetor.markettool.service.CWMTPosterService;
import com.beldetor.service.car.VehicleDetectionService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 创意海报：上面是海报模板（模板商城的模板，CWMTPosterService），下面是在库车；点选一个模板，
 * 再点选一辆车，带着车的信息、分享页和模板（展示图片）去挑海报图片
 */
public class CWMTPosterListActvity extends CWMTBeautyShareActvity {
    /**
     * Last tapped template. It stays null until the user taps one, and while it is null the poster
     * uses the share page's own image.
     */
    private CWMTBeautyDataBeautys template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView templates = new RecyclerView(this);
        templates.setId(R.id.rvTemplates);
        templates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        View cars = findViewById(R.id.refreshView);
        ViewGroup parent = (ViewGroup) cars.getParent();
        // Inserted at the car list's own index so it sits directly above it. The parent is handed
        // LinearLayout params with full width and wrapped height.
        parent.addView(templates, parent.indexOfChild(cars), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Loads the templates of type "normal". The two transformers unwrap the response and
        // switch threads before onSuccess runs.
        com.beldetor.common.base.network.ServiceUtils.getService(this, CWMTPosterService.class).getBeautyType("normal")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<APIResponseList<CWMTBeautyData>>(this) {
                    @Override
                    public void onSuccess(APIResponseList<CWMTBeautyData> response) {
                        final List<CWMTBeautyDataBeautys> list = new ArrayList<CWMTBeautyDataBeautys>();
                        // Flattens every category's templates into one list in category order, so
                        // categories with 3 and 2 templates give positions 0 to 4. Null data gives
                        // an empty strip, and categories rejected by Utils.listIsValid add
                        // nothing.
                        for (int i = 0; response.getData() != null && i < response.getData().size(); i++) {
                            if (Utils.listIsValid(response.getData().get(i).getBeautys()))
                                list.addAll(response.getData().get(i).getBeautys());
                        }
                        CWMTBeautifulPictureThemeMallTemplatesAdapter adapter = new CWMTBeautifulPictureThemeMallTemplatesAdapter(CWMTPosterListActvity.this, list);
                        adapter.setOnRecyclerViewListener(new CWMTBeautifulPictureThemeMallTemplatesAdapter.OnRecyclerViewListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // list is the same list the adapter shows, so the adapter position
                                // indexes it directly.
                                template = list.get(position);
                                // Marks only the tapped view as selected among the children
                                // currently attached to the strip.
                                for (int i = 0; i < templates.getChildCount(); i++)
                                    templates.getChildAt(i).setSelected(templates.getChildAt(i) == v);
                            }
                        });
                        templates.setAdapter(adapter);
                    }
                });
    }

    @Override
    protected void initHeader() {
        new ActivityHeaderHelper(this).initHeader("创意海报", true);
    }

    @Override
    public void onItemCheckedChanged(int position) {
        // Runs on each car tap. adapter is the inherited car list adapter.
        CWMTMarketingShareCare car = adapter.getItem(position);
        List<String> photos = new ArrayList<String>();
        // The poster gets at most one photo, the car's first picture, and gets none when that path
        // does not resolve.
        Uri uri = Utils.getValidImagePath(this, car.getFldPic1());
        if (uri != null) {
            photos.add(uri.toString());
        }
        final CreativePostersModel model = new CreativePostersModel();
        model.setCarName(Utils.toString(car.getFldCarName()));
        // Each part goes through Utils.toString before joining. For example, city A, date 2015-06
        // and PL 1.6L give "A | 2015-06 | 1.6L | 二手车".
        model.setCarBaseInfo(Utils.toString(car.getCarCity()) + " | " + Utils.toString(car.getFldPlateFirstDate())
                + " | " + Utils.toString(car.getFld_PL()) + " | 二手车");
        // A missing sale price is sent as 0.
        model.setCarPrice(car.getFldSalesPrice() == null ? 0 : car.getFldSalesPrice().floatValue());
        model.setListCarImg(photos);
        Account account = LoginService.getCurrentUser(this);
        // Without a logged-in account, the poster's name, phone and role stay unset.
        if (account != null) {
            model.setUserName(account.getUserName());
            model.setPhone(account.getPhoneNumber());
            model.setUserRole(account.getUserCompanyPositionName());
        }
        // 海报上的二维码是这辆车的分享页
        ShareCareSingleRequest request = new ShareCareSingleRequest();
        // Only this one car id is sent, so the share page covers just this car.
        request.setShareCarIdString(String.valueOf(car.getFldCarID()));
        ServiceUtils.getService(this, VehicleDetectionService.class).getMarketingShareCare(request, new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWMTPosterListActvity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                // A null result ends the flow without opening any screen.
                if (responseInfo.result != null) {
                    model.setShareID(responseInfo.result.getShareId());
                    model.setShareUrl(responseInfo.result.getShareUrl());
                    // The chosen template's thumbnail takes priority. When no template is chosen,
                    // the share's image is used.
                    model.setImgUrl(template != null ? template.getTemThumb() : responseInfo.result.getImageUrl());
                    startActivity(new Intent(CWMTPosterListActvity.this, CWCreativePostersSelectActivity.class)
                            .putExtra("creativePostersModel", model));
                }
            }
        });
    }
}
