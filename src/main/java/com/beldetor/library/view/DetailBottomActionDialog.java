/*
 * Builds, in code, a dialog anchored to the bottom whose only content is a four-column grid of the
 * given actions, each cell a centred name with its icon above. showBottomLayout is the only way to
 * create one: it closes any sheet still showing, builds the new one, records it and its action
 * list in static fields, and shows it. Detaching the dialog from its window clears the static
 * sheet reference if it still points here. The static action list stays, so a position can still
 * be looked up after the sheet closes.
 */
package com.beldetor.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.beldetor.library.R;
import com.beldetor.library.entity.DetailedAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of a detail screen: a grid (id gridViewBottom) of the actions the user may take.
 * A tap closes the sheet and goes to the screen's item listener with the action's position.
 * One sheet is open at a time, kept in bottomActionDialog.
 */
public class DetailBottomActionDialog extends Dialog {

    /**
     * The sheet currently shown, or null once it detaches; replaced on each showBottomLayout call.
     */
    public static DetailBottomActionDialog bottomActionDialog;

    /**
     * Same list object as the last sheet's actions, not a copy, so clear on that sheet also
     * empties what getDetailActionByPosition sees.
     */
    private static List<DetailedAction> lastActions;

    private final List<DetailedAction> actions = new ArrayList<DetailedAction>();
    private final BaseAdapter adapter;

    private DetailBottomActionDialog(Activity activity, List<DetailedAction> detailActions,
                                     final AdapterView.OnItemClickListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Copied into the sheet's own list, so later changes to the caller's list do not reach the
        // grid.
        actions.addAll(detailActions);
        GridView gridView = new GridView(activity);
        gridView.setId(R.id.gridViewBottom);
        gridView.setNumColumns(4);
        gridView.setBackgroundColor(Color.WHITE);
        // 12dp in pixels, e.g. 24 at density 2; the grid gets it top and bottom, and each cell
        // gets half of it.
        final int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        gridView.setPadding(0, padding, 0, padding);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return actions.size();
            }

            @Override
            public DetailedAction getItem(int position) {
                return actions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when the grid hands one back and sets every property
                // again, since a reused cell still carries the last action's text and icon.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                DetailedAction action = getItem(position);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, padding / 2, 0, padding / 2);
                cell.setText(action.getName());
                cell.setCompoundDrawablesWithIntrinsicBounds(0, action.getIcon(), 0, 0);
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes before the listener runs, and a null listener only closes it.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(gridView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the grid.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static void showBottomLayout(Activity activity, List<DetailedAction> detailActions,
                                        AdapterView.OnItemClickListener listener) {
        if (bottomActionDialog != null && bottomActionDialog.isShowing()) {
            bottomActionDialog.dismiss();
        }
        bottomActionDialog = new DetailBottomActionDialog(activity, detailActions, listener);
        lastActions = bottomActionDialog.actions;
        bottomActionDialog.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bottomActionDialog == this) {
            bottomActionDialog = null;
        }
    }

    /**
     * The action at this position of the last sheet shown, or null.
     */
    public static DetailedAction getDetailActionByPosition(int position) {
        if (lastActions == null || position < 0 || position >= lastActions.size()) {
            return null;
        }
        return lastActions.get(position);
    }

    /**
     * Empties the sheet, for when the screen's actions are gone.
     */
    public void clear() {
        actions.clear();
        adapter.notifyDataSetChanged();
    }
}
