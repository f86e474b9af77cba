/*
 * The template-mall screen. It loads the groups of template images from CWMTPosterService into a
 * vertical list, with an empty placeholder row first. Tapping a thumbnail stores that group's list
 * and opens the photo browser with the thumbnail URLs joined by "|". When the browser returns OK,
 * the screen finishes with the chosen typeId, selectedIndex and the matching beautyId looked up in
 * the stored list. Pull-to-refresh and the DynamicBox retry both reload the data. The isRefreshing
 * flag and a delayed handler message control when the refresh spinner stops.
 */
package com.beldetor.markettool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.common.base.network.BaseObserver;
import com.beldetor.common.base.network.ResponseTransformer;
import com.beldetor.common.base.network.SchedulerProvider;
import com.beldetor.common.base.network.ServiceUtils;
import com.beldetor.common.base.network.entity.APIResponseList;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.picturebeautifulshare.tool.BeautifulPictureThemeMallItemDecoration;
import com.beldetor.markettool.adapter.CWMTBeautifulPictureThemeMallAdapter;
import com.beldetor.markettool.base.CWMTCommonActivity;
import com.beldetor.markettool.entity.CWMTBeautyData;
import com.beldetor.markettool.entity.CWMTBeautyDataBeautys;
import com.beldetor.markettool.help.CWMTActivityHeaderHelper;
import com.beldetor.markettool.service.CWMTPosterService;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:精美图片 模板商店 界面
 */
public class CWMTBeautifulPictureThemeMallActivity extends CWMTCommonActivity implements SwipeRefreshLayout.OnRefreshListener{

    //模板浏览
    private static final int REQUEST_TEMPLATES_BROWSE = 2010;
    //已下载浏览
    private static final int REQUEST_DOWNLOADED_BROWSE = 2011;

    private SwipeRefreshLayout swipeRefresh = null;
    private RecyclerView recyclerView = null;

    private static final int LOAD_TYPE_INIT = 2015;//加载状态初始化的
    private static final int LOAD_TYPE_REFRESH = 2016;//加载状态刷新的
    /**
     * Set true when a pull-to-refresh starts a load. It is cleared by the delayed
     * LOAD_TYPE_REFRESH message, by the empty-response branch, or by onFailure.
     */
    private boolean isRefreshing = false;

    private CWMTBeautifulPictureThemeMallAdapter themeMallAdapter = null;

    private DynamicBox box;
    private LinearLayout layoutMain;

    private CWMTPosterService posterService;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cw_mt_activity_beautifulpicture_thememall);

        posterService = ServiceUtils.getService(this, CWMTPosterService.class);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);

        CWMTActivityHeaderHelper header = new CWMTActivityHeaderHelper(this);
        header.initHeader("模板商城", true);

        swipeRefresh.setColorSchemeResources(R.color.medium_turquoise);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new BeautifulPictureThemeMallItemDecoration(getResources().getDimensionPixelSize(R.dimen.beautifulpicture_thememall_itemdecoration)));
        themeMallAdapter = new CWMTBeautifulPictureThemeMallAdapter(this, new ArrayList<CWMTBeautyData>());
        recyclerView.setAdapter(themeMallAdapter);

        themeMallAdapter.setOnClickPhotoViewListener(new CWMTBeautifulPictureThemeMallAdapter.OnClickPhotoViewListener() {
            @Override
            public void onClick(int selectedIndex, int typeId, String tag, List<CWMTBeautyDataBeautys> beautys) {
                // Each non-empty thumbnail is followed by "|". For example, thumbnails a and b
                // give "a|b|", with a trailing separator. An invalid list gives "", but the
                // browser still opens.
                String imgUrls = "";
                if(Utils.listIsValid(beautys)){
                    // Stored only when the list is valid, so an invalid tap leaves the previous
                    // group's list in place. onActivityResult uses it to turn the returned index
                    // into a beautyId.
                    listBeauty = beautys;
                    for(int i = 0; i < beautys.size(); i ++){
                        CWMTBeautyDataBeautys beauty = beautys.get(i);
                        if(beauty != null && Utils.stringIsValid(beauty.getTemThumb())){
                            imgUrls += beauty.getTemThumb() + "|";
                        }
                    }
                }

                Intent intent = new Intent(CWMTBeautifulPictureThemeMallActivity.this, CWMTBeautifulPicturePhotoBrowserActivity.class);
                intent.putExtra("typeId", typeId);
                intent.putExtra("tag", "查看");
                intent.putExtra("selectedIndex", selectedIndex);
                intent.putExtra("imgUrls", imgUrls);
                startActivityForResult(intent, REQUEST_TEMPLATES_BROWSE);
            }
        });

        // The callbacks call box.show, but box is only assigned by the next statement. They must
        // therefore run after onCreate returns, not during this call.
        loadMallThemeList(LOAD_TYPE_INIT);

        // A retry tap reloads as a refresh, so the delayed message also stops the spinner and
        // clears the flag.
        box = new DynamicBox(this,  layoutMain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMallThemeList(LOAD_TYPE_REFRESH);
            }
        });

    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Backing out also reports RESULT_OK, but with no extras, so the caller gets no typeId or
        // selection.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Created during field setup on the UI thread, so messages are handled there. The message's
     * what field is the load type: INIT only redraws, while REFRESH also ends the spinner and
     * clears isRefreshing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOAD_TYPE_INIT:
                    themeMallAdapter.notifyDataSetChanged();
                    break;
                case LOAD_TYPE_REFRESH:
                    themeMallAdapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    isRefreshing = false;
                    break;
            }

        }
    };

    private void loadMallThemeList(final int loadType) {
        posterService.getBeautyType("normal")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<APIResponseList<CWMTBeautyData>>(this) {
                    @Override
                    public void onSuccess(APIResponseList<CWMTBeautyData> response) {
                        if(response != null && response.getData() != null){
                            // The list is rebuilt from scratch: it is cleared, the blank
                            // placeholder row is added, then each group with a valid beautys list
                            // is added. For example, 3 groups where one has no images give 3 rows:
                            // the placeholder plus 2 groups.
                            themeMallAdapter.getData().clear();

                            CWMTBeautyData first = new CWMTBeautyData();
                            themeMallAdapter.addRow(first);
                            for(int i = 0; i < response.getData().size(); i ++){
                                if(Utils.listIsValid(response.getData().get(i).getBeautys())){
                                    themeMallAdapter.addRow(response.getData().get(i));
                                }
                            }

                            themeMallAdapter.notifyDataSetChanged();

                            // 1: show content
                            box.show(1, false, false);

                            // A second redraw is deferred by 200 ms. The adapter has already
                            // been notified of the new data above.
                            handler.sendEmptyMessageDelayed(loadType, 200);
                        }else{
                            // -1: show empty view
                            box.show(-1, false, false);
                            // No delayed message is sent on this path, so the spinner and the flag
                            // are reset here directly.
                            swipeRefresh.setRefreshing(false);
                            isRefreshing = false;
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        Utils.toast(CWMTBeautifulPictureThemeMallActivity.this, message);
                        // The failure path passes true as the third argument, unlike the
                        // empty-response path.
                        box.show(-1, false, true);
                        swipeRefresh.setRefreshing(false);
                        isRefreshing = false;
                    }
                });
    }

    @Override
    public void onRefresh() {
        // While a load started from this screen is running, a new pull only hides the spinner
        // again and starts no second request.
        if (isRefreshing) {
            swipeRefresh.setRefreshing(false);
        } else {

            loadMallThemeList(LOAD_TYPE_REFRESH);
            isRefreshing = true;
        }
    }

    List<CWMTBeautyDataBeautys> listBeauty;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the template browser is handled. Any other result leaves this
        // screen open.
        if(requestCode == REQUEST_TEMPLATES_BROWSE && resultCode == RESULT_OK){
            int typeId = 0;
            int selectedIndex = 0;
            // Stays -1 when there is no data, the stored list is invalid, the index is not below
            // the list size, or that item's beautyId is null. For example, with 4 stored items and
            // selectedIndex 5 it stays -1.
            int selectedBeautyId = -1;
            if (data != null) {
                typeId = data.getIntExtra("typeId" , 0);
                selectedIndex = data.getIntExtra("selectedIndex", 0);

                if(Utils.listIsValid(listBeauty)){
                    if(listBeauty.size() > selectedIndex){
                        if(listBeauty.get(selectedIndex).getBeautyId() != null){
                            selectedBeautyId = listBeauty.get(selectedIndex).getBeautyId();
                        }
                    }
                }
            }

            Intent intent = new Intent();
            intent.putExtra("typeId", typeId);
            intent.putExtra("selectedIndex", selectedIndex);
            intent.putExtra("selectedBeautyId", selectedBeautyId);

            // The screen closes and hands the selection back to whoever started it.
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
