/*
 * Swipe-menu list adapter that shows one OrderPaymentList per row with its price name, amount and
 * date. Rows reuse a ViewHolder stored as the view's tag, and every position reports itself as
 * swipeable. notifyDataSetChanged also rebuilds the public priceTypeIds list so that index i holds
 * the price type id of row i.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.library.view.swipemenulistview.BaseSwipListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter  extends BaseSwipListAdapter {

    private Context mContext;
    private List<OrderPaymentList> mOrderPayList;
    public ArrayList<Integer> priceTypeIds = new ArrayList<>();

    public PaymentAdapter(Context context, List<OrderPaymentList> orderPayList) {
        mContext = context;
        mOrderPayList = orderPayList;
    }


    @Override
    public int getCount() {
        return mOrderPayList.size();
    }

    @Override
    public OrderPaymentList getItem(int position) {
        return mOrderPayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // On a fresh inflate the ViewHolder constructor attaches itself as the tag, so the getTag
        // read below works for both new and recycled views.
        if (convertView == null){
            convertView = View.inflate(mContext,R.layout.item_payment,null);
            mViewHolder =  new ViewHolder(convertView);
        }

        mViewHolder = (ViewHolder) convertView.getTag();

        OrderPaymentList order = getItem(position);
        mViewHolder.tvName.setText(order.getPriceName());
        mViewHolder.tvAmount.setText(order.getPriceValue());
        mViewHolder.tvDate.setText(order.getPriceDate());

        return convertView;
    }

    class ViewHolder{
        TextView tvName;
        TextView tvAmount;
        TextView tvDate;

        public ViewHolder(View view){
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            tvDate = (TextView) view.findViewById(R.id.tvDate);

            // Storing the holder on the view lets getView skip the findViewById lookups when a row
            // is recycled.
            view.setTag(this);
        }
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // List positions are never negative, so in practice every row can be swiped.
        if(position>=0){
            return true;
        }
        return false;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        priceTypeIds.clear();
        for (int i = 0, len = mOrderPayList.size(); i < len; i++) {
            priceTypeIds.add(mOrderPayList.get(i).getPriceTypeId());
        }
    }
}
