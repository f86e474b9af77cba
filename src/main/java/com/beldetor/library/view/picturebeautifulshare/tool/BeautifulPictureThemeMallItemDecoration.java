package com.beldetor.library.view.picturebeautifulshare.tool;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the themes of the theme mall: the given gap under every row but the last.
 */
public class BeautifulPictureThemeMallItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public BeautifulPictureThemeMallItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, 0, position < count - 1 ? space : 0);
    }
}
