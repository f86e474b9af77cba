/*
 * Tests a sold car's installment and insurance forms, saved through the fake backend's
 * "saleCarForms" table. Records are keyed as car id, then "/", then the choice's field name. row()
 * finds a form row's visible input by position, and stored() polls until a keyed record appears,
 * then returns it. The single test fills and saves the installment form, including a failed empty
 * save. It then does the same for insurance, and reopens the installment screen to check that the
 * saved values load back.
 */
package com.beldetor.activity.sale.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A sold car's installment (是否分期) and insurance (是否选择保险), each a form from assets/form.
 */
public class InstallmentAndInsuranceTest extends SignedInScreenTest {

    /**
     * Each row holds both an editable etInput and a tvInput, and whichever is visible is the row's
     * input. This lets picker rows be set as text too; index is the child position in formLayout.
     */
    private static TextView row(Activity form, int index) {
        View row = ((LinearLayout) form.findViewById(R.id.formLayout)).getChildAt(index);
        View input = row.findViewById(R.id.etInput);
        return (TextView) (input.getVisibility() == View.VISIBLE ? input : row.findViewById(R.id.tvInput));
    }

    /**
     * Saving finishes asynchronously, so this waits until the record exists and then returns the
     * live record from the backend.
     */
    private JSONObject stored(final String key) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.find("saleCarForms", "key", key) != null;
            }
        });
        return backend.find("saleCarForms", "key", key);
    }

    @Test
    public void savesTheInstallmentAndTheInsurance() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        // as the order form's 是否分期 opens it, with the car's id
        CWWhetherInstallmentActivity installment = start(CWWhetherInstallmentActivity.class, new Intent().putExtra("id", 1));
        // 是 and 否 show before either is picked
        android.view.ViewGroup choice = (android.view.ViewGroup) installment.findViewById(R.id.ivYes).getParent();
        // The choice layout is expected as image, label, image, label, so children 1 and 3 are the
        // yes and no labels and child 0 is the yes image.
        assertEquals("是", ((TextView) choice.getChildAt(1)).getText().toString());
        assertEquals("否", ((TextView) choice.getChildAt(3)).getText().toString());
        assertTrue(((android.widget.ImageView) choice.getChildAt(0)).getDrawable() != null);
        // Picking yes reveals the form rows; waiting for the first field's label confirms they are
        // shown.
        installment.findViewById(R.id.ivYes).performClick();
        awaitText(installment, "金融产品");
        installment.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，金融产品不能为空哦~ ", ShadowToast.getTextOfLatestToast());
        assertNull(backend.find("saleCarForms", "key", "1/isChooseInstallmentPayment"));

        // Rows 0, 1 and 3 are filled; row 2 stays untouched and the save still succeeds.
        row(installment, 0).setText("平安车贷");
        row(installment, 1).setText("36");
        row(installment, 3).setText("150000");
        installment.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("保存成功");
        JSONObject saved = stored("1/isChooseInstallmentPayment");
        // "1" records the yes choice; loanAmount must be stored so that it reads back as the
        // number 150000.
        assertEquals("1", saved.getString("isChooseInstallmentPayment"));
        assertEquals("平安车贷", saved.getString("stagingProducts"));
        assertEquals(150000, saved.getIntValue("loanAmount"));

        CWWhetherInsuranceActivity insurance = start(CWWhetherInsuranceActivity.class, new Intent().putExtra("id", 1));
        // the car's saved forms load first (no insurance yet: 否)
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("是", ((TextView) ((android.view.ViewGroup) insurance.findViewById(R.id.ivYes).getParent()).getChildAt(1)).getText().toString());
        insurance.findViewById(R.id.ivYes).performClick();
        awaitText(insurance, "保险公司");
        row(insurance, 0).setText("人保财险");
        // Rows 1 to 3 take dates, set as plain text as a date picker would leave them.
        row(insurance, 1).setText("2026-12-15");
        row(insurance, 2).setText("2026-12-16");
        row(insurance, 3).setText("2027-12-15");
        insurance.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("保存成功");
        // Insurance is stored under its own key, beside the installment record rather than inside
        // it.
        assertEquals("人保财险", stored("1/isChooseInsurance").getString("insuranceCompany"));

        // both come back when the installment is opened again
        installment = start(CWWhetherInstallmentActivity.class, new Intent().putExtra("id", 1));
        // Reopening loads the stored product into its row, and the form is visible because yes was
        // saved.
        awaitText(installment, "平安车贷");
        assertEquals(View.VISIBLE, installment.findViewById(R.id.formLayout).getVisibility());
    }
}
