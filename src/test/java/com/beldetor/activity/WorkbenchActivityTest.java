package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.activity.tax.newtax.BuyPayActivity;
import com.beldetor.dto.UtilityToolDTO;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.help.CommonInfoHelper;
import com.lidroid.xutils.http.ResponseInfo;
import com.beldetor.library.db.LoginService;
import com.beldetor.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The Workbench tab: the header, the module tiles the permissions allow, the web tools, and the
 * grid rebuilt when new permissions arrive.
 */
public class WorkbenchActivityTest extends SignedInScreenTest {

    private static List<String> tiles(WorkbenchActivity workbench, int gridId) {
        GridView grid = (GridView) workbench.findViewById(gridId);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((UtilityToolDTO) grid.getAdapter().getItem(i)).getTag());
        return names;
    }

    private static void click(WorkbenchActivity workbench, int gridId, String tile) {
        GridView grid = (GridView) workbench.findViewById(gridId);
        int position = tiles(workbench, gridId).indexOf(tile);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void showsTheHeaderAndOpensTheTilesTheAccountMayUse() throws Exception {
        PermissionUtils.account = null;
        WorkbenchActivity workbench = start(WorkbenchActivity.class, new Intent());
        assertEquals("张三", ((TextView) workbench.findViewById(R.id.tvName)).getText().toString());
        assertEquals("华东大区\t上海浦东店", ((TextView) workbench.findViewById(R.id.tvStore)).getText().toString());
        assertEquals(Arrays.asList("采购线索", "评估工单", "采购订单", "定价中心", "库存管理", "共享库存", "销售线索", "销售订单",
                "收购付款", "销售收款", "费用审核", "退车审核", "我的分享", "营销工具", "同步管理", "发拍车辆"),
                tiles(workbench, R.id.gridViewBuyBlock));

        click(workbench, R.id.gridViewBuyBlock, "收购付款");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(BuyPayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("pay", opened.getStringExtra("type"));

        assertEquals(9, tiles(workbench, R.id.gridViewTools).size());
        click(workbench, R.id.gridViewTools, "违章查询");
        opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(CommonX5WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").contains("Html/ViolationQuery/ViolationQuery.html"));
    }

    @Test
    public void newPermissionsRebuildTheTiles() throws Exception {
        PermissionUtils.account = null;
        WorkbenchActivity workbench = start(WorkbenchActivity.class, new Intent());
        JSONObject user = backend.find("users", "userId", "zhangsan");
        user.put("superManager", 0);
        user.put("menuList", new JSONArray(Arrays.<Object>asList("0101", "0201")));

        // as WelcomeActivity and LoginActivity fetch them
        final int[] reported = new int[1];
        PermissionUtils.getPermissions(ctx, false, LoginService.getCurrentUser(ctx),
                new CommonInfoHelper.CommonCallback<TotalPermission>() {
                    @Override
                    public void report(ResponseInfo<TotalPermission> callBack) {
                        reported[0]++;
                    }
                });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported[0] > 0;
            }
        });
        assertEquals(Arrays.asList("采购线索", "库存管理", "我的分享", "营销工具"), tiles(workbench, R.id.gridViewBuyBlock));
    }

    @Test
    public void probeMain() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra(MainActivity.TAB_INDEX_KEY, 1));
        System.out.println("PROBE " + main.getCurrentActivity());
    }
}
