/*
 * Drives a vertical RecyclerView whose first position is a banner header and whose other positions
 * each show one theme: its name with a picture count, plus a nested horizontal RecyclerView of
 * those pictures. Position 0 is the header purely by index and later rows read
 * mDatas.get(position), so the item at data index 0 only fills the header slot and the item count
 * equals the list size. Binding the header sends a banner request through CWMTPosterService; on
 * success the URLs replace bannerImageUrlList and the banner pages are built. A tap on a picture
 * in a nested list is forwarded to OnClickPhotoViewListener with the theme's type id, name and
 * full picture list.
 */
package com.beldetor.markettool.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.common.base.network.BaseObserver;
import com.beldetor.common.base.network.ResponseTransformer;
import com.beldetor.common.base.network.SchedulerProvider;
import com.beldetor.common.base.network.ServiceUtils;
import com.beldetor.common.base.network.entity.APIResponseList;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;
import com.beldetor.markettool.R;
import com.beldetor.markettool.entity.CWMTBeautyBannerData;
import com.beldetor.markettool.entity.CWMTBeautyData;
import com.beldetor.markettool.entity.CWMTBeautyDataBeautys;
import com.beldetor.markettool.service.CWMTPosterService;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CWMTBeautifulPictureThemeMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;
    private static final int REQUEST_TEMPLATES_BROWSE = 2010;

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Backing list, held by reference from the constructor. The row mutators below change it
     * without any notify call, so callers must notify the adapter themselves before the list
     * redraws.
     */
    private List<CWMTBeautyData> mDatas = null;
    //保存当前选中按钮的位置
    private int checkedPosition = -1;
    private View mHeaderView = null;
    private CWMTPosterService service;
    /**
     * Banner image URLs from the last successful banner request; the list is cleared and refilled
     * as a whole on each success.
     */
    private List<String> bannerImageUrlList = new ArrayList<>();
    private OnClickPhotoViewListener onClickPhotoViewListener;
    private List<String> downloadedThemes = new ArrayList<>();
    public interface OnClickPhotoViewListener {
        void onClick(int position, int currentId, String currentName, List<CWMTBeautyDataBeautys> beautyDataBeautysList);
    }

    public void setDownloadedThemes(List<String> downloadedThemes) {
        // Clears and then copies, so later changes to the caller's list do not reach this one. A
        // null argument throws in addAll.
        this.downloadedThemes.clear();
        this.downloadedThemes.addAll(downloadedThemes);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // position 0 is always the header, so the count stays: the header row changes
        notifyItemChanged(0);
    }

    public void addRow(CWMTBeautyData row) {
        mDatas.add(row);
    }

    public CWMTBeautifulPictureThemeMallAdapter(Context context, List<CWMTBeautyData> datats) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datats;
        // Created once per adapter and reused by every header bind.
        service = ServiceUtils.getService(mContext, CWMTPosterService.class);
    }

    public void addRows(Collection<CWMTBeautyData> rows) {
        mDatas.addAll(rows);
    }

    public void setRow(CWMTBeautyData row, int location) {
        mDatas.set(location, row);
    }

    public void addFirstRow(CWMTBeautyData row) {
        // Inserting at index 0 moves the previous first item into position 1, where it becomes a
        // visible theme row, because index 0 only ever fills the header slot.
        mDatas.add(0, row);
    }

    public void insertRow(CWMTBeautyData row, int location) {
        mDatas.add(location, row);
    }

    public void clear() {
        mDatas.clear();
    }

    public void remove(CWMTBeautyData row) {
        mDatas.remove(row);
    }

    public void remove(int location) {
        mDatas.remove(location);
    }

    public void addFirstRows(Collection<CWMTBeautyData> rows) {
        mDatas.addAll(0, rows);
    }

    @Override
    public int getItemViewType(int position) {

        Log.i("DDD", position + "::" + mDatas.size());

        // Index 0 is the header and every other index is a theme row. An empty list gives a count
        // of 0, so not even the header appears.
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<CWMTBeautyData> getData() {
        return mDatas;
    }

    public void setChecked(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_HEADER) {
            // The header layout is inflated here on each header creation; the view passed to
            // setHeaderView is not what this holder displays.
            View mHeaderView = mInflater.inflate(R.layout.cw_mt_header_beautifulpicture_thememall, viewGroup, false);
            HeaderViewHolder vh = new HeaderViewHolder(mHeaderView);
            return vh;
        } else if (viewType == TYPE_NORMAL) {
            View view = mInflater.inflate(R.layout.cw_mt_item_beautifulpicture_thememall, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            holder = viewHolder;
        }
        return holder;
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (position != 0) {
            //normal

            final ViewHolder vh = (ViewHolder) viewHolder;

            vh.position = position;
            final CWMTBeautyData cwmtBeautyData = mDatas.get(position);

            // A theme named Sedans with 5 pictures shows as "Sedans   (5)".
            vh.tvTheme.setText(cwmtBeautyData.getName() +  "   (" + cwmtBeautyData.getBeautys().size() + ")");


            vh.rvTemplates.setHasFixedSize(true);
            // A fresh horizontal layout manager and nested adapter are built on every bind, so a
            // reused row always shows the pictures of the theme bound now.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            vh.rvTemplates.setLayoutManager(linearLayoutManager);

            //创建适配器.
            final CWMTBeautifulPictureThemeMallTemplatesAdapter themeCenterTemplatesAdapter = new CWMTBeautifulPictureThemeMallTemplatesAdapter(mContext, cwmtBeautyData.getBeautys());

            //实例化适配器组件.
            vh.rvTemplates.setAdapter(themeCenterTemplatesAdapter);

            //实现适配器点击事件监听.
            themeCenterTemplatesAdapter.setOnRecyclerViewListener(new CWMTBeautifulPictureThemeMallTemplatesAdapter.OnRecyclerViewListener() {
                @Override
                public void onItemClick(View v, final int i) {
                    // Returns early when the context is null. The photo listener has no such
                    // guard, so it must be set through setOnClickPhotoViewListener before any tap.
                    if (mContext == null) {
                        return;
                    }

                    // Passes the tapped index within the nested list, the theme's type id
                    // converted by Utils.toNumeric, its name, and the whole picture list so the
                    // receiver can page through it.
                    onClickPhotoViewListener.onClick(i, Utils.toNumeric(cwmtBeautyData.getTypeId()), cwmtBeautyData.getName(), cwmtBeautyData.getBeautys());
                }
            });
        }

        // Runs on every header bind. Any rebind of position 0, including the full refresh from
        // setChecked or the change from setHeaderView, sends a new banner request.
        if (position == 0) {
            //headerView
            HeaderViewHolder vh = (HeaderViewHolder) viewHolder;

            getBanners(vh.convenientBanners);
        }
    }

    private void getBanners(final ConvenientBanner convenientBanners) {
        // The response passes through ResponseTransformer.handleResult and the provider's
        // schedulers before it reaches the observer.
        service.getBeautyBanner("normal")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<APIResponseList<CWMTBeautyBannerData>>(mContext) {
                    @Override
                    public void onSuccess(APIResponseList<CWMTBeautyBannerData> response) {
                        // When Utils.listIsValid rejects the data, this returns before clearing,
                        // so the earlier URLs and banner stay as they were.
                        if (!Utils.listIsValid(response.getData()))
                            return;

                        bannerImageUrlList.clear();

                        if (Utils.listIsValid(response.getData())) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                bannerImageUrlList.add(response.getData().get(i).getSrc());
                            }

                            showBanner(convenientBanners);
                        }
                    }
                });
    }

    /**
     * Builds one banner page per URL with the two indicator drawables, or hides the banner when
     * the URL list is not valid. Page clicks do nothing.
     */
    private void showBanner(ConvenientBanner convenientBanners) {
        if (Utils.listIsValid(bannerImageUrlList)) {
            convenientBanners.setVisibility(View.VISIBLE);
            convenientBanners.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bannerImageUrlList)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                    });
        } else {
            convenientBanners.setVisibility(View.GONE);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public int viewHolder = TYPE_HEADER;

        public ConvenientBanner convenientBanners;// 滑动的图片集合

        public HeaderViewHolder(View itemView) {
            super(itemView);

            convenientBanners = (ConvenientBanner) itemView.findViewById(R.id.convenientBanners);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public int viewHolder = TYPE_NORMAL;

        public TextView tvTheme;
        public TextView tvThemeIntro;
        public TextView tvDownloadStatus;
        public ProgressBar progressBarDownload;
        public RecyclerView rvTemplates;

        /**
         * Set to the adapter position on each bind.
         */
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTheme = (TextView) itemView.findViewById(R.id.tvTheme);
            tvThemeIntro = (TextView) itemView.findViewById(R.id.tvThemeIntro);
            tvDownloadStatus = (TextView) itemView.findViewById(R.id.tvDownloadStatus);
            progressBarDownload = (ProgressBar) itemView.findViewById(R.id.progressBarDownload);
            rvTemplates = (RecyclerView) itemView.findViewById(R.id.rvTemplates);
        }
    }

    public void setOnClickPhotoViewListener(OnClickPhotoViewListener onClickPhotoViewListener) {
        this.onClickPhotoViewListener = onClickPhotoViewListener;
    }

    /**
     * Banner page holder for remote images. createView inflates one drawee per holder and UpdateUI
     * loads the URL string into it, so createView must run before UpdateUI.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private SimpleDraweeView imageView;
        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            // The inflater is created on first use and kept for later createView calls on this
            // holder.
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }

            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageView.setImageURI(data);
        }
    }

    /**
     * Works like the network holder but takes a drawable resource id, which is placed as the path
     * of a URI with the res scheme.
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private SimpleDraweeView imageView;
        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }

            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageURI(new Uri.Builder().scheme("res")
                    .path(String.valueOf(data))
                    .build());
        }
    }
}
