/*
 * Opens the order detail through open(), which waits until the private orderAll field is filled,
 * and then works the ⋯ menu by its labels. The menu leads to edit, delete, the payment review and
 * the transfer application. open is public, so other test classes can call it. After each action
 * the tests read the backend's purchase order to confirm its effect.
 */
package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.activity.car.vehicle.CreateOrderActivity;
import com.beldetor.library.util.SearchEditText;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** View, delete, payment review: the order detail as a list row opens it */
public class OrderDetailActivityTest extends SignedInScreenTest {

    /** The detail as a list row opens it, once its order has come (the layout shows its bar and ⋯ before) */
    public static OrderDetailActivity open(int carId, String state) throws Exception {
        final OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent().putExtra("carId", carId).putExtra("state", state));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(detail, "orderAll") != null;
            }
        });
        return detail;
    }

    @Test
    public void showsAnUnpaidOrderAndDeletesIt() throws Exception {
        // Car 1 with an empty state is unpaid, so the bottom bar shows 申请付款; car 2 in state 6
        // hides it.
        OrderDetailActivity detail = open(1, "");
        // The detail body is a web page addressed by carId.
        assertTrue(((WebView) detail.findViewById(R.id.wvDetail)).getUrl().contains("PurchaseOrderMingxi.html?carId=1"));
        TextView bottom = (TextView) detail.findViewById(R.id.tvDetailBottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals("申请付款", bottom.getText().toString());

        ImageView more = (ImageView) detail.findViewById(R.id.ivOperation);
        // The ⋯ icon must be shown with a drawable before the tap.
        assertTrue(more.isShown() && more.getDrawable() != null);
        more.performClick();
        tapAction("编辑");
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyOrderEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the car id under id and the pay status as text.
        assertEquals(1, edit.getIntExtra("id", 0));
        assertEquals("未付款", edit.getStringExtra("payStatus"));

        detail.findViewById(R.id.ivOperation).performClick();
        tapAction("删除");
        awaitAlert("确定要删除吗？");
        confirm();
        awaitAlert("删除成功");
        // After confirming, the record for car 1 is gone from the backend.
        assertNull(backend.find("purchaseOrders", "fldCarID", 1));
    }

    /** 创建订单 with a 元 price: the order lists in 万 and opens whole in the detail and its 编辑 */
    @Test
    public void anOrderMadeForAStockCarListsAndOpensForEditing() throws Exception {
        CreateOrderActivity create = start(CreateOrderActivity.class, new Intent().putExtra("id", 4));
        // The price is entered in 元. The list shows 167500 / 10000 = 16.75万, and the edit form
        // shows 167500 again, so no digits are lost on the way.
        field(create, "采购价格").setText("167500");
        create.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("创建成功!");
        CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("type", (String) null));
        ((SearchEditText) list.findViewById(R.id.etSeach)).setText("浙A44444");
        ((SearchEditText) list.findViewById(R.id.etSeach)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitText(list, "采购价格：16.75万");

        OrderDetailActivity detail = open(4, "");
        detail.findViewById(R.id.ivOperation).performClick();
        tapAction("编辑");
        BuyOrderEditActivity edit = next(detail, BuyOrderEditActivity.class);
        awaitText(edit, "浙A44444");
        assertEquals("167500", field(edit, "采购价格(元)").getText().toString());
    }

    @Test
    public void anOrderUnderReviewIsApproved() throws Exception {
        OrderDetailActivity detail = open(2, "6");
        assertEquals(View.GONE, detail.findViewById(R.id.tvDetailBottom).getVisibility());
        detail.findViewById(R.id.ivOperation).performClick();
        tapAction("付款申请审核");
        CWOrderPaymentReviewActivity review = next(detail, CWOrderPaymentReviewActivity.class);
        awaitText(review, "核准");
        review.findViewById(R.id.tvSecondAction).performClick();
        confirm();
        awaitAlert("操作成功！");
        // Approval sets applicationStatus to 1 and leaves payStatus at 未付款.
        assertEquals("1", backend.find("purchaseOrders", "fldCarID", 2).getString("applicationStatus"));
        assertEquals("未付款", backend.find("purchaseOrders", "fldCarID", 2).getString("payStatus"));
    }

    @Test
    public void appliesForTheTransferOfAPaidOrder() throws Exception {
        // The order is marked paid before the detail opens, since the menu is built from the
        // loaded order.
        backend.find("purchaseOrders", "fldCarID", 1).put("payStatus", "已付款");
        OrderDetailActivity detail = open(1, "");
        detail.findViewById(R.id.ivOperation).performClick();
        tapAction("申请过户");
        confirm();
        awaitAlert("申请成功");
        // A successful transfer application stores applicationStatus 5.
        assertEquals("5", backend.find("purchaseOrders", "fldCarID", 1).getString("applicationStatus"));
    }
}
