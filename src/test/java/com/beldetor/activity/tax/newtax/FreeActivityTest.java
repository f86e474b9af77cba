/*
 * Exercises the expense-audit list opened with type "free". The first test approves the top
 * expense through its detail screen and checks that only that backend row changes. The second
 * marks the row audited behind the open detail screen, then replays the detail screen's lifecycle
 * and expects its action bar to hide. Both tests use the signed-in fixture's start, next and await
 * helpers and read results through its backend table lookups.
 */
package com.beldetor.activity.tax.newtax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.tax.FreeDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Expense audits and approving one, as the Workbench tile opens them */
public class FreeActivityTest extends SignedInScreenTest {

    @Test
    public void approvesAnExpense() throws Exception {
        final FreeActivity list = start(FreeActivity.class, new Intent().putExtra("type", "free"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list must hold both expenses before position 0 is clicked; clicking sooner
                // could find no view holder.
                return list.adapter.size() == 2;
            }
        });
        awaitText(list, "奥迪A4L 2019款 40TFSI");
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        FreeDetailActivity detail = next(list, FreeDetailActivity.class);
        awaitText(detail, "核准");
        detail.findViewById(R.id.tvSecondAction).performClick();
        confirm();
        awaitToast("审核成功！");
        // The clicked expense, row 1, moves to auditingType "2" while row 2 stays "1", so the
        // approval touched only the chosen expense.
        assertEquals("2", backend.find("carCosts", "carCostID", "1").getString("auditingType"));
        assertEquals("1", backend.find("carCosts", "carCostID", "2").getString("auditingType"));
    }

    @Test
    public void anExpenseAuditedMeanwhileLosesItsActionsOnReturn() throws Exception {
        final FreeActivity list = start(FreeActivity.class, new Intent().putExtra("type", "free"));
        awaitText(list, "奥迪A4L 2019款 40TFSI");
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail screen is built through an ActivityController rather than next() so the test
        // can drive its pause-to-resume cycle below.
        ActivityController<FreeDetailActivity> controller = Robolectric.buildActivity(FreeDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        final FreeDetailActivity detail = controller.get();
        awaitText(detail, "核准");
        // Audits the expense in the backend while the screen still shows it as pending, as another
        // user would.
        backend.find("carCosts", "carCostID", "1").put("auditingType", "2");
        // The same callbacks as leaving the app and returning; the screen is expected to reload
        // the expense on the way back.
        controller.pause().stop().restart().start().resume();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once the reloaded expense reads as audited, layoutAction, which holds 核准, must
                // no longer be shown.
                return !detail.findViewById(R.id.layoutAction).isShown();
            }
        });
    }
}
