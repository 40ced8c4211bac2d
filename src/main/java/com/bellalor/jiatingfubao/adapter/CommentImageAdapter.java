/*
 * Grid adapter that shows each string in its list as an image URL in id_item_image, drawing
 * through the CommonAdapter and ViewHolder helpers.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.common.util.ViewHolder;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CommentImageAdapter extends CommonAdapter<String> {

    private String mDirPath;
    private FinalBitmap fb;

    public CommentImageAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
    }

    /**
     * The placeholder is set before the URL, so a recycled cell shows pictures_no rather than its
     * previous image until setImageUrl replaces it.
     */
    @Override
    public void convert(ViewHolder helper, final String item) {
        // 设置no_picture
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        // 设置图片
        helper.setImageUrl(R.id.id_item_image, item);
    }

}
