/*
 * Lets the user tick gallery images up to a cap that also counts the images already in the shared
 * MyAdapter.mSelectedImage list. initView loads every existing image path into images, and the
 * grid adapter renders that list, drawing each check mark from picked. A tap toggles a path in
 * picked, then refreshes the label and the grid. Confirm appends picked to the shared list and
 * also returns it as the "result" extra. Back returns a cancel and leaves the shared list
 * untouched.
 */
package com.bellalor.jiatingfubao.ui;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.MyAdapter;
import com.bumptech.glide.Glide;
import com.wy.ui.impl.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 从相册选图片。"完成"时把选中的路径加入 MyAdapter.mSelectedImage，
 * 调用方在 onResume 里读取并清空它。
 */
public class ImageSelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Cap on this screen's picks plus the earlier selections combined, not on this screen's picks
     * alone.
     */
    private static final int MAX_COUNT = 9;

    @Bind(R.id.title_back_ly)
    LinearLayout lay_back;
    @Bind(R.id.title_name)
    TextView tv_name;
    @Bind(R.id.title_right)
    LinearLayout lay_right;
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.image_select_gv)
    GridView gv_image;

    /**
     * Paths in grid order, so a grid position is an index into this list.
     */
    private ArrayList<String> images = new ArrayList<String>();
    /**
     * Paths ticked on this screen, in tap order; only these are added on confirm.
     */
    private ArrayList<String> picked = new ArrayList<String>();
    private GridAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_image_select);
    }

    @Override
    public void initView() {
        tv_name.setText("选择图片");
        tv_right.setText("完成");
        lay_back.setOnClickListener(this);
        lay_right.setOnClickListener(this);
        // Loaded before the adapter is attached, because nothing notifies the grid after this list
        // fills.
        loadImages();
        adapter = new GridAdapter();
        gv_image.setAdapter(adapter);
        gv_image.setOnItemClickListener(this);
        if (images.isEmpty()) {
            Toast.makeText(this, "相册里没有图片", Toast.LENGTH_SHORT).show();
        }
    }

    /** 相册里的图片，最新的在前 */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        // Rows with a null path, or whose file no longer exists on disk, are skipped, so the grid
        // lists only files present at load time.
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        // Unticking is checked first, so it works even at the cap. Example: with 7 images already
        // in mSelectedImage and 2 picked, 2 + 7 = 9 reaches MAX_COUNT, so a third tap only shows
        // the toast.
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() + MyAdapter.mSelectedImage.size() >= MAX_COUNT) {
            Toast.makeText(this, "最多选择九张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(path);
        }
        tv_right.setText(picked.isEmpty() ? "完成" : "完成(" + picked.size() + ")");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                for (String path : picked) {
                    MyAdapter.mSelectedImage.add(path);
                }
                // RecordlifeActivtiy reads the picks' count from "result"
                setResult(RESULT_OK, new android.content.Intent().putStringArrayListExtra("result", picked));
                finish();
                break;
            case R.id.title_back_ly:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Renders images by position and reuses recycled rows. It reads picked on every call, so
     * notifyDataSetChanged after a tap is enough to redraw the check marks.
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_select, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.item_image_select_img);
            ImageView check = (ImageView) convertView.findViewById(R.id.item_image_select_check);
            String path = images.get(position);
            Glide.with(ImageSelectActivity.this).load(new File(path)).centerCrop().into(img);
            check.setImageResource(picked.contains(path)
                    ? R.drawable.pictures_selected : R.drawable.picture_unselected);
            return convertView;
        }
    }
}
