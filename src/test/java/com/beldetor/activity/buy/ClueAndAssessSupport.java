package com.beldetor.activity.buy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.view.DropDownMenu;
import com.beldetor.library.view.DetailBottomActionDialog;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Purchase clue and appraisal tests: records the app cannot make itself, a detail's ⋯ sheet once its
 * record has come, and letting the main looper run for answers that show nothing to wait on.
 */
public abstract class ClueAndAssessSupport extends SignedInScreenTest {

    /** Taps the ⋯ button until its sheet shows (the screen's record has come), then the named action */
    protected static void tapAction(final Activity screen, final int button, String action) throws Exception {
        DetailBottomActionDialog.bottomActionDialog = null;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                screen.findViewById(button).performClick();
                return DetailBottomActionDialog.bottomActionDialog != null;
            }
        });
        tapAction(action);
    }

    /** A list's 筛选: the header-th filter set to its item-th choice, then 确定 */
    protected static void filter(Activity list, int header, int item) {
        DropDownMenu menu = (DropDownMenu) list.findViewById(R.id.dropDownMenu);
        findText(menu, "筛选").performClick();
        View panel = ((SelectHelper) ReflectionHelpers.getField(menu, "selectHelper")).window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, header, header);
        ((ExpandableListView) panel.findViewById(R.id.expandableListView)).performItemClick(null, item, item);
        panel.findViewById(R.id.btnCommit).performClick();
    }

    /** Lets the main looper run for a while (answers that show nothing to wait on) */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Stores a record straight in the backend (data the app cannot make itself) */
    protected JSONObject seed(String table, String json) {
        JSONObject row = JSONObject.parseObject(json);
        backend.table(table).add(row);
        return row;
    }
}
