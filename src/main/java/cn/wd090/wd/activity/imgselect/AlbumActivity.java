/*
 * Builds a picture chooser in code: a red bar with a title and a "完成" button, above a three-column
 * grid of thumbnails for every image path the media store lists. A tap toggles a path in the
 * selected list, and a new pick is refused once PublicWay.num are chosen. The grid then redraws,
 * so chosen tiles show an orange background. "完成" wraps each chosen path in an ImageItem, appends
 * it to the shared Bimp.tempSelectBitmap and closes. Leaving the screen any other way adds
 * nothing.
 */
package cn.wd090.wd.activity.imgselect;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.wd090.wd.utils.Bimp;
import cn.wd090.wd.utils.ImageItem;
import cn.wd090.wd.utils.PublicWay;

/**
 * 相册多选：列出设备中的图片，最多选PublicWay.num张，点“完成”后加入Bimp.tempSelectBitmap
 */
public class AlbumActivity extends Activity {

    /**
     * Filled once in onCreate in the cursor's order; grid positions index straight into it.
     */
    private final List<String> paths = new ArrayList<String>();//设备中的图片
    /**
     * Paths in tap order; contains and remove compare strings, so a path is in the list at most
     * once.
     */
    private final List<String> selected = new ArrayList<String>();//已选的图片
    private BaseAdapter adapter;
    /**
     * The 100dp tile side in pixels, also the target size for loadThumb's sampling.
     */
    private int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        thumbSize = (int) (100 * density);
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFFE4393C);
        TextView title = new TextView(this);
        title.setPadding(pad, pad, pad, pad);
        title.setTextSize(18);
        title.setTextColor(0xFFFFFFFF);
        title.setText("选择图片");
        // Width 0 with weight 1 makes the title take the bar's free width and pushes "完成" to the
        // right.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView done = new TextView(this);
        done.setPadding(pad, pad, pad, pad);
        done.setTextSize(16);
        done.setTextColor(0xFFFFFFFF);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends after whatever Bimp.tempSelectBitmap already holds; the PublicWay.num
                // cap was counted against this screen's picks only.
                for (String path : selected) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    Bimp.tempSelectBitmap.add(item);
                }
                finish();
            }
        });
        bar.addView(done);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setGravity(Gravity.CENTER);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // Asks only for the DATA column (the file path), with no filter or sort, so every external
        // image comes in the provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // query may return null; the grid is then empty.
        if (cursor != null) {
            while (cursor.moveToNext())
                paths.add(cursor.getString(0));
            cursor.close();
        }

        adapter = new BaseAdapter() {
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
                // A recycled tile is reused as is; a new one gets the fixed size, the crop and a
                // 6px padding that leaves the background showing as a frame.
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(AlbumActivity.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setPadding(6, 6, 6, 6);
                }
                String path = paths.get(position);
                // The thumbnail is decoded on the UI thread on every bind, recycled tiles
                // included.
                iv.setImageBitmap(loadThumb(path));
                //已选的图片加橙色边框
                iv.setBackgroundColor(selected.contains(path) ? 0xFFFF8800 : 0x00000000);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // A tap on a chosen path always removes it, even at the cap; only new picks are
                // refused once selected.size() reaches PublicWay.num.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= PublicWay.num) {
                    Toast.makeText(AlbumActivity.this, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                // Redraws the visible tiles so their frames match the new selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 按格子大小缩小采样读取缩略图
     */
    private android.graphics.Bitmap loadThumb(String path) {
        // The first decode only reads the size into outWidth and outHeight; it builds no bitmap.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles sample while one more halving still leaves both sides at least thumbSize. E.g.
        // 1200x800 with thumbSize 300: 600/400 passes, so sample is 2; 300/200 fails, so the
        // decode is 600x400. An unreadable file gives no positive size, so sample stays 1 and the
        // decode returns null, leaving a blank tile.
        while (opts.outWidth / (sample * 2) >= thumbSize && opts.outHeight / (sample * 2) >= thumbSize)
            sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
