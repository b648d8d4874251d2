/*
 * Queries the device's MediaStore for each video's file path and duration, newest modified first,
 * keeps only rows whose file exists, and fills two parallel lists. A three-column grid shows each
 * video's thumbnail, loaded by Glide, with its length as mm:ss laid over it. Tapping a cell
 * returns that video's path and whole seconds as the result and closes the screen. The lists are
 * filled once in onCreate, before the adapter is attached, and the adapter indexes both lists by
 * grid position.
 */
package cn.dalsafen.huanxin.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalsafen.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a video from the device's videos, newest first, shown three to a row with their length. The result holds
 * its "path" and its length in seconds, "dur".
 */
public class ImageGridActivity extends BaseActivity {
    /**
     * Parallel with seconds: index i of both lists describes the same video, because loadVideos
     * always adds to both together.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<Integer> seconds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.chat_pick_video);
        // Runs synchronously on the main thread before the grid exists, so the adapter sees
        // complete lists from its first getCount.
        loadVideos();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new VideoAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both lists, so the path and the duration always belong to
                // the same video.
                setResult(RESULT_OK, new Intent().putExtra("path", paths.get(position)).putExtra("dur", seconds.get(position)));
                finish();
            }
        });
        setContentView(grid);
    }

    private void loadVideos() {
        // Columns are read by index below: 0 is the file path (DATA) and 1 is the duration in ms.
        // Rows are sorted by modification date, newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // The query may return null; the grid then stays empty.
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows with no path and rows whose file is gone, so every path in the grid
                // points to a real file.
                if (path == null || !new File(path).isFile()) continue;
                paths.add(path);
                // Converts ms to whole seconds by truncating: 61,999 ms becomes 61 s.
                seconds.add((int) (cursor.getLong(1) / 1000));
            }
        } finally {
            // Closes the cursor even if reading a row throws.
            cursor.close();
        }
    }

    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is one built below, with the image at child 0 and the length label
            // at child 1; getView relies on that order.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                // Each cell is one third of the grid's width tall. Before layout the width is 0,
                // so the height falls back to 240 px. A 1080 px wide grid gives 360 px.
                int size = parent.getWidth() / 3;
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView length = new TextView(ImageGridActivity.this);
                length.setTextColor(0xffffffff);
                length.setBackgroundColor(0x80000000);
                cell.addView(length, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
            }
            // Every bind reloads the thumbnail into the cell, replacing whatever a recycled cell
            // showed; holder is shown until the load completes.
            Glide.with(ImageGridActivity.this).load(Uri.fromFile(new File(paths.get(position))))
                    .placeholder(R.drawable.holder).into((ImageView) cell.getChildAt(0));
            // Formats as mm:ss with minutes not capped: 125 s gives "02:05" and 3700 s gives
            // "61:40".
            int s = seconds.get(position);
            ((TextView) cell.getChildAt(1)).setText(String.format("%02d:%02d", s / 60, s % 60));
            return cell;
        }
    }
}
