/*
 * Adapter for the horizontal template strip. It binds template thumbnails into SimpleDraweeViews
 * and reports each tap to one listener, passing the tapped view and its adapter position. The
 * caller owns both the list and the selection state, so this class only binds rows and forwards
 * clicks.
 */
package com.beldetor.markettool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.markettool.R;
import com.beldetor.markettool.entity.CWMTBeautyDataBeautys;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板商城里一个分类的模板缩略图（横向）
 */
public class CWMTBeautifulPictureThemeMallTemplatesAdapter extends RecyclerView.Adapter<CWMTBeautifulPictureThemeMallTemplatesAdapter.ViewHolder> {

    public interface OnRecyclerViewListener {
        void onItemClick(View v, int position);
    }

    private Context mContext;
    private List<CWMTBeautyDataBeautys> mDatas;
    private OnRecyclerViewListener onRecyclerViewListener;

    public CWMTBeautifulPictureThemeMallTemplatesAdapter(Context context, List<CWMTBeautyDataBeautys> datas) {
        this.mContext = context;
        // A null list is replaced by an empty one, so getItemCount never reads null.
        this.mDatas = datas == null ? new ArrayList<CWMTBeautyDataBeautys>() : datas;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cw_mt_item_beautifulpicture_thememall_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CWMTBeautyDataBeautys beauty = mDatas.get(position);
        // Null entries and null thumbnails skip the image load.
        if (beauty != null && beauty.getTemThumb() != null) {
            holder.sdvTemplate.setImageURI(beauty.getTemThumb());
        }
        // Both the listener and the position are read at click time. A listener set after binding
        // still gets clicks, and the position reflects any moves since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvTemplate;

        ViewHolder(View itemView) {
            super(itemView);
            sdvTemplate = (SimpleDraweeView) itemView.findViewById(R.id.sdvTemplate);
        }
    }
}
