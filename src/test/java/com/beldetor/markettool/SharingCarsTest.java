/*
 * Covers several sharing flows built on the stock cars. These are a poster made from a chosen
 * template and car, a poster that picks up a displacement saved on the car's parameter screen, the
 * share text of an unpriced car, a multi-car share capped at eight, and the stock list's multi-car
 * share. Most flows end by reading the started intent or the share sheet and matching it against
 * backend records, chiefly the shares table, whose carIds must list the chosen cars. carList is
 * the shared wait for four cars on a list screen.
 */
package com.beldetor.markettool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.AppFlow;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.car.vehicle.CWVehicleParameterActivity;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.entity.car.CarBean;
import com.beldetor.library.view.diypicture.CWCreativePostersSelectActivity;
import com.beldetor.library.view.diypicture.entity.CreativePostersModel;
import com.beldetor.view.CommonShareDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Creative posters from a template and a car, share up to 8 in-stock cars (the hub's tiles), the beautified pictures' multi-car
 * share from the stock list (ShareInfo 4).
 */
public class SharingCarsTest extends SignedInScreenTest {

    /** The screen's car list, once its four stock cars are in */
    private static ListView carList(CWMTBeautyShareActvity screen) throws Exception {
        // The poster list screen is passed here too, so by Java typing it is also a
        // CWMTBeautyShareActvity and uses the same list id.
        final ListView list = (ListView) screen.findViewById(R.id.lvList);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly four rows must load; any other count keeps the wait going.
                return list.getAdapter().getCount() == 4;
            }
        });
        return list;
    }

    @Test
    public void aPosterCarriesTheCarAndItsSharePage() throws Exception {
        final CWMTPosterListActvity posters = start(CWMTPosterListActvity.class, new Intent());
        final ListView list = carList(posters);
        // the poster templates above the cars: the second theme's template picked
        final RecyclerView templates = (RecyclerView) posters.findViewById(R.id.rvTemplates);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return templates.getAdapter() != null && templates.getAdapter().getItemCount() == 3;
            }
        });
        // Scrolling to position 2 before the fixed 2000-wide layout gives that holder a view that
        // can be clicked.
        templates.scrollToPosition(2);
        templates.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(500, android.view.View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 2000, 500);
        // The template at position 2 is chosen before the car, so the car tap starts the poster
        // picker with that template's image.
        templates.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.layoutMain).performClick();
        // The started intent is only read, not opened, so the checks stay on what the list sends.
        Intent next = AppFlow.awaitNextStarted(posters);
        assertEquals(CWCreativePostersSelectActivity.class.getName(), next.getComponent().getClassName());
        CreativePostersModel model = (CreativePostersModel) next.getSerializableExtra("creativePostersModel");
        // The share record created on the backend is found by the model's share id, and its URL
        // and car id must match the model's URL and the first car's id.
        JSONObject share = backend.find("shares", "shareId", model.getShareID());
        assertEquals(share.getString("shareUrl"), model.getShareUrl());
        com.beldetor.markettool.entity.CWMTMarketingShareCare car = (com.beldetor.markettool.entity.CWMTMarketingShareCare) list.getAdapter().getItem(0);
        assertEquals(String.valueOf(car.getFldCarID()), share.getString("carIds"));
        assertEquals(car.getFldCarName(), model.getCarName());
        assertEquals("张三", model.getUserName());
        assertEquals("店长", model.getUserRole()); // the poster's job title
        // Only one car image is carried, and the poster's image URL is the chosen template's
        // image.
        assertEquals(1, model.getListCarImg().size());
        assertEquals("beauty/21.jpg", model.getImgUrl());
    }

    @Test
    public void aPosterNamesTheDisplacementSavedWithTheCarsParameters() throws Exception {
        CarBean bean = new CarBean();
        bean.setCarId(1);
        final CWVehicleParameterActivity parameters = start(CWVehicleParameterActivity.class, new Intent().putExtra("CarBean", bean));
        await(new Callable<Boolean>() { // the stored parameters come back first
            @Override
            public Boolean call() {
                return !org.robolectric.shadows.ShadowProgressDialog.getLatestDialog().isShowing();
            }
        });
        // Only the displacement is changed, and the title's right button then saves it.
        field(parameters, "排量").setText("2.0T");
        parameters.findViewById(R.id.tvTitleRight).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishing is taken as the sign that the save completed.
                return parameters.isFinishing();
            }
        });

        final CWMTPosterListActvity posters = start(CWMTPosterListActvity.class, new Intent());
        final ListView list = carList(posters);
        // Car 1 is found by id rather than by position, so the test does not depend on the list
        // order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((com.beldetor.markettool.entity.CWMTMarketingShareCare) list.getAdapter().getItem(i)).getFldCarID() == 1)
                list.getAdapter().getView(i, null, list).findViewById(R.id.layoutMain).performClick();
        }
        Intent next = AppFlow.awaitNextStarted(posters);
        CreativePostersModel model = (CreativePostersModel) next.getSerializableExtra("creativePostersModel");
        // The base info joins city, date, displacement and a used-car label with " | ", and the
        // 2.0T saved above must appear in the third slot.
        assertEquals("上海 | 2019-05-01 | 2.0T | 二手车", model.getCarBaseInfo());
    }

    @Test
    public void anUnpricedCarsShareIsTitledByItsName() throws Exception {
        // Car 2 has no price, so its share text must be its name alone.
        VehicleDetailActivity detail = start(VehicleDetailActivity.class,
                new Intent().putExtra("id", 2).putExtra("isShowShareButton", true));
        awaitText(detail, "车辆信息明细");
        // On this screen the left title icon is what opens the share sheet.
        detail.findViewById(R.id.ivLeft).performClick();
        CommonShareDialog sheet = next(detail, CommonShareDialog.class);
        final android.widget.EditText text = (android.widget.EditText) sheet.findViewById(R.id.etShareText);
        // The share text is filled only after the sheet opens, so the test waits for it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().length() > 0;
            }
        });
        assertEquals("宝马3系 2020款 325Li", text.getText().toString());
    }

    @Test
    public void sharesTheTickedCarsUpToEight() throws Exception {
        // Every car gets a PL of 2.0T, so every chosen row's detail line ends in the same
        // displacement.
        for (JSONObject car : backend.table("cars"))
            car.put("PL", "2.0T"); // the displacement, as the car's parameters keep it
        // Seven copies of car 1, ids 11 to 17 with distinct plates, are added; together with the
        // existing cars they make the ten rows waited for below, enough to reach the eight-car
        // cap.
        for (int id = 11; id <= 17; id++) {
            // clone copies the record, so changing its id and plate leaves car 1 itself unchanged.
            JSONObject car = backend.find("cars", "carId", 1).clone();
            car.put("carId", id);
            car.put("plate", "沪D0000" + id);
            backend.table("cars").add(car);
        }
        final CWSharedLibraryVehicleActivity screen = start(CWSharedLibraryVehicleActivity.class, new Intent());
        final RecyclerView cars = (RecyclerView) screen.findViewById(R.id.recyclerView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cars.getAdapter().getItemCount() == 10;
            }
        });
        // Sharing with nothing ticked is refused with a toast.
        screen.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，请选择要分享的车辆", ShadowToast.getTextOfLatestToast());

        // Laying out 100000 pixels high gives every holder a view, so positions 0 to 9 can all be
        // clicked.
        cars.measure(0, 0);
        cars.layout(0, 0, 1000, 100000);
        // the first car (沪A12345) with its appraiser as its purchase order names him
        assertEquals("评估师：张三", ((android.widget.TextView) cars.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvUserName)).getText().toString());
        // Nine cars are ticked; the ninth is refused with the cap toast, which leaves eight
        // ticked.
        for (int i = 0; i < 9; i++)
            cars.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvState).performClick();
        assertEquals("最多选择8辆车", ShadowToast.getTextOfLatestToast());
        // Unticking the first car drops the count to seven, which both the toast and the checked
        // strip show: 9 taps, 8 kept, minus 1 gives 7.
        cars.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvState).performClick();
        assertEquals("已选择7辆车", ShadowToast.getTextOfLatestToast());
        RecyclerView checked = (RecyclerView) screen.findViewById(R.id.rvChecked);
        assertEquals(7, checked.getAdapter().getItemCount());
        // each chosen row keeps the list row's city (its store's) and displacement
        checked.measure(0, 0);
        checked.layout(0, 0, 1000, 100000);
        for (int i = 0; i < 7; i++) {
            String detail = ((android.widget.TextView) checked.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tvCarDetail1)).getText().toString();
            // The regex expects the mileage in 万公里, then a city with no space or bar, then 2.0T,
            // each joined by three spaces, a bar and three spaces.
            assertTrue(detail, detail.matches(".*万公里   \\|   [^ |]+   \\|   2\\.0T"));
        }

        screen.findViewById(R.id.tvTitleRight).performClick();
        Intent next = AppFlow.awaitNextStarted(screen);
        assertEquals(CommonShareDialog.class.getName(), next.getComponent().getClassName());
        ShareSingleData data = (ShareSingleData) next.getSerializableExtra("ShareSingleData");
        JSONObject share = backend.find("shares", "shareId", data.getShareId());
        assertNotNull(share);
        // The share created on the backend lists all seven car ids, separated by commas.
        assertEquals(7, share.getString("carIds").split(",").length);
    }

    @Test
    public void theStockListsMultiCarShareSharesTheTickedCars() throws Exception {
        final CWMTBeautyShareActvity screen = start(CWMTBeautyShareActvity.class, new Intent().putExtra("ShareInfo", 4));
        final ListView list = carList(screen);
        screen.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，请选择要分享的车辆", ShadowToast.getTextOfLatestToast());
        // Rows 0, 1 and 2 are ticked, and the next line taps row 1 again, which unticks it.
        for (int i = 0; i < 3; i++)
            list.getAdapter().getView(i, null, list).findViewById(R.id.layoutMain).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.layoutMain).performClick();
        screen.findViewById(R.id.tvTitleRight).performClick();
        Intent next = AppFlow.awaitNextStarted(screen);
        ShareSingleData data = (ShareSingleData) next.getSerializableExtra("ShareSingleData");
        String first = String.valueOf(((com.beldetor.markettool.entity.CWMTMarketingShareCare) list.getAdapter().getItem(0)).getFldCarID());
        String third = String.valueOf(((com.beldetor.markettool.entity.CWMTMarketingShareCare) list.getAdapter().getItem(2)).getFldCarID());
        // carIds must be the first car's id and the third car's id, in that order, joined by a
        // comma.
        assertEquals(first + "," + third, backend.find("shares", "shareId", data.getShareId()).getString("carIds"));
    }
}
