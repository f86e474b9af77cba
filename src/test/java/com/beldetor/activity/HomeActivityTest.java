/*
 * Exercises HomeActivity against the Backend server. Each test seeds backend tables, starts the
 * screen, then waits on the tile map read from the grid's HomeAdapter, using the 待办事项 tile as the
 * sign that loading has finished. figures writes one user's numbers for a day, and homeWithRanks
 * writes a ranked set of twelve rows; tapTile and the ranking screens follow what a tile opens.
 * Other tests cover the date range picker, the sections allowed by permissions, and the banner
 * pager.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.sale.CWSaleRankActivity;
import com.beldetor.adapter.home.HomeAdapter;
import com.beldetor.adapter.sale.CWSaleRankAdapter;
import com.beldetor.dto.common.HomeToolDTO;
import com.beldetor.entity.AllSetting;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleTextImageView;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.calendarselector.CalendarSelectorDialog;
import com.beldetor.library.view.calendarselector.SimpleMonthAdapter;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Home tab: figures for the chosen range, the sections the permissions allow, the backlog tiles.
 */
public class HomeActivityTest extends SignedInScreenTest {

    /**
     * Adds one indexFigures row for the signed-in user on the given date. Arrivals are set to
     * twice the deals and stock is fixed at 7, which is why 当前库存台次 reads 7台 below.
     */
    private void figures(String date, int evaluations, int purchases, int deals) {
        JSONObject row = new JSONObject();
        row.put("userID", "zhangsan");
        row.put("date", date);
        row.put("evaluationNum", evaluations);
        row.put("purchaseNum", purchases);
        row.put("arrivalSubNum", deals * 2);
        row.put("dealNum", deals);
        row.put("totalInventory", "7");
        backend.table("indexFigures").add(row);
    }

    /** tile name -> figure shown */
    private static Map<String, String> tiles(HomeActivity home) {
        // A LinkedHashMap keeps the adapter's order, which the permissions test compares as a
        // list. A repeated tag would keep its first place but take the later figure.
        HomeAdapter adapter = (HomeAdapter) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
        Map<String, String> tiles = new LinkedHashMap<String, String>();
        for (HomeToolDTO tool : adapter.getData())
            tiles.put(tool.getTag(), tool.getNumber());
        return tiles;
    }

    /** Taps a tile as the grid shows it */
    public static void tapTile(HomeActivity home, String tile) {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerView);
        HomeAdapter adapter = (HomeAdapter) grid.getAdapter();
        // Adapter positions count the header views first, so the search starts at the header count
        // and subtracts it to index getData. A tile that is not there runs past the list and
        // throws.
        int shown = adapter.getHeaderLayoutCount();
        while (!tile.equals(adapter.getData().get(shown - adapter.getHeaderLayoutCount()).getTag()))
            shown++;
        // A RecyclerView only has view holders for laid-out rows, so the grid is scrolled to the
        // item and given an exact 480×800 measure and layout before the holder is looked up.
        // Without this, findViewHolderForAdapterPosition can return null.
        grid.scrollToPosition(shown);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(shown).itemView.performClick();
    }

    private HomeActivity homeWithRanks() throws Exception {
        // Eleven other users give known rankings: their purchases run from 2 to 22 and their deals
        // from 22 down to 2. With 5 purchases, nine users (6 to 22) rank above the signed-in user,
        // so it is 第10名. With 3 deals, the ten users with 4 to 22 rank above it, so it is 第11名.
        backend.table("indexFigures").clear();
        for (int i = 1; i <= 11; i++) {
            JSONObject row = new JSONObject();
            row.put("userID", "u" + i);
            row.put("date", Utils.currentDate());
            row.put("purchaseNum", i * 2);
            row.put("dealNum", (12 - i) * 2);
            backend.table("indexFigures").add(row);
        }
        figures(Utils.currentDate(), 8, 5, 3);
        final HomeActivity home = start(HomeActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tiles(home).containsKey("待办事项");
            }
        });
        return home;
    }

    @Test
    public void theAppraiserRankingPagesWithTheUsersOwnRankOnTop() throws Exception {
        HomeActivity home = homeWithRanks();
        assertEquals("第10名", tiles(home).get("评估师排名"));
        tapTile(home, "评估师排名");
        // getNextStartedActivity consumes the queued intent, so the ranking screen is started by
        // hand with it. The rank and LAST_TIME extras carry the tile's figure and today's date.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("10", intent.getStringExtra("rank"));
        assertEquals(Utils.currentDate(), intent.getStringExtra("LAST_TIME"));
        final CWAppraiseRankActivity ranking = start(CWAppraiseRankActivity.class, intent);
        final ListView list = (ListView) ranking.findViewById(R.id.lvRecordsList);
        // Waits for the first page to reach 11 entries; the footer refresh below must grow it to
        // 13.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 11;
            }
        });
        assertEquals("10", ((TextView) ranking.findViewById(R.id.tvSort)).getText().toString());
        // Polls for the user's own purchase count, 5, taken from figures.
        awaitText(ranking, "收购数：5");
        // pulled up: the next page
        ranking.onFooterRefresh((PullToRefreshView) ranking.findViewById(R.id.refreshView));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 13;
            }
        });
    }

    @Test
    public void theSalesRankingListsTheSalesPeople() throws Exception {
        HomeActivity home = homeWithRanks();
        assertEquals("第11名", tiles(home).get("排行榜"));
        tapTile(home, "排行榜");
        final CWSaleRankActivity ranking = next(home, CWSaleRankActivity.class);
        final RecyclerView list = (RecyclerView) ranking.findViewById(R.id.recycler_view_test_rv);
        // The first load is awaited at 10 of the 12 seeded rows, and onLoadMore(false) at all 12.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((CWSaleRankAdapter) list.getAdapter()).size() == 10;
            }
        });
        // 11 matches the 第11名 worked out from the deal counts in homeWithRanks.
        assertEquals("11", ((TextView) ranking.findViewById(R.id.tvSort)).getText().toString());
        ranking.onLoadMore(false);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((CWSaleRankAdapter) list.getAdapter()).size() == 12;
            }
        });
    }

    @Test
    public void theSalesRankingShowsTheUsersAvatar() throws Exception {
        // Builds an 8×8 PNG with the JVM's ImageIO and uploads it with a PUT to the local Backend
        // on port 8080, so the avatar path set on the user resolves to a real image.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:8080/images/mobile/avatars/1-rank.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(png.toByteArray());
        assertEquals(200, put.getResponseCode());
        // The portrait holds the path relative to the images root used in the PUT URL.
        backend.find("users", "userId", "zhangsan").put("portrait", "avatars/1-rank.png");
        backend.table("indexFigures").clear();
        figures(Utils.currentDate(), 8, 5, 3);
        // The ranking screen is opened directly with a one-day range of today, so only the single
        // figures row is ranked.
        final CWSaleRankActivity ranking = start(CWSaleRankActivity.class, new Intent()
                .putExtra("FIRST_TIME", Utils.currentDate()).putExtra("LAST_TIME", Utils.currentDate()));
        final RecyclerView list = (RecyclerView) ranking.findViewById(R.id.recycler_view_test_rv);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (View each : allViews(list))
                    if (each instanceof CircleTextImageView && ((CircleTextImageView) each).getDrawable() != null)
                        return true;
                return false;
            }
        });
    }

    /**
     * Wraps two millisecond instants as the first and last CalendarDay of a selection, the form
     * that CalendarSelectorDialog.onDateRangeSelected takes.
     */
    private static SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days(long first, long last) {
        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days = new SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>();
        days.setFirst(new SimpleMonthAdapter.CalendarDay(first));
        days.setLast(new SimpleMonthAdapter.CalendarDay(last));
        return days;
    }

    @Test
    public void showsTheFiguresOfTheChosenRange() throws Exception {
        // Turns on the ReportKPISalesAgeAvg setting and loads the settings through
        // AllSettingDataUtil. The test waits for the callback so that HomeActivity finds them when
        // it builds its tiles; the 平均销售库龄 tile checked below is expected with this setting on.
        JSONObject setting = new JSONObject();
        setting.put("configKey", "ReportKPISalesAgeAvg");
        setting.put("configValue", "1");
        backend.table("settings").add(setting);
        final boolean[] loaded = new boolean[1];
        new AllSettingDataUtil().getAllSettings(ctx, false, new CommonInfoHelper.CommonCallback<List<AllSetting>>() {
            @Override
            public void report(ResponseInfo<List<AllSetting>> callBack) {
                loaded[0] = true;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded[0];
            }
        });
        backend.table("indexFigures").clear();
        // Today's row gives the default figures, and the older row falls inside the calendar range
        // picked below.
        figures(Utils.currentDate(), 5, 2, 1);
        figures("2019-03-08", 9, 3, 3);

        final HomeActivity home = start(HomeActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tiles(home).containsKey("待办事项");
            }
        });
        Map<String, String> tiles = tiles(home);
        assertEquals("5台", tiles.get("评估数"));
        assertEquals("2台", tiles.get("收购数"));
        // 40% matches 2 purchases over 5 evaluations.
        assertEquals("40%", tiles.get("评估转化率"));
        assertEquals("1台", tiles.get("销售台次"));
        assertEquals("7台", tiles.get("当前库存台次"));
        assertTrue(tiles.containsKey("平均销售库龄"));
        assertTrue(tiles.containsKey("总毛利"));

        assertTrue(findText(home.findViewById(R.id.tvToday), "今天").isShown());
        assertTrue(findText(home.findViewById(R.id.tvWeek), "本周").isShown());
        assertTrue(findText(home.findViewById(R.id.tvMonth), "本月").isShown());
        // a range picked in the calendar
        TextView range = (TextView) home.findViewById(R.id.tvFristDay);
        // Tapping the range text opens the calendar dialog. The test then feeds the selection
        // straight into its callback instead of tapping days.
        range.performClick();
        CalendarSelectorDialog dialog = (CalendarSelectorDialog) ShadowDialog.getLatestDialog();
        Calendar first = Calendar.getInstance();
        // Calendar.set changes only the date fields, so both ends keep the current time of day.
        first.set(2019, Calendar.MARCH, 1);
        Calendar last = Calendar.getInstance();
        last.set(2019, Calendar.MARCH, 31);
        dialog.onDateRangeSelected(days(first.getTimeInMillis(), last.getTimeInMillis()));
        // The older row's 9 evaluations show that the new range has been fetched; its 3 purchases
        // are checked after.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "9台".equals(tiles(home).get("评估数"));
            }
        });
        assertEquals("2019-03-01至2019-03-31", range.getText().toString());
        assertEquals("3台", tiles(home).get("收购数"));

        // an end date in the future is refused: back to today
        dialog.onDateRangeSelected(days(System.currentTimeMillis(), System.currentTimeMillis() + 86400000L * 2));
        // The end date is two days ahead (86400000 ms a day), so the app shows the toast and falls
        // back to today's range. The figures then return to 5台.
        awaitToast("选择日期不能大于当前日期");
        assertEquals(Utils.currentDate() + "至" + Utils.currentDate(), range.getText().toString());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5台".equals(tiles(home).get("评估数"));
            }
        });
    }

    @Test
    public void showsOnlyTheSectionsThePermissionsAllow() throws Exception {
        // The user is made a non-super manager with a single button right, so the sections shown
        // depend on that right alone. The edited user is read again through refetchPermissions
        // before the screen starts.
        JSONObject user = backend.find("users", "userId", "zhangsan");
        user.put("superManager", 0);
        user.put("buttonList", new JSONArray(Arrays.<Object>asList("10001_btn114")));
        refetchPermissions();
        final HomeActivity home = start(HomeActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tiles(home).containsKey("待办事项");
            }
        });
        // Only the first six tiles are compared, in the adapter order that tiles keeps.
        assertEquals(Arrays.asList("销售", "到店客户数", "销售台次", "排行榜", "销售转化率", "待办事项"),
                new ArrayList<String>(tiles(home).keySet()).subList(0, 6));
    }

    @Test
    public void theBannerShowsTheStoredPagesOrTheBundledOnes() throws Exception {
        // One stored banner of type app for group 1. The pager is then awaited at 2 pages, and at
        // 3 once the table is empty and the bundled set is used.
        JSONObject banner = new JSONObject();
        banner.put("groupID", 1);
        banner.put("carouselFigureType", "app");
        banner.put("imageUrl", "http://127.0.0.1:8080/banner/2.png");
        banner.put("hrefUrl", "http://m.dealer-app.example/activity/2");
        backend.table("banners").add(banner);
        HomeActivity home = start(HomeActivity.class, new Intent());
        final ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanners)).getChildAt(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getAdapter() != null && pages.getAdapter().getCount() == 2;
            }
        });
        // Moves to page 1 without animation and idles the looper so the pager lays out. The child
        // whose left edge equals the scroll offset is the one on screen, and only that child is
        // tapped.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX())
                pages.getChildAt(i).performClick();
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonX5WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.dealer-app.example/activity/2", opened.getStringExtra("url"));

        backend.table("banners").clear();
        home = start(HomeActivity.class, new Intent());
        final ViewPager bundled = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanners)).getChildAt(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bundled.getAdapter() != null && bundled.getAdapter().getCount() == 3;
            }
        });
    }
}
