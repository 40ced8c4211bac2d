/*
 * Binds video rows whose image click either opens a cached file or asks the owning screen to
 * download it. The click looks up the row's string through databaseHelper.isDownload with type 6.
 * A record whose delete flag is 1 starts ShowLocalVideoActivity with the stored path under
 * "filepath". Anything else sends a message with what set to 3 and the row position to the handler
 * given by SetHandler, which must be set before such a click.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.DownloadItem;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.db.DictionaryOpenHelper;
import com.bellalor.jiatingfubao.ui.ShowLocalVideoActivity;

import java.util.List;

public class BlessVideo1Adapter extends CommonAdapter<String> {

	/**
	 * Kept for startActivity in the click listener.
	 */
	private Context context;
	private Handler handler;
	private DictionaryOpenHelper openHelper;

	public BlessVideo1Adapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {

		super(context, mDatas, itemLayoutId);
		this.context = context;
		openHelper= new DictionaryOpenHelper(context);
	}

	public void SetHandler(Handler handler){
		this.handler = handler;
	}

	@Override
	public void convert(final com.bellalor.jiatingfubao.common.util.ViewHolder helper, final String item) {
		helper.setImageResource(R.id.id_audio_item_image, R.drawable.bg_play);
		ImageView mImageView = (ImageView) helper.getView(R.id.id_audio_item_image);
		ImageView view = (ImageView) helper.getView(R.id.id_audio_item_select);
		LinearLayout view1 = (LinearLayout)helper.getView(R.id.item_audio_ly);
		mImageView.setColorFilter(null);
		// Only the image view gets a listener; the select marker and the row layout have no click
		// handling here.
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final DownloadItem items = openHelper.databaseHelper.isDownload(item,6);//判断该视频是否存在与本地服务器上

				if(items!=null){

					if(items.getIsdelete() == 1){//这个地方getIsDelete()=1 代表有缓存文件（视频），然后将视频加载进去，播放
						Intent intent = new Intent(context, ShowLocalVideoActivity.class);
						intent.putExtra("filepath", items.getPath());
						context.startActivity(intent);
					}else{//若视频没有（视频）缓存文件，则开始执行下载操作
						Message msg = new Message();
						// The receiver finds the row index under the "position" key.
						msg.getData().putInt("position",helper.getPosition());
						msg.what = 3;
						BlessVideo1Adapter.this.handler.sendMessage(msg);
					}

				}else{//若视频没有（视频）缓存文件，则开始执行下载操作
					Message msg = new Message();
					msg.getData().putInt("position",helper.getPosition());
					msg.what = 3;
					BlessVideo1Adapter.this.handler.sendMessage(msg);
				}
			}
		});
	}


}
