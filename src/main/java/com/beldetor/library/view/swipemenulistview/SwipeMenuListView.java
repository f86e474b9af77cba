/*
 * Turns a ListView into one whose rows slide left to show buttons. setAdapter wraps the given
 * adapter, so every row view becomes a SwipeRow that holds the adapter's view plus a button strip
 * built by the SwipeMenuCreator. onTouchEvent then tracks each gesture, decides between a vertical
 * scroll and a horizontal swipe, and scrolls the touched row's contents. The touched row is shared
 * between touch events in touchRow, and a button tap reaches the click listener with the row's
 * current position.
 */
package com.beldetor.library.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows open a menu of buttons when swiped to the left. The menu of each row comes
 * from the SwipeMenuCreator; a button tap goes to the OnMenuItemClickListener with the row's
 * adapter position, and the row closes unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Return true to keep the row open after the tap; index is the button's place in the menu, and
     * position is the row's adapter position.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * The state stays undecided until the finger passes the touch slop, then stays swipe or scroll
     * until the next down event.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    /**
     * Row under the last down event, or null; it is kept so that a later down on another row can
     * close it.
     */
    private SwipeRow touchRow;
    /**
     * Row scroll at the down event, so a drag on a row that is already open continues from its
     * open offset.
     */
    private int touchRowStartScroll;

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed on unwrapped; any other adapter is wrapped so that getView
        // always returns a SwipeRow.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touchState = TOUCH_NONE;
                // pointToPosition gives -1 off any row, and getChildAt returns null for an
                // out-of-range index, so touchRow becomes null and no swipe can start.
                int position = pointToPosition((int) x, (int) y);
                View child = getChildAt(position - getFirstVisiblePosition());
                SwipeRow row = child instanceof SwipeRow ? (SwipeRow) child : null;
                // A down on another row, or off every row, closes the row touched before if it is
                // open.
                if (touchRow != null && touchRow != row && touchRow.isOpen()) {
                    touchRow.close();
                }
                touchRow = row;
                touchRowStartScroll = row == null ? 0 : row.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                if (touchState == TOUCH_NONE) {
                    // Vertical movement is checked first, so a diagonal drag that passes the slop
                    // both ways in one event scrolls the list.
                    if (Math.abs(dy) > touchSlop) {
                        touchState = TOUCH_SCROLL;
                    } else if (Math.abs(dx) > touchSlop && touchRow != null && touchRow.swipeEnabled) {
                        touchState = TOUCH_SWIPE;
                        // the list itself lets go of this gesture
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        // Sending a copy with a cancel action resets the ListView's own press and
                        // scroll tracking; the copy is recycled and the real event is left
                        // untouched.
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (touchState == TOUCH_SWIPE) {
                    // Dragging left makes dx negative and the scroll grow: from a start of 0, dx
                    // -120 gives 120, which swipeTo clamps to between 0 and the menu width.
                    // Returning true keeps these moves from the list.
                    touchRow.swipeTo(touchRowStartScroll - (int) dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_SWIPE) {
                    // The row snaps at half the menu: with a 200 px menu, a release at 120 opens
                    // fully and one at 80 closes. Up and cancel are consumed here because the list
                    // already got its cancel.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.open();
                    } else {
                        touchRow.close();
                    }
                    touchState = TOUCH_NONE;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Adapters that are not a BaseSwipListAdapter allow swiping on every row.
     */
    private boolean swipeEnabled(ListAdapter adapter, int position) {
        return !(adapter instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position);
    }

    /**
     * Puts each row of the wrapped adapter into a SwipeRow with its menu.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // A recycled row keeps the menu it was built with and is closed first, so it doesn't
            // appear open at a new position; its old content view goes back to the wrapped adapter
            // as convertView.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                row.close();
                View content = adapter.getView(position, row.contentView, parent);
                row.setContentView(content);
            } else {
                // The creator runs once for each new SwipeRow and gets no position, so a menu
                // cannot depend on the row it ends up showing.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), menu);
                row.setContentView(adapter.getView(position, null, parent));
            }
            // Both fields are set on every bind: position feeds button clicks, and swipeEnabled
            // needs the adapter to allow the row and the menu to have some width.
            row.position = position;
            row.swipeEnabled = swipeEnabled(adapter, position) && row.getMenuWidth() > 0;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * A row: the adapter's view at full width, and the menu laid out right of it; opening
     * scrolls the row left by the menu's width.
     */
    private class SwipeRow extends ViewGroup {
        private View contentView;
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        private int position;
        private boolean swipeEnabled;

        SwipeRow(Context context, final SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            // Each button gets its item's width in px and the row's full height.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(createItemView(menu.getMenuItems().get(i), i),
                        new LinearLayout.LayoutParams(menu.getMenuItems().get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundDrawable(item.getBackground());
            if (item.getIcon() != null) {
                ImageView iv = new ImageView(getContext());
                iv.setImageDrawable(item.getIcon());
                itemView.addView(iv);
            }
            // A null or empty title adds no text, and a title size of 0 or less keeps the
            // TextView's default size; any other size is taken as sp.
            if (item.getTitle() != null && item.getTitle().length() > 0) {
                TextView tv = new TextView(getContext());
                tv.setText(item.getTitle());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                itemView.addView(tv);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is read at tap time, so a recycled row reports the position it is
                    // bound to now.
                    boolean keepOpen = false;
                    if (onMenuItemClickListener != null) {
                        keepOpen = onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    if (!keepOpen) {
                        close();
                    }
                }
            });
            return itemView;
        }

        void setContentView(View view) {
            // Skipping the same view avoids removing it and adding it back when the wrapped
            // adapter hands back its convertView.
            if (view == contentView) {
                return;
            }
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            addView(view, 0);
        }

        /**
         * The width is summed from the item widths on each call, so it only changes when the
         * menu's items change.
         */
        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        boolean isOpen() {
            // Any scroll above 0 counts as open, including a half-dragged row.
            return getScrollX() > 0;
        }

        void swipeTo(int scrollX) {
            // Clamping keeps the row from scrolling right of its start or past the end of the
            // menu.
            scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
        }

        void open() {
            swipeTo(getMenuWidth());
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content gets the full width exactly. A positive height in its layout params is
            // used as is; with any other height the content chooses its own, and that height
            // becomes the row's and the menu's.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = contentView.getLayoutParams();
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            int height = contentView.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The menu sits just past the right edge, out of view at scroll 0; scrolling by the
            // menu width brings it fully in. For example, width 1080 and a menu of 200 puts it at
            // 1080 to 1280.
            contentView.layout(0, 0, width, height);
            menuView.layout(width, 0, width + getMenuWidth(), height);
        }
    }
}
