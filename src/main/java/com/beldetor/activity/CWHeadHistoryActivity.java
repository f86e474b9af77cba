/*
 * Lists the user's past profile pictures in a grid and lets them either make one the current
 * portrait or, in edit mode, select several and delete them. loadData fetches the list, fills the
 * adapter and brings the stored account's portrait into line with it. The title's right-hand
 * button toggles isEditing. An item click either confirms and sets that picture as current, which
 * closes the activity, or toggles the item in the adapter's selection map. Delete sends the
 * selected avatar IDs and then reloads the list. All three requests share the same progress
 * dialog.
 */
package com.beldetor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.setting.HeadPicAdapter;
import com.beldetor.dto.setting.CurrentHeadRequest;
import com.beldetor.dto.setting.DeleteHeadRequest;
import com.beldetor.dto.setting.HeadListRequest;
import com.beldetor.entity.setting.HeadPicData;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.ChangePwdService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWHeadHistoryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * tvImageCount works as the delete button and also shows how many items are selected.
     */
    private TextView tvTitltRight, tvImageCount;

    private List<HeadPicData> list = new ArrayList<HeadPicData>();
    
    private LinearLayout llMain;

    private HeadPicAdapter adapter;
    private GridView gridHeadPicList;

    private ChangePwdService service;

    // 判断是否进入到编辑状态
    private boolean isEditing = false;

    private Account account;

    /**
     * Lets the layout listener size the items only once. The listener stays registered and returns
     * early on every later layout pass.
     */
    private boolean hasGetParams = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_head_history);
        // progressDialog is an inherited field, not declared here. It must exist before loadData,
        // which shows it.
        progressDialog = Utils.createNotCanceledDialog(CWHeadHistoryActivity.this, "加载中...");
        account = LoginService.getCurrentUser(this);
        initLayout();
        loadData();
    }

    private void initLayout() {
        account = LoginService.getCurrentUser(this);
        tvImageCount = (TextView)findViewById(R.id.tvImageCount);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        gridHeadPicList = (GridView) findViewById(R.id.gridHeadPicList);
        service = ServiceUtils.getService(this, ChangePwdService.class);
        adapter = new HeadPicAdapter(this, R.layout.item_head_pic, list);
        gridHeadPicList.setAdapter(adapter);
        // Must come after the adapter is created, because the layout callback writes the item
        // height into it.
        autoToolsViewParams();
        gridHeadPicList.setOnItemClickListener(this);

        new ActivityHeaderHelper(this).initHeader("历史头像", true, "编辑", this);

        tvTitltRight = (TextView) findViewById(R.id.tvTitleRight);
        tvTitltRight.setOnClickListener(this);
        tvImageCount.setOnClickListener(this);
    }

    protected void loadData() {
        progressDialog.setMessage("加载中...");
        HeadListRequest request = new HeadListRequest();
        request.setUserID(account.getUserId());
        progressDialog.show();
        service.getHeadPicList(request, new BussinessCallBack<List<HeadPicData>>() {

            @Override
            public void onSuccess(ResponseInfo<List<HeadPicData>> responseInfo) {
                // When the result is null the user gets an alert, yet the portrait sync below
                // still runs against whatever rows the adapter already holds.
                if (responseInfo.result != null) {
                    adapter.clear();
                    adapter.addRows(responseInfo.result);
                    adapter.notifyDataSetChanged();
                }else{
                	Utils.alert(CWHeadHistoryActivity.this, "亲，你没有历史头像哦~");
                }
                // Keeps the stored portrait in line with the history. An empty list clears it.
                // Otherwise the last entry marked current wins, and if none is marked the old
                // value stays. The account is saved only when the list request succeeded.
                if (adapter.getCount()==0) {
                    account.setPortrait("");
                }else if(adapter.getCount()>0){
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).getIsCurrent() == 1) {
                            account.setPortrait(adapter.getItem(i).getAvatarUrl());
                        }
                    }
                }
                LoginService.saveCurrUser(CWHeadHistoryActivity.this, account);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error the grid and the stored account are left unchanged.
                Utils.toast(CWHeadHistoryActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

        });
    }

    /**
     * 设置GRIDVIEW item的大小
     */
    private void autoToolsViewParams() {
        ViewTreeObserver vto = gridHeadPicList.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (hasGetParams)
                    return;

                hasGetParams = true;

                float screenDensity = getResources().getDisplayMetrics().density;

                // 获取GridView的宽度
                int gridViewWidth = gridHeadPicList.getWidth();
                // 10 dp is converted to pixels and subtracted, and the rest is split three ways.
                // With density 2 and a width of 700, (700 − 20) / 3 = 226.67, which rounds to 227
                // and becomes the item height.
                int itemWhidth = Math.round((gridViewWidth - screenDensity * 10) / 3);
                adapter.setItemHeight(itemWhidth);
                adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvImageCount) {
            deleteHistoryHeadPic();
        } else if (v.getId() == R.id.tvTitleRight) {
            // Entering edit mode clears any earlier selection and resets the label to zero.
            // Leaving it only hides the button, so the old selections stay in the map until edit
            // mode is entered again.
            if (!isEditing) {
                isEditing = true;
                tvTitltRight.setText("取消编辑");
                tvImageCount.setVisibility(View.VISIBLE);
                adapter.list.clear();
                tvImageCount.setText("删除(0)");
                adapter.setIsCheckedForEditing(true);
                adapter.notifyDataSetChanged();
            } else {
                isEditing = false;
                tvTitltRight.setText("编辑");
                tvImageCount.setVisibility(View.GONE);
                adapter.setIsCheckedForEditing(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Outside edit mode a click asks for confirmation and then makes that picture the current
        // one.
        if (!isEditing) {
            Utils.fullAlert(this, "是否设置为当前头像？", new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    CurrentHeadRequest currentHeadRequest = new CurrentHeadRequest();
                    currentHeadRequest.setUserID(account.getUserId());
                    // The avatar ID is read from the adapter when the user confirms, using the
                    // position captured at click time.
                    currentHeadRequest.setUserAvatarID(adapter.getItem(position).getUserAvatarID());
                    progressDialog.show();
                    service.getHeadPic(currentHeadRequest, new BussinessCallBack<Integer>() {

                        @Override
                        public void onBussinessException(int errorCode, String errorMessage) {
                            Utils.toast(CWHeadHistoryActivity.this, errorMessage);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Integer> responseInfo) {
                            // Success requires a non-null, positive result. The stored portrait is
                            // then updated, and the activity closes. Otherwise the user gets a
                            // toast and stays here.
                            if (responseInfo.result != null && responseInfo.result > 0) {
                                Utils.toast(CWHeadHistoryActivity.this, "图片修改成功");
                                account.setPortrait(adapter.getItem(position).getAvatarUrl());
                                LoginService.saveCurrUser(CWHeadHistoryActivity.this, account);
                                finish();
                            } else {
                                Utils.toast(CWHeadHistoryActivity.this, "图片修改失败");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            progressDialog.dismiss();
                        }
                    });

                }

                @Override
                public void cancelAlert() {
                }
            });

        } else {
            // The selection map is keyed by grid position and holds the avatar ID as its value, so
            // each click toggles that item. Selecting positions 2 and 5 shows "删除(2)", and
            // clicking 2 again shows "删除(1)".
            if(adapter.list.indexOfKey(position) >= 0){
                adapter.list.delete(position);
                tvImageCount.setText("删除(" + adapter.list.size() + ")");
            }else{
                adapter.list.append(position, adapter.getItem(position).getUserAvatarID());
                tvImageCount.setText("删除(" + adapter.list.size() + ")");
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteHistoryHeadPic() {
        Utils.fullAlert(this, "亲，你确定删除选中的历史头像吗？", new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                // An empty selection only shows an alert and sends no request.
                if (adapter.list == null || adapter.list.size() == 0) {
                	Utils.alert(CWHeadHistoryActivity.this, "亲，你没有选中哦~");
                }else{
	                List<Integer> deleteList = new ArrayList<Integer>();
	                int size = adapter.list.size();
	                // The IDs are collected in the map's key order, which is ascending grid
	                // position.
	                for (int i = 0; i < size; i++) {
	                    deleteList.add(adapter.list.valueAt(i));
	                }
	
	                DeleteHeadRequest deleteHeadRequest = new DeleteHeadRequest();
	                deleteHeadRequest.setUserID(account.getUserId());
	                deleteHeadRequest.setUserAvatarList(deleteList);
	                progressDialog.show();
	                service.deleteUserHead(deleteHeadRequest, new BussinessCallBack<Integer>() {
	                    @Override
	                    public void onBussinessException(int errorCode, String errorMessage) {
	                        Utils.toast(CWHeadHistoryActivity.this, errorMessage);
	                    }
	
	                    @Override
	                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
	                        // The grid and the selection are cleared and reloaded even when the
	                        // result is not positive. Only the success toast depends on it, and
	                        // edit mode stays on.
	                        if (responseInfo.result != null && responseInfo.result > 0) {
	                            Utils.toast(CWHeadHistoryActivity.this, "删除成功！");
	                        }
	                        adapter.clear();
	                        adapter.list.clear();
	                        tvImageCount.setText("删除(0)");
	                        loadData();
	                    }
	
	                    @Override
	                    public void onFinish() {
	                        super.onFinish();
	                        progressDialog.dismiss();
	                    }
	                });
                }
            }
            // Cancelling leaves the selection untouched.
            @Override
            public void cancelAlert() {
            }
        });

    }

}
