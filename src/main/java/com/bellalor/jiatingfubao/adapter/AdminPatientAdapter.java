/*
 * Fills an admin list of relatives, one row per PatientItem, showing the name and an age derived
 * from the birthday, and wires six buttons. Edit, modify, bless and comment pass the item or its
 * uid to the hosting MyStudioActivity's changeFragment. Remove, after a confirm dialog, and
 * set-admin run a ZanAsyncTask against the server with the item uid and the static
 * PatientFragment.elder_id. On success that task posts a message to the Handler given through
 * SetClick, so SetClick must run before any of these requests completes.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.fragment.AdminBlessFragment;
import com.bellalor.jiatingfubao.fragment.EditRelativesFragment;
import com.bellalor.jiatingfubao.fragment.ManageCommentFragment;
import com.bellalor.jiatingfubao.fragment.ModifyRelativesFragment;
import com.bellalor.jiatingfubao.fragment.PatientFragment;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdminPatientAdapter extends ArrayListAdapter<PatientItem> {

    /**
     * Receives the refresh message after a successful server call; null until SetClick is called.
     */
    private Handler handler;
    private MyStudioActivity context;
    private DisplayImageOptions options;// 异步加載图片封装对象

    /**
     * The cast throws ClassCastException unless the activity is a MyStudioActivity, whose
     * changeFragment the row buttons need.
     */
    public AdminPatientAdapter(Activity context) {
        super(context);
        this.context = (MyStudioActivity) context;
    }

    public void SetClick(Handler handler) {
        this.handler = handler;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * A recycled row reuses the holder stored in its tag; every bind rewrites the texts and
     * listeners for the current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        if (view == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            view = mContext.getLayoutInflater().inflate(R.layout.item_patient_admin, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With an empty list nothing is bound and the row is returned as it was inflated or
        // recycled.
        if (getList().size() > 0) {
            final PatientItem item = getList().get(position);

            if (item != null) {
                // An empty birthday leaves age at 0, so the row reads "0岁". A birthday that fails
                // to parse skips the setText, and a recycled row keeps the age of the item it
                // showed before.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                int age = 0;
                try {
                    if (!StringUtils.isEmpty(item.getBirthDay())) {
                        age = StringUtils.getAge(sdf.parse(item.getBirthDay()));
                    }

                    holder.tv_sex.setText(age + "岁");
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                // A null name likewise leaves the previous text in place.
                if (item.getName() != null) {
                    holder.tv_name.setText(item.getName());
                }
                // Removal asks for confirmation first; only the positive button sends the request.
                holder.btn_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("确定要移除该亲人?");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Type 1 maps to AppClient.Remove(elder_id, uid), run without the
                                // progress dialog.
                                ZanAsyncTask task = new ZanAsyncTask(1, item.getUid(), PatientFragment.elder_id);
                                task.setDialogCancel(mContext, false, "", task);
                                task.setShowDialog(false);
                                task.execute();
                            }
                        });
                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            }
            // These listeners are set again on every bind, so a recycled row always acts on its
            // current item.
            holder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit and modify get the whole PatientItem, while bless and comment get only
                    // its uid.
                    context.changeFragment(new EditRelativesFragment(), item);
                }
            });
            holder.btn_bless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.changeFragment(new AdminBlessFragment(), item.getUid());
                }
            });
            holder.btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.changeFragment(new ManageCommentFragment(), item.getUid());
                }
            });
            holder.btn_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.changeFragment(new ModifyRelativesFragment(), item);
                }
            });
            holder.btn_set_admin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 2 maps to AppClient.SetAdmin(uid, elder_id). Unlike remove, it passes
                    // true to setShowDialog.
                    ZanAsyncTask task = new ZanAsyncTask(2, item.getUid(), PatientFragment.elder_id);
                    task.setDialogCancel(mContext, false, "", task);
                    task.setShowDialog(true);
                    task.execute();
                }
            });
        }
        return view;
    }

    /**
     * The type chosen at construction selects one of three requests and the toast texts for the
     * reply. The single-argument constructor leaves type at 0, which reaches the Delete branch.
     */
    private class ZanAsyncTask extends BaseAsyncTask {

        private String id;
        private int type;
        private String olderid;

        public ZanAsyncTask(String id) {
            this.id = id;
        }

        /**
         * The argument order differs between requests: Remove receives (olderid, id) and SetAdmin
         * receives (id, olderid).
         */
        public ZanAsyncTask(int flag, String id, String olderId) {
            this.id = id;
            this.type = flag;
            this.olderid = olderId;
        }

        /**
         * Keeps the raw reply in results, which handleResponse parses afterwards.
         */
        @Override
        public String networkRequests() {
            String strResult;
            if (type == 1) {
                strResult = AppClient.Remove(olderid, id);
                results = strResult;
            } else if (type == 2) {
                strResult = AppClient.SetAdmin(id, olderid);
                results = strResult;
            } else {
                strResult = AppClient.Delete(id);
                results = strResult;
            }

            return strResult;
        }

        /**
         * Errcode 1 is success for every type; -1 and 0 are failures; any other code shows
         * nothing. For example, set-admin with -1 falls to the else branch and shows "删除失败", and
         * remove with 0 does the same.
         */
        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                if (type == 1) {
                    Toast.makeText(mContext, "移除成功", Toast.LENGTH_SHORT).show();
                } else if (type == 2) {
                    Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                }
                // The code travels in the bundle under "type" with value 3, not in msg.what, so
                // the receiving handler must read getData().
                Message msg = new Message();
                msg.getData().putInt("type", 3);
                handler.sendMessage(msg);

            } else if (errcode.getErrcode() == -1) {
                if (type == 1) {
                    Toast.makeText(mContext, "移除失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }
            } else if (errcode.getErrcode() == 0) {
                if (type == 2) {
                    Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    static class ViewHolder {
        @Bind(R.id.item_patient_admin_img)
        ImageView img_icon;//亲人头像
        @Bind(R.id.item_patient1_admin_name)
        TextView tv_name;//亲人姓名
        @Bind(R.id.item_patient1_admin_sex)
        TextView tv_sex;//亲人年龄
        @Bind(R.id.item_patient_admin_edit)
        Button btn_edit;//编辑亲人信息
        @Bind(R.id.item_patient_admin_remove)
        Button btn_remove;//移除亲人
        @Bind(R.id.item_patient_admin_modify)
        Button btn_modify;//直接修改亲人生活周里
        @Bind(R.id.item_patient_admin_bless)
        Button btn_bless;//亲人新鲜事
        @Bind(R.id.item_patient_admin_comment)
        Button btn_comment;//亲人信箱
        @Bind(R.id.item_patient_set_admin)
        Button btn_set_admin;//设置为管理员

        /**
         * Binding throws if the inflated layout lacks any of the bound ids.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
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

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load (null bitmap) neither animates nor records the URI, so a later
            // successful load still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains is a linear scan over every URI recorded so far.
                boolean firtDisplay = !displayedImages.contains(imageUri);
                if (firtDisplay) {
                    // Fades over 500 ms only the first time a URI completes; later loads of the
                    // same URI appear at once.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
