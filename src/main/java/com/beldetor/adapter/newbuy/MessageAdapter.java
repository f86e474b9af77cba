/*
 * Binds PushMessageList items to rows of a caller-given layout that holds title, short message and
 * push time text views. It only displays the list, and the time is shown exactly as the item holds
 * it, with no formatting.
 */
package com.beldetor.adapter.newbuy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.message.PushMessageList;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Pushed messages of one kind: title, short text and push time.
 */
public class MessageAdapter extends AbstractBaseAdapter<PushMessageList> {

    public MessageAdapter(Context context, int viewResourceId, List<PushMessageList> data) {
        super(context, viewResourceId, data);
    }

    @Override
    protected void fillInView(int position, View convertView, PushMessageList row) {
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        // Null fields show as empty text, and every field is written on each bind, so a recycled
        // row is fully overwritten.
        tvTitle.setText(row.getTitle() == null ? "" : row.getTitle());
        tvContent.setText(row.getShortMessage() == null ? "" : row.getShortMessage());
        tvTime.setText(row.getPushTime() == null ? "" : row.getPushTime());
    }
}
