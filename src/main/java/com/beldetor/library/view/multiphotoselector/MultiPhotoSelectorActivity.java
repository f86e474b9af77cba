/*
 * Builds its whole screen in code: a done button above a three-column grid of every image path the
 * media store lists. onCreate loads the paths first and then builds the views. Each grid tap
 * toggles the path in checkedPaths, redraws the grid so the check marks follow, and refreshes the
 * count on the button. The done button returns the checked paths, in the order they were checked,
 * as the result and closes the screen.
 */
package com.beldetor.library.view.multiphotoselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.img.fresco.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several pictures of the phone's album: a grid of the pictures, newest first; tapping one
 * checks or unchecks it. "完成" returns the checked files' paths as "imagePaths".
 */
public class MultiPhotoSelectorActivity extends Activity {

    public static final int REQUEST_CODE_MULTI_PHOTO_SELECTOR = 1101;

    /**
     * Filled once in onCreate before the adapter exists; the adapter and the click handler both
     * index into it by grid position.
     */
    private final List<String> photoPaths = new ArrayList<String>();
    /**
     * Keeps the order in which paths were checked; it is an ArrayList because
     * putStringArrayListExtra takes one.
     */
    private final ArrayList<String> checkedPaths = new ArrayList<String>();
    private Button btnDone;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the adapter is made, so the first layout already has every path.
        loadPhotoPaths();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        btnDone = new Button(this);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is sent even when nothing is checked, in which case the list is empty.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", checkedPaths));
                finish();
            }
        });
        layout.addView(btnDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        // Each cell's side is a third of the screen width; e.g. 1080 px gives 360 px square cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photoPaths.size();
            }

            @Override
            public String getItem(int position) {
                return photoPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its two children, the picture at index 0 and the check
                // mark at index 1, so only new cells build them.
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(MultiPhotoSelectorActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    cell.addView(new SimpleDraweeView(MultiPhotoSelectorActivity.this));
                    TextView tvCheck = new TextView(MultiPhotoSelectorActivity.this);
                    tvCheck.setTextColor(Color.WHITE);
                    tvCheck.setBackgroundColor(Color.rgb(0xD3, 0x2F, 0x2F));
                    tvCheck.setText("✓");
                    cell.addView(tvCheck, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                }
                String path = getItem(position);
                FrescoUtils.setImg(MultiPhotoSelectorActivity.this, (SimpleDraweeView) cell.getChildAt(0), path, 100, 100);
                // The mark's visibility is set on every bind, because a recycled cell may still
                // show another path's state.
                cell.getChildAt(1).setVisibility(checkedPaths.contains(path) ? View.VISIBLE : View.GONE);
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photoPaths.get(position);
                // remove returns false when the path wasn't checked, so one tap adds it and the
                // next tap removes it.
                if (!checkedPaths.remove(path)) {
                    checkedPaths.add(path);
                }
                // Redraws the cells so the tapped cell's mark changes at once.
                adapter.notifyDataSetChanged();
                updateDoneText();
            }
        });
        // Height 0 with weight 1 lets the grid take all the space the button leaves.
        layout.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        updateDoneText();
    }

    private void updateDoneText() {
        btnDone.setText("完成(" + checkedPaths.size() + ")");
    }

    private void loadPhotoPaths() {
        Cursor cursor = null;
        try {
            // Asks only for the file path column, sorted newest added first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped, so no cell binds a null path.
                if (path != null) {
                    photoPaths.add(path);
                }
            }
        } catch (Exception e) {
            // A failed query leaves the list with whatever rows were read, possibly none.
            e.printStackTrace();
        } finally {
            // Closed in finally, whether the loop ends normally or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
