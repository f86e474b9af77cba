package com.beldetor.message;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleImageView;
import com.beldetor.library.view.textdrawable.TextDrawable;
import com.beldetor.library.view.textdrawable.utils.ColorGenerator;
import com.beldetor.message.model.Conversation;
import com.beldetor.message.utils.DateUtil;
import com.beldetor.message.utils.ResourceHelper;

import java.util.List;

/**
 * Renders Conversation rows. The list is held by reference and getItems returns that same list, so
 * changes to it appear after notifyDataSetChanged.
 */
public class MessageListAdapter extends BaseAdapter {
    private Context mContext;
    // data
    private List<Conversation> mData;

    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mDrawableBuilder;

    // resource
    private int padding;
    private ColorStateList[] colorStateLists;

    private String isAtSession;

    private AsyncImageLoader imageLoader;

    public MessageListAdapter(Context ctx, List<Conversation> data) {
        mContext = ctx;
        mData = data;
        padding = ctx.getResources().getDimensionPixelSize(R.dimen.OneDPPadding);

        colorStateLists = new ColorStateList[] { ResourceHelper.getColorStateList(ctx, R.color.normal_text_color),
                ResourceHelper.getColorStateList(ctx, R.color.ccp_list_textcolor_three) };

        imageLoader = AsyncImageLoaderFactory.getImageLoader(mContext);

        int size = DisplayUtil.sp2px(mContext, 14);
        mDrawableBuilder = TextDrawable.builder().beginConfig().withBorder(4).fontSize(size).endConfig().round();
    }

    protected final CharSequence getConversationTime(Conversation conversation) {
        // Times of zero or below show as blank instead of a formatted date.
        if (conversation.getDateTime() <= 0) {
            return "";
        }

        return DateUtil.getDateString(conversation.getDateTime(), 3).trim();
    }

    /**
     * Notice conversations never get a count prefix. Other conversations get one only when the
     * unread count is above one; for example, 5 unread gives "[5条]" followed by the content.
     */
    protected final CharSequence getConversationSnippet(Conversation conversation) {

        if (conversation == null) {
            return "";
        }

        String nickName = "";

        if(!conversation.isNotice()){
            int unreadCount = conversation.getUnreadCount();
            if (unreadCount > 1) {
                nickName = "[" + unreadCount + "条]" + nickName;
            }
        }

        CharSequence sequence = nickName + conversation.getContent();

        // The session id must be non-null here. While isAtSession is null, no row gets the
        // conversation_at format.
        if (conversation.getSessionId().equals(isAtSession)) {
            return Html.fromHtml(mContext.getString(R.string.conversation_at, sequence));
        }

        return sequence;
    }

    public static Drawable getChattingSnippentCompoundDrawables(Context context, Conversation conversation) {
        return null;
    }

    public List<Conversation> getItems() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a row of a null list.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Conversation getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so ids cannot tell rows apart and stable ids must not be enabled.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        View view;

        // Only views carrying a ViewHolder tag are reused. Anything else is inflated fresh.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();

        } else {

            view = View.inflate(mContext, R.layout.conversation_item, null);

            mViewHolder = new ViewHolder();
            mViewHolder.civPhoto = (CircleImageView) view.findViewById(R.id.civPhoto);
            mViewHolder.ivText=(ImageView)view.findViewById(R.id.ivText);
            mViewHolder.tvMonLayer=(TextView)view.findViewById(R.id.tvMonLayer);
            mViewHolder.prospect_iv = (ImageView) view.findViewById(R.id.avatar_prospect_iv);
            mViewHolder.nickname_tv = (TextView) view.findViewById(R.id.nickname_tv);
            mViewHolder.tipcnt_tv = (TextView) view.findViewById(R.id.tipcnt_tv);
            mViewHolder.update_time_tv = (TextView) view.findViewById(R.id.update_time_tv);
            mViewHolder.last_msg_tv = (TextView) view.findViewById(R.id.last_msg_tv);

            mViewHolder.image_input_text = (ImageView) view.findViewById(R.id.image_input_text);

            mViewHolder.image_mute = (ImageView) view.findViewById(R.id.image_mute);

            view.setTag(mViewHolder);
        }

        Conversation conversation = getItem(position);
        if (conversation != null) {
            if (TextUtils.isEmpty(conversation.getUsername())) {
                mViewHolder.nickname_tv.setText(conversation.getSessionId());
            } else {
                mViewHolder.nickname_tv.setText(conversation.getUsername());
            }
            handleDisplayNameTextColor(mViewHolder.nickname_tv, conversation.getSessionId());

            mViewHolder.last_msg_tv.setText(getConversationSnippet(conversation));
            mViewHolder.last_msg_tv.setCompoundDrawables(getChattingSnippentCompoundDrawables(mContext, conversation),
                    null, null, null);

            setConversationUnread(mViewHolder, conversation);

            mViewHolder.image_input_text.setVisibility(View.GONE);

                mViewHolder.update_time_tv.setText(getConversationTime(conversation));
                mViewHolder.civPhoto.setVisibility(View.VISIBLE);
                mViewHolder.ivText.setVisibility(View.GONE);
                mViewHolder.tvMonLayer.setVisibility(View.GONE);
                mViewHolder. civPhoto.setBackgroundDrawable(null);
                // Types are push class plus 10000, matching MessageCenterActivity: 10001
                // statistics, 10002 purchasing, 10003 sales, 10004 system, 10005 auction. Type
                // 1000 also gets the system icon.
                if(conversation.getMsgType() == 1000){
                    mViewHolder.civPhoto.setImageResource(R.drawable.sysmsg_xitong);
                }
                else if(conversation.getMsgType() == 10001){
                    mViewHolder.civPhoto.setImageResource(R.drawable.sysmsg_tongji);
                }
                else if(conversation.getMsgType() == 10002){
                    mViewHolder.civPhoto.setImageResource(R.drawable.sysmsg_caigou);
                }
                else if(conversation.getMsgType() == 10003){
                    mViewHolder.civPhoto.setImageResource(R.drawable.sysmsg_xiaoshou);
                }
                else if(conversation.getMsgType() == 10004){
                    mViewHolder.civPhoto.setImageResource(R.drawable.sysmsg_xitong);
                }
                else if(conversation.getMsgType() == 10005){
                    mViewHolder.civPhoto.setImageResource(R.drawable.sysmsg_paimai);
                }

                mViewHolder.image_mute.setVisibility(View.GONE);
        }
        // Reset on every bind so recycled rows all keep the same selector background.
        view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.list_item_selector));

        return view;
    }

    private void handleDisplayNameTextColor(TextView itemTitle, String sessionId) {
        itemTitle.setTextColor(colorStateLists[0]);
    }

    /**
     * The read flag overrides the stored count. Counts above 100 show as "..." (101 gives "...",
     * 100 gives "100"). A zero count hides both the number badge and the dot. Otherwise, notice
     * rows show the number and all other rows show only the dot.
     */
    private void setConversationUnread(ViewHolder mViewHolder, Conversation conversation) {
        int unreadMsgCnt = 0;
        if (conversation.isRead()) {
            unreadMsgCnt = 0;
        } else {
            unreadMsgCnt = conversation.getUnreadCount();
        }

        String msgCntStr = "";
        if (unreadMsgCnt > 100) {
            msgCntStr = "...";
        } else {
            msgCntStr = Utils.toString(unreadMsgCnt);
        }
        mViewHolder.tipcnt_tv.setText(msgCntStr);

        if (unreadMsgCnt == 0) {
            mViewHolder.tipcnt_tv.setVisibility(View.GONE);
            mViewHolder.prospect_iv.setVisibility(View.GONE);
        } else {
            boolean isNotice = conversation.isNotice();
            if (isNotice) {
                // 通知类会话显示未读数
                mViewHolder.tipcnt_tv.setVisibility(View.VISIBLE);
                mViewHolder.prospect_iv.setVisibility(View.GONE);
            } else {
                // 其他会话只显示提示点
                mViewHolder.prospect_iv.setVisibility(View.VISIBLE);
                mViewHolder.tipcnt_tv.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolder {
    	/**civPhoto:头像,ivText:文字头像,tvMonLayer:月份*/
    	CircleImageView civPhoto;
		ImageView ivText;
		TextView tvMonLayer;
        ImageView prospect_iv;
        TextView nickname_tv;
        TextView tipcnt_tv;
        TextView update_time_tv;
        TextView last_msg_tv;

        // 正在输入
        ImageView image_input_text;

        ImageView image_mute;
    }
}
