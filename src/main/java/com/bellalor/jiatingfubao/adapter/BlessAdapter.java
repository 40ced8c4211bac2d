/*
 * Renders BlessListItem entries as list rows with avatar, optional picture grid, date, comment and
 * praise counts, title and content, and wires four touch targets. The comments area and the title
 * open ReceiveFragment with the item through MyStudioActivity.changeFragment. Praise runs a
 * ZanAsyncTask that calls AppClient.Zan and, on success, sends empty message 1 to the Handler from
 * setHandler. The share icon opens a dialog whose title and two channel checkboxes are first
 * filled from the server, then saved with a second request. That dialog and the shi/chang flags
 * are adapter fields shared by every row, so only the most recently opened dialog is tracked.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.fragment.ReceiveFragment;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.widget.CircleImageView;
import com.wy.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlessAdapter extends ArrayListAdapter<BlessListItem> {
    /**
     * The cast throws ClassCastException unless the activity is a MyStudioActivity.
     */
    private MyStudioActivity context;

    /**
     * Must be set before a praise succeeds, since the success path calls sendEmptyMessage on it.
     */
    private Handler handler;

    public BlessAdapter(Activity context) {
        super(context);
        this.context = (MyStudioActivity) context;

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = mContext.getLayoutInflater().inflate(R.layout.item_bless, null);

            holder = new ViewHolder();

            holder.img_icon = (CircleImageView) view.findViewById(R.id.item_bless_img);
            holder.lay_comments = (LinearLayout) view.findViewById(R.id.item_bless_comments);
            holder.tv_comments_count = (TextView) view.findViewById(R.id.item_bless_comments_count);
            holder.lay_praise = (LinearLayout) view.findViewById(R.id.item_bless_praise);
            holder.tv_praise_count = (TextView) view.findViewById(R.id.item_bless_praise_count);
            holder.tv_content = (TextView) view.findViewById(R.id.item_bless_title);
            holder.tv_title = (TextView) view.findViewById(R.id.item_bless_content);
            holder.tv_date = (TextView) view.findViewById(R.id.item_bless_date);
            holder.img_share = (ImageView) view.findViewById(R.id.item_bless_share);
            holder.gv_pics = (MyGridView) view.findViewById(R.id.gv_item_pics);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (getList() != null && getList().size() > 0) {
            final BlessListItem item = getList().get(position);
            if (item != null) {
                // A new picture adapter is built on every bind from the item's attachments; with
                // no attachments the grid is hidden so a recycled row shows no old pictures.
                if (item.getAttach() != null) {

                    LifeBlessItemPicsAdapter adapter = new LifeBlessItemPicsAdapter(context, item.getAttach());
                    holder.gv_pics.setAdapter(adapter);
                    holder.gv_pics.setVisibility(View.VISIBLE);

                } else {
                    holder.gv_pics.setVisibility(View.GONE);
                }


                // An empty face URL shows the built-in record_icon instead of starting a load.
                if (StringUtils.isEmpty(item.getFace()) || item.getFace() == null) {
                    holder.img_icon.setImageResource(R.drawable.record_icon);
                } else {
                    ImageLoader.getInstance().displayImage(item.getFace(), holder.img_icon);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = null;
                try {
                    if (!StringUtils.isEmpty(item.getAddTime())) {
                        // addTime holds seconds, so it is multiplied by 1000 to the milliseconds
                        // Date expects. For example "1500000000" becomes 1500000000000 ms,
                        // formatted in the device time zone. An empty value leaves time null,
                        // which clears the date text. A non-numeric value throws
                        // NumberFormatException, which the catch swallows before setText, so the
                        // old date stays.
                        time = sdf.format(new Date(Long.parseLong(item.getAddTime()) * 1000));
                    }
                    holder.tv_date.setText(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.tv_comments_count.setText(item.getRcount());
                holder.tv_praise_count.setText(item.getZan());
                holder.tv_title.setText(item.getTitle());
                holder.tv_content.setText(item.getContent());
            }
            // Listeners are set again on every bind so they capture the row's current item.
            holder.lay_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.changeFragment(new ReceiveFragment(), item);
                }
            });
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.changeFragment(new ReceiveFragment(), item);
                }
            });
            holder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing is keyed by the entry id, not by the row position.
                    dialog(item.getId());
                }
            });
            holder.lay_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The single-argument constructor leaves type at 0, which selects
                    // AppClient.Zan.
                    ZanAsyncTask task = new ZanAsyncTask(item.getId());
                    task.setDialogCancel(mContext, false, "", task);
                    task.setShowDialog(false);
                    task.execute();
                }
            });
        }

        return view;
    }

    /**
     * Flags read by the dialog's save button: 1 means the channel is chosen and 0 means it is not.
     * They live on the adapter, are reset from the checkboxes when each dialog opens, and then
     * change through the checkbox listeners.
     */
    Dialog showDialog;
    int chang = 0;
    int shi = 1;

    /**
     * Builds the share dialog, wires its controls, and only then starts the fetch of the current
     * share state. The fetch therefore lands on controls that already have their listeners.
     */
    private void dialog(final String uid) {

        showDialog = new Dialog(mContext, R.style.FullScreenDialog);
        Display display = mContext.getWindowManager().getDefaultDisplay();
        View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                display.getWidth() * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        showDialog.setContentView(main, params);
        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);


        final EditText et_title = (EditText) main.findViewById(R.id.dialog_share_title);
        final TextView tv_close = (TextView) main.findViewById(R.id.dialog_share_delete);
        final ImageView img_share = (ImageView) main.findViewById(R.id.dialog_share_save);
        final CheckBox cb_shi = (CheckBox) main.findViewById(R.id.dialog_share_shi);
        final CheckBox cb_chang = (CheckBox) main.findViewById(R.id.dialog_share_chang);
        // Seeds the flags from the layout's initial checkbox state, since a new dialog does not
        // fire the listeners below.
        shi = cb_shi.isChecked() ? 1 : 0;
        chang = cb_chang.isChecked() ? 1 : 0;

        // These listeners also fire when the fetch reply calls setChecked, so shi and chang follow
        // the state loaded from the server as well as user taps.
        cb_shi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shi = 1;
                } else {
                    shi = 0;
                }
            }
        });
        cb_chang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chang = 1;
                } else {
                    chang = 0;
                }
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog.dismiss();
            }
        });
        // Save needs a non-empty title and at least one channel. Otherwise it sends shi and chang
        // as they stand at the moment of the click.
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(et_title.getText().toString())) {
                    Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
                } else if (shi == 0 && chang == 0) {
                    Toast.makeText(mContext, "请选择分享到对应频道", Toast.LENGTH_SHORT).show();
                } else {
                    ZanAsyncTask task = new ZanAsyncTask(2, uid, shi, chang, et_title.getText().toString());
                    task.setDialogCancel(mContext, true, "", task);
                    task.setShowDialog(false);
                    task.execute();
                }
            }
        });
        // Type 1 carries the live title field and checkboxes so the reply can write into them.
        ZanAsyncTask task = new ZanAsyncTask(1, uid, et_title, cb_shi, cb_chang);
        task.setDialogCancel(mContext, true, "", task);
        task.setShowDialog(false);
        task.execute();
    }

    /**
     * Type 1 fetches the saved share settings, type 2 posts a share, and any other type, as from
     * the single-argument constructor, sends a praise. Each constructor fills only the fields its
     * request uses.
     */
    private class ZanAsyncTask extends BaseAsyncTask {

        private String id;
        private int shiType;
        private int changType;
        private String title;
        private int type;
        private CheckBox cb_shi;
        private CheckBox cb_chang;
        private EditText tv_title;

        public ZanAsyncTask(String id) {
            this.id = id;
        }

        public ZanAsyncTask(int flag, String id, EditText title, CheckBox shi, CheckBox chang) {
            this.type = flag;
            this.id = id;
            this.tv_title = title;
            this.cb_shi = shi;
            this.cb_chang = chang;
        }

        /**
         * Type 2 holds a snapshot of the flags and title taken at click time, so later checkbox
         * changes do not affect a request already started.
         */
        public ZanAsyncTask(int flag, String id, int shiType, int changType, String title) {
            this.type = flag;
            this.id = id;
            this.shiType = shiType;
            this.changType = changType;
            this.title = title;
        }

        /**
         * Stores the raw reply in results for handleResponse.
         */
        @Override
        public String networkRequests() {
            String strResult;
            if (type == 1) {
                strResult = AppClient.GetShare(id);
                results = strResult;
            } else if (type == 2) {
                strResult = AppClient.share(shiType, changType, id, title);
                results = strResult;
            } else {
                strResult = AppClient.Zan(id);
                results = strResult;
            }

            return strResult;
        }

        /**
         * Only errcode 1 triggers the per-type success handling. A -1 shows a failure toast for
         * share and praise, a failed fetch is silent, and any other code shows nothing.
         */
        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                if (type == 1) {
                    try {
                        // The "list" value is read as text and parsed again; org.json's getString
                        // turns a nested object into its JSON text, so either form works.
                        JSONObject json = new JSONObject(results);
                        String lid = json.getString("list");
                        JSONObject json1 = new JSONObject(lid);
                        String ztitle = json1.getString("title");
                        tv_title.setText(ztitle);
                        String zshi = json1.getString("type");
                        String zchang = json1.getString("type1");
                        // Only the exact string "1" checks a box; any other value unchecks it.
                        if (zshi.equals("1")) {
                            cb_shi.setChecked(true);
                        } else {
                            cb_shi.setChecked(false);
                        }
                        if (zchang.equals("1")) {
                            cb_chang.setChecked(true);
                        } else {
                            cb_chang.setChecked(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    // Dismisses the adapter's showDialog field, which is the dialog opened most
                    // recently.
                    showDialog.dismiss();
                } else {
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(1);
                }

            } else if (errcode.getErrcode() == -1 && type != 1) {
                if (type == 2) {
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    /**
     * Filled by hand with findViewById in getView, once per inflated row.
     */
    static class ViewHolder {
        CircleImageView img_icon;//生活周记头像

        LinearLayout lay_comments;//生活周记评论
        TextView tv_comments_count;//生活周记评论数
        LinearLayout lay_praise;//生活周记赞
        TextView tv_praise_count;//生活周记赞数
        TextView tv_title;//生活周记标题
        TextView tv_date;
        TextView tv_content;//生活周记内容
        ImageView img_share;//分享
        MyGridView gv_pics;
    }

    /**
     * 图片异步显示监听器
     *
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Records each URI already faded in. It grows with every distinct URI and is never
         * trimmed; the synchronized wrapper guards calls from more than one thread.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        /**
         * Only a non-null bitmap on its first completion for a URI gets the fade; a failed load
         * leaves the URI unrecorded.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firtDisplay = !displayedImages.contains(imageUri);
                if (firtDisplay) {
                    // Fades over 500 ms; later loads of the same URI are shown without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
