package com.beldetor.activity.buy.assess;

import static com.beldetor.activity.buy.ClueAndAssessSupport.awaitAlert;
import static com.beldetor.activity.buy.ClueAndAssessSupport.backend;
import static com.beldetor.activity.buy.ClueAndAssessSupport.row;
import static com.beldetor.activity.buy.ClueAndAssessSupport.seed;
import static com.beldetor.activity.buy.ClueAndAssessSupport.signIn;
import static com.beldetor.activity.buy.ClueAndAssessSupport.tapAction;
import static com.beldetor.activity.buy.ClueAndAssessSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.buy.ClueAndAssessSupport;
import com.beldetor.activity.common.CommonFollowUpStatusActivity;
import com.beldetor.entity.AssessWork;
import com.beldetor.library.view.PullToRefreshView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Appraisal work orders (issue 8): list, create, view, follow up to a deal, edit, distribute,
 * audit, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessWorkOrderTest {
    private Context ctx;

    @BeforeClass
    public static void start() throws Exception {
        ClueAndAssessSupport.startBackend();
    }

    @AfterClass
    public static void stop() {
        ClueAndAssessSupport.stopBackend();
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        signIn(ctx);
        ClueAndAssessSupport.reset();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static JSONObject seedTask(int id, String customer, int status, String created) {
        return seed("tasks", "{taskId:" + id + ",asseStatus:" + status + ",customer:'" + customer + "',tel:'1390000000" + id
                + "',plate:'沪A0000" + id + "',brandID:1,brandName2:'奥迪',seriesID:11,seriesName2:'A4L',modelID:111,"
                + "modelName2:'2019款 40 TFSI',fld_ND:2019,catalogID:5,other:'0',models:'奥迪 A4L 2019款 40 TFSI',"
                + "regional:'1',regional_Name:'华东大区',store:'101',store_Name:'上海浦东店',assessmentID:'zhangsan',"
                + "assessmentName:'张三',createTime:'" + created + "'}");
    }

    private static void rows(final CWAssessListActivity list, final int expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == expected;
            }
        });
    }

    @Test
    public void listsSearchesFiltersAndPagesWorkOrders() throws Exception {
        for (int i = 1; i <= 12; i++)
            seedTask(i, i == 7 ? "钱七" : "车主" + i, i <= 3 ? 4 : 2, "2026-12-" + (10 + i) + " 09:00:00");
        CWAssessListActivity list = open(CWAssessListActivity.class, new Intent(ctx, CWAssessListActivity.class));
        rows(list, 10);
        assertEquals(12, ((AssessWork) list.adapter.getmDatas().get(0)).getFldID());
        list.loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
        rows(list, 12);
        // search type 3 passes keyword, pushes 11-14 the status
        rows(open(CWAssessListActivity.class, new Intent(ctx, CWAssessListActivity.class).putExtra("keyword", "钱七")), 1);
        rows(open(CWAssessListActivity.class, new Intent(ctx, CWAssessListActivity.class).putExtra("followStatusVal", "4")), 3);
    }

    @Test
    public void viewsAWorkOrderWithItsActions() throws Exception {
        seedTask(3, "赵六", 2, "2026-12-01 09:00:00");
        final AssessDetailActivity detail = open(AssessDetailActivity.class, new Intent(ctx, AssessDetailActivity.class).putExtra("fldId", 3));
        final View followUp = detail.findViewById(R.id.tvDetailBottom);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return followUp.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.wvDetail)).getUrl()
                .contains("PurchaseEvaluationWorkOrderMingxi.html?fldId=3"));
        followUp.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssessFollowUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", 0));
        tapAction(detail, R.id.ivAdd, "编辑");
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void followsUpToADealThatCreatesThePurchaseOrder() throws Exception {
        seedTask(5, "孙七", 2, "2026-12-01 09:00:00");
        final AssessFollowUpActivity followUp = open(AssessFollowUpActivity.class, new Intent(ctx, AssessFollowUpActivity.class)
                .putExtra("id", 5).putExtra("taskPriceStatus", 0).putExtra("isCreateTestReport", 0).putExtra("subId", "101"));
        ClueAndAssessSupport.settle();
        followUp.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("请选择状态", ShadowToast.getTextOfLatestToast());

        // 成交 with a price and date from CommonFollowUpStatusActivity
        followUp.findViewById(R.id.layoutStatus).findViewById(R.id.tvInput).performClick();
        Intent pick = shadowOf(followUp).getNextStartedActivityForResult().intent;
        CommonFollowUpStatusActivity status = open(CommonFollowUpStatusActivity.class, pick);
        ListView states = (ListView) status.findViewById(R.id.listView);
        states.performItemClick(null, 1, 1);
        ((TextView) status.findViewById(R.id.etPrice)).setText("12.5");
        status.findViewById(R.id.tvTitleRight).performClick();
        shadowOf(followUp).receiveResult(pick, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        followUp.findViewById(R.id.tvTitleRight).performClick();
        assertTrue(awaitAlert().contains("跟进成功"));

        assertEquals(4, backend.find("tasks", "taskId", 5).getIntValue("asseStatus"));
        JSONObject order = backend.find("purchaseOrders", "fldTaskID", 5);
        assertEquals("孙七", order.getString("fldOwnerName"));
        assertEquals(12.5f, order.getFloatValue("fldBuyPrice"), 0.001);
    }
}
