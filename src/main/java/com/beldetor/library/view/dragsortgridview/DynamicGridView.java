/*
 * Holds edit-mode state for a GridView and, while editing, turns finger moves into reorders of a
 * BaseDynamicGridAdapter's items. startEditMode records the dragged position and tells the
 * listeners. Each move looks up the cell under the finger, moves the dragged item there, reports
 * the old and new positions, and follows the item to its new place. Lifting or cancelling the
 * touch ends the drag, but edit mode stays on until stopEditMode.
 */
package com.beldetor.library.view.dragsortgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * GridView whose cells can be dragged to new places while in edit mode. A long press usually
 * starts edit mode on the pressed cell; moving the finger then moves that cell through the grid.
 */
public class DynamicGridView extends GridView {

    public interface OnEditModeChangeListener {
        void onEditModeChanged(boolean isEditMode);
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean editMode = false;
    /**
     * Current index of the item being dragged, updated after each reorder; INVALID_POSITION when
     * no drag is running.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;
    private OnEditModeChangeListener onEditModeChangeListener;
    private OnDragListener onDragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        onEditModeChangeListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        if (onEditModeChangeListener != null) {
            onEditModeChangeListener.onEditModeChanged(true);
        }
        // onDragStarted fires only for a real position; startEditMode with INVALID_POSITION enters
        // edit mode without a drag.
        if (onDragListener != null && position != AdapterView.INVALID_POSITION) {
            onDragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = AdapterView.INVALID_POSITION;
        if (onEditModeChangeListener != null) {
            onEditModeChangeListener.onEditModeChanged(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside edit mode, without a drag, or with any other adapter, touches go to the GridView
        // as usual.
        if (editMode && dragPosition != AdapterView.INVALID_POSITION && getAdapter() instanceof BaseDynamicGridAdapter) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Gaps between cells give INVALID_POSITION and are skipped; staying over the
                    // same cell makes no move.
                    if (position != AdapterView.INVALID_POSITION && position != dragPosition
                            && position < ((BaseDynamicGridAdapter) getAdapter()).getCount()) {
                        ((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, position);
                        if (onDragListener != null) {
                            onDragListener.onDragPositionsChanged(dragPosition, position);
                        }
                        // Follows the item: once dragged from 1 to 4, the next move reorders from
                        // 4.
                        dragPosition = position;
                    }
                    // Because super is skipped while dragging, the grid's own scroll and click
                    // handling never sees these moves.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ends only the drag; editMode stays true, so a new drag needs startEditMode
                    // again.
                    dragPosition = AdapterView.INVALID_POSITION;
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
