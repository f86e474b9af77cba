/*
 * Drives the sales-order form from picking a car to saving, against the backend's "cars" and
 * "saleOrders" tables. SelectCarActivity lists unsold stock and returns the picked car, and
 * dictionary pickers and typed rows fill the form. SaleOrderSingleCostActivity adds derivative
 * cost items, and SaleOrderPhotosActivity uploads document pictures taken from MediaStore. Each
 * child screen is started from the intent the form recorded, and its result code and intent are
 * fed back with receiveResult, so a test walks the same request and reply a user would. Stored
 * orders are read back as the live JSONObjects to check what each save wrote.
 */
package com.beldetor.activity.sale.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.adapter.common.DynamicImageAdapter;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;

import com.beldetor.filter.util.selector.SelectHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A new sales order (list "+", push 45) on a car picked in stock; editing it; its
 * document photos.
 */
public class AddSaleOrderActivityTest extends SignedInScreenTest {

    /** The input of a form row (0 车辆挑选, 1 过户方式, 2 销售方式, 3 网拍佣金, 4 销售日期, 5 成交金额, 6 成交商户, 7 商户联系电话, ... 10 大区专卖店) */
    private static TextView row(android.app.Activity form, int index) {
        // The helper takes any Activity, so it also reads the cost screen's rows. Whichever of
        // etInput and tvInput is visible is the input.
        View row = ((LinearLayout) form.findViewById(R.id.layoutBody)).getChildAt(index);
        View input = row.findViewById(R.id.etInput);
        return (TextView) (input.getVisibility() == View.VISIBLE ? input : row.findViewById(R.id.tvInput));
    }

    private static void pick(AddSaleOrderActivity form, int index, String text, Object tag) {
        // Sets the tag first and then the text, as a picker leaves a row. The tag carries the key
        // that the save stores, such as the DataType or "1,101" below.
        row(form, index).setTag(tag);
        row(form, index).setText(text);
    }

    @Test
    public void createsAnOrderOnAPickedCarAndRefusesABadPhone() throws Exception {
        // The reserve price is kept in 元, unlike the sales price in 万 used in later tests.
        backend.find("cars", "carId", 3).put("fldReservedPrice", 155000); // as 定价 keeps it, in 元
        final AddSaleOrderActivity form = start(AddSaleOrderActivity.class, new Intent());
        awaitText(form, "新建销售订单");

        // 车辆挑选 opens the stock cars that can still be sold
        row(form, 0).performClick();
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        final SelectCarActivity picker = start(SelectCarActivity.class, new Intent(pickIntent));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picker.adapter.size() > 0;
            }
        });
        // cars 1, 3, 4 and 5 are in stock or on sale; car 2 is not in stock yet
        assertEquals(4, picker.adapter.size());
        // The test does not rely on the picker's row order, so it searches for car 3's row by its
        // id.
        int bmw = -1;
        for (int i = 0; i < 4; i++) {
            if (((SaleWorkSelectCar) picker.adapter.getItem(i)).getFldCarID() == 3)
                bmw = i;
        }
        picker.findViewById(R.id.tvTitleRight).performClick();
        // Confirming with no car checked is refused, and the picker stays open.
        assertEquals("请挑选车辆！", ShadowToast.getTextOfLatestToast());
        picker.onItemCheckedChanged(bmw);
        picker.findViewById(R.id.tvTitleRight).performClick();
        assertTrue(picker.isFinishing());
        // The picker's own result is handed to the form, as the system would do when the picker
        // finishes.
        shadowOf(form).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("宝马3系 2020款 325Li", ((TextView) form.findViewById(R.id.tvBrand)).getText().toString());
        // 155000 元 is 15.5万, shown rounded up to a whole 16万. In the edit test, 150000 元 shows as
        // exactly 15万.
        assertEquals("保留价：16万", ((TextView) form.findViewById(R.id.tvPrice)).getText().toString()); // whole 万, not below the reserve

        pick(form, 1, "过户", "0");
        // The DataType carries a child key and its parent, and the save stores 1701 as salesType
        // and 17 as firstSalesType.
        DataType wholesale = new DataType();
        wholesale.setDataKey("1701");
        wholesale.setParentKey("17");
        wholesale.setDataValue("批售");
        pick(form, 2, "批售", wholesale);
        row(form, 3).setText("500");
        row(form, 4).setText("2026-12-15");
        row(form, 5).setText("250000");
        row(form, 6).setText("王老板");
        // Seven digits fail the merchant phone check.
        row(form, 7).setText("1380000");
        // saleSubId is stored as the part of this tag after the comma, 101.
        pick(form, 10, "华东大区\t上海浦东店", "1,101");
        ((EditText) form.findViewById(R.id.etLog)).setText("全款成交");

        form.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，商户联系电话格式不正确哦~ ", ShadowToast.getTextOfLatestToast());
        // The refused save writes no order for car 3.
        assertNull(backend.find("saleOrders", "carId", 3));

        row(form, 7).setText("13800000009");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,新增成功");
        JSONObject order = backend.find("saleOrders", "carId", 3);
        assertEquals("250000", order.getString("saleMoney"));
        assertEquals("1701", order.getString("salesType"));
        assertEquals("17", order.getString("firstSalesType"));
        assertEquals("13800000009", order.getString("dealerTel"));
        assertEquals("101", order.getString("saleSubId"));
        assertEquals("全款成交", order.getString("commitRemark"));
        // Saving the order moves car 3's commonStatus to 3.
        assertEquals(3, backend.find("cars", "carId", 3).getIntValue("commonStatus"));
    }

    @Test
    public void retailPickedInItsPickerShowsTheCustomerRowsAndSaves() throws Exception {
        AddSaleOrderActivity form = start(AddSaleOrderActivity.class, new Intent());
        row(form, 0).performClick();
        // The car is given straight to the form as result code 113 with carId 3, without opening
        // the picker screen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 113, new Intent().putExtra("carId", 3));
        row(form, 2).performClick();
        // Choosing 零售 swaps the rows: the customer rows (8 for the name, 9 for the phone) show,
        // and the merchant rows hide.
        choose("零售");
        assertEquals(View.VISIBLE, ((View) row(form, 8).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) row(form, 6).getParent()).getVisibility());
        pick(form, 1, "过户", "0");
        row(form, 4).setText("2026-12-15");
        row(form, 5).setText("180000");
        row(form, 8).setText("韩梅梅");
        row(form, 9).setText("13800000008");
        pick(form, 10, "华东大区\t上海浦东店", "1,101");
        // For retail, the loan row and the yes/no rows 13, 14 and 16 are filled, each tagged with
        // its key.
        pick(form, 12, "无贷款", "1");
        pick(form, 13, "否", 1);
        pick(form, 14, "否", 1);
        pick(form, 16, "否", 1);
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,新增成功");
        JSONObject order = backend.find("saleOrders", "carId", 3);
        assertEquals("1601", order.getString("salesType"));
        assertEquals("16", order.getString("firstSalesType"));
        // For retail, the customer's name is saved in dealerID.
        assertEquals("韩梅梅", order.getString("dealerID"));
    }

    /** The plates the picker lists, in order */
    private static String plates(SelectCarActivity picker) {
        StringBuilder plates = new StringBuilder();
        for (int i = 0; i < picker.adapter.size(); i++)
            plates.append(((SaleWorkSelectCar) picker.adapter.getItem(i)).getFldPlate()).append(' ');
        return plates.toString().trim();
    }

    /**
     * Polls until the picker lists exactly these plates in this order.
     */
    private static void awaitPlates(final SelectCarActivity picker, final String plates) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return plates.equals(plates(picker));
            }
        });
    }

    @Test
    public void thePickerSortsAndFiltersTheCarsNotSoldYet() throws Exception {
        // Car 1 now has an order, so the picker leaves it out.
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        // Sales prices are in 万: car 4 at 12.5 is cheapest, then car 3 at 18, then car 5 at 30.
        backend.find("cars", "carId", 3).put("fldSalesPrice", 18f);
        backend.find("cars", "carId", 4).put("fldSalesPrice", 12.5f);
        backend.find("cars", "carId", 5).put("fldSalesPrice", 30f);
        AddSaleOrderActivity form = start(AddSaleOrderActivity.class, new Intent());
        row(form, 0).performClick();
        SelectCarActivity picker = start(SelectCarActivity.class, new Intent(shadowOf(form).getNextStartedActivity()));
        // car 1 has its order already: newest in stock first
        awaitPlates(picker, "京A55555 浙A44444 沪C33333");

        // 价格: cheapest first; the car checked before is not the first row's car now
        picker.onItemCheckedChanged(0);
        android.view.ViewGroup sortStrip = (android.view.ViewGroup) picker.findViewById(R.id.llSort);
        GridView sortBar = (GridView) sortStrip.getChildAt(sortStrip.getChildCount() - 1);
        // Position 1 of the strip's GridView is the price sort.
        sortBar.performItemClick(null, 1, 1);
        awaitPlates(picker, "浙A44444 沪C33333 京A55555");
        picker.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("请挑选车辆！", ShadowToast.getTextOfLatestToast());

        // 筛选: 销售定价状态 已定价
        sortBar.performItemClick(null, 4, 4);
        awaitPlates(picker, "浙A44444 沪C33333 京A55555"); // opening the window reloads the list too
        View panel = ((SelectHelper) ReflectionHelpers.getField(picker, "selectHelper")).window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 7, 7);
        ((ExpandableListView) panel.findViewById(R.id.expandableListView)).performItemClick(null, 2, 2);
        panel.findViewById(R.id.btnCommit).performClick();
        awaitPlates(picker, "沪C33333");
    }

    @Test
    public void editsARetailOrderWhoseDecorationIsRequired() throws Exception {
        // Seeds an order on car 1, found right after by carId 1, for the edit form to load.
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        JSONObject stored = backend.find("saleOrders", "carId", 1);
        // A loan value of "1" reloads as 无贷款 in row 12.
        stored.put("loan", "1");
        backend.find("cars", "carId", 1).put("fldReservedPrice", 150000);
        backend.find("cars", "carId", 1).put("fldSalesPrice", 24.8f); // priced, in 万
        stored.put("extendInsurance", "1");
        stored.put("insurance", "0");
        // a derivative item, as the form saves it
        stored.put("carCostRecordList", com.alibaba.fastjson.JSONArray.parseArray("[{\"costCategoryID\":\"1\",\"amount\":800}]"));
        // as the detail's ⋯ 编辑 opens it
        AddSaleOrderActivity form = start(AddSaleOrderActivity.class, new Intent().putExtra("id", 1).putExtra("isEditing", true)
                .putExtra("applicationSellStatus", "0").putExtra("stockStatus", "0"));
        awaitText(form, "编辑销售订单");
        awaitText(form, "235000");
        awaitText(form, "上牌费");
        // retail: the customer's name and phone, and the decoration is required
        assertEquals(View.VISIBLE, ((View) row(form, 8).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) row(form, 6).getParent()).getVisibility());
        assertEquals("无贷款", row(form, 12).getText().toString());
        assertEquals("保留价：15万", ((TextView) form.findViewById(R.id.tvPrice)).getText().toString());
        ListView cars = (ListView) form.findViewById(R.id.lvCarList); // the car row, as its list draws it
        // The car row is drawn straight from the list's adapter, and its suggested retail price
        // shows as stored, in 万.
        View car = cars.getAdapter().getView(0, null, cars);
        assertEquals("建议零售价：24.8万", ((TextView) car.findViewById(R.id.tvPrice)).getText().toString());
        row(form, 5).setText("230000");
        // Row 16, the decoration, is still empty, so the save is refused with the decoration
        // toast.
        form.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，装饰不能为空哦~ ", ShadowToast.getTextOfLatestToast());

        pick(form, 16, "否", 1);
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,编辑成功");
        assertEquals("230000", stored.getString("saleMoney"));
        assertEquals("1", stored.getString("decorate"));
        assertEquals("李雷", stored.getString("dealerID"));
        // The cost items loaded with the order are still stored after the edit.
        assertEquals("1", stored.getJSONArray("carCostRecordList").getJSONObject(0).getString("costCategoryID"));
    }

    @Test
    public void addsAndEditsDerivativeItemsAndRefusesATwin() throws Exception {
        AddSaleOrderActivity form = start(AddSaleOrderActivity.class, new Intent());
        assertTrue(findText(form.findViewById(R.id.layoutAddCost), "添加衍生项目").isShown());
        SaleOrderSingleCostActivity cost = addCost(form, "上牌费", "800");
        // A valid item closes the cost screen, and its row appears on the form.
        assertTrue(cost.isFinishing());
        awaitText(form, "上牌费");

        // the same item again is refused
        cost = addCost(form, "上牌费", "500");
        // A second 上牌费 is refused. The cost screen stays open, so addCost feeds no result back.
        assertEquals("亲，你已经添加了上牌费", ShadowToast.getTextOfLatestToast());

        // a row opens it again for editing
        ListView costs = (ListView) form.findViewById(R.id.listViewCosts);
        // With one item added, the adapter counts two rows, so the item sits at position 1.
        costs.performItemClick(costs.getChildAt(1), 1, 1);
        Intent editIntent = shadowOf(form).getNextStartedActivity();
        cost = start(SaleOrderSingleCostActivity.class, new Intent(editIntent));
        awaitText(cost, "800");
        row(cost, 1).setText("900");
        cost.findViewById(R.id.tvTitleRight).performClick();
        // The edited item replaces the old one: the count stays at 2 and 900 is shown.
        shadowOf(form).receiveResult(editIntent, shadowOf(cost).getResultCode(), shadowOf(cost).getResultIntent());
        assertEquals(2, costs.getAdapter().getCount());
        awaitText(form, "900");

        // swiped open, the row's delete item removes it
        android.view.ViewGroup swipeRow = (android.view.ViewGroup) costs.getChildAt(1);
        ((android.view.ViewGroup) swipeRow.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, costs.getAdapter().getCount());
    }

    /** Adds a derivative item, its name picked from the FYSR dictionary */
    private static SaleOrderSingleCostActivity addCost(AddSaleOrderActivity form, String name, String amount) throws Exception {
        // Opens the cost screen from the form's recorded intent, picks the name with choose and
        // types the amount. A result is handed back only when the screen finished, so a refused
        // item leaves the form unchanged.
        form.findViewById(R.id.layoutAddCost).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        SaleOrderSingleCostActivity cost = start(SaleOrderSingleCostActivity.class, new Intent(intent));
        row(cost, 0).performClick();
        choose(name);
        row(cost, 1).setText(amount);
        cost.findViewById(R.id.tvTitleRight).performClick();
        if (cost.isFinishing())
            shadowOf(form).receiveResult(intent, shadowOf(cost).getResultCode(), shadowOf(cost).getResultIntent());
        return cost;
    }

    /** A picture put into the phone's gallery */
    private static File inGallery(String name, long added, byte[] bytes) throws Exception {
        // Writes the bytes into the cache dir and registers the path with MediaStore under the
        // given DATE_ADDED. The gallery below lists the larger value first.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picture.toPath(), bytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, picture.getPath());
        values.put(MediaStore.Images.Media.DATE_ADDED, added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return picture;
    }

    @Test
    public void documentPhotosFromTheGalleryAreUploadedRetriedReorderedAndSaved() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        final JSONObject stored = backend.find("saleOrders", "carId", 1);
        // An agreement picture is already stored, and it must survive the photo save.
        stored.put("pic_SellAgreement", "sale/1/agreement.jpg");
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 7, (byte) 0xff, (byte) 0xd9};
        inGallery("front.jpg", 100, jpeg);
        // back.jpg is empty and has the later DATE_ADDED (200 against 100), so it is listed first
        // and its upload fails.
        File back = inGallery("back.jpg", 200, new byte[0]);
        AddSaleOrderActivity form = start(AddSaleOrderActivity.class, new Intent().putExtra("id", 1).putExtra("isEditing", true)
                .putExtra("applicationSellStatus", "0").putExtra("stockStatus", "0"));
        awaitText(form, "235000");
        TextView status = field(form, "资料图片上传");
        assertEquals("未完成", status.getText().toString());
        status.performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        SaleOrderPhotosActivity photos = start(SaleOrderPhotosActivity.class, new Intent(open.intent));

        // 上传 opens the gallery, newest first: both pictures are checked
        assertEquals("上传", ((TextView) photos.findViewById(R.id.tvImagesUpload)).getText().toString());
        photos.findViewById(R.id.tvImagesUpload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        MultiPhotoSelectorActivity gallery = start(MultiPhotoSelectorActivity.class, new Intent(pick.intent));
        ViewGroup page = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        GridView pictures = (GridView) page.getChildAt(1);
        assertEquals(back.getPath(), pictures.getAdapter().getItem(0));
        pictures.performItemClick(null, 0, 0);
        pictures.performItemClick(null, 1, 1);
        // Two pictures are checked, so the done button reads 完成(2).
        assertEquals("完成(2)", ((Button) page.getChildAt(0)).getText().toString());
        page.getChildAt(0).performClick();
        shadowOf(photos).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // the empty picture fails to upload; written out, a tap sends it again
        final DynamicImageAdapter adapter = ReflectionHelpers.getField(photos, "adapter");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Item 0 is back.jpg, which failed because it is empty, and item 1 is front.jpg,
                // which uploaded.
                return adapter.getItem(0).getUploadStatus() == ImageInfo.ImageUploadStatus.FAIL
                        && adapter.getItem(1).getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADED;
            }
        });
        // Once the file has content, tapping the failed picture uploads it again.
        Files.write(back.toPath(), jpeg);
        final GridView grid = (GridView) photos.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItem(0).getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADED && grid.getChildCount() > 1;
            }
        });

        // the ID's back is dragged behind its front
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        View second = grid.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, second.getLeft() + 1, second.getTop() + 1, 0));
        photos.findViewById(R.id.tvTitleRight).performClick();
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        confirm();
        // After the drag, front.jpg is saved as certificate 1 and back.jpg as certificate 2, and
        // the agreement is kept.
        assertTrue(stored.getString("pic_CarOwnerCertificate1").endsWith("front.jpg"));
        assertTrue(stored.getString("pic_CarOwnerCertificate2").endsWith("back.jpg"));
        assertEquals("sale/1/agreement.jpg", stored.getString("pic_SellAgreement"));
        // Result code 125 is what the photo screen returns after saving. Fed back to the form, it
        // turns the status to 已完成.
        assertEquals(125, shadowOf(photos).getResultCode());
        shadowOf(form).receiveResult(open.intent, 125, shadowOf(photos).getResultIntent());
        assertEquals("已完成", status.getText().toString());
    }
}
