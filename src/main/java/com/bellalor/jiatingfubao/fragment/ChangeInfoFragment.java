/*
 * Lets the user cached in CommAppContext view and edit a profile. onCreateView binds the views and
 * starts a load whose JSON reply fills the form. The save button sends the edited fields as a map
 * and, when a portrait file exists, uploads that file in a second request. All three requests go
 * through the inner ChangeInfoAsyncTask, whose type field picks both the AppClient call and the
 * branch taken when the reply is handled. chooseImage must run before any image result arrives,
 * because it sets the paths and URIs that onActivityResult and setNewPhoto write to and read. The
 * pickers store their results in shared fields (year, month, day, birthday, isRead) that the save
 * step reads, and a scanned code comes back through CommAppContext to onResume.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CityItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.UserInfoItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.HttpUtil;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.ui.ChangePwdActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wy.common.AppClient;
import com.wy.scanner.CaptureActivity;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.ImageUtils;
import com.wy.widget.CircleImageView;
import com.wy.widget.RemoteImageView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements View.OnClickListener for the controls registered in initView. The back, gallery and
 * camera views instead reach back(), photo() and Camera() through the generated binder.
 */
public class ChangeInfoFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "UserCenterSettingAVAtarActivity";
    /**
     * TAKEPHOTO and PICKPHOTO serve two roles: they are the source argument of chooseImage and
     * also request codes. The camera capture returns under TAKEPHOTO, the crop step returns under
     * PICKPHOTO, and the gallery pick uses request code 0.
     */
    private static final int TAKEPHOTO = 0x1;
    private static final int PICKPHOTO = 0x2;
    /**
     * Side length in pixels requested from the crop activity, used for both outputX and outputY.
     */
    private static final int CROP = 200;
    /**
     * chooseImage appends this to the external storage root to form the folder that holds original
     * and cropped portrait files. Because it is public and static, a change to it affects every
     * later call.
     */
    public static String WY_PORTRAIT_DIR = "/RailwayHX/PORTRAIT/"; // 头像保存目录
    /**
     * Marks the fragment as contributing to the options menu, so the host includes it in menu
     * callbacks.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Bind(R.id.title_right_tv) TextView tv_right;
    @Bind(R.id.title_name) TextView tv_name;
    @Bind(R.id.title_back) ImageView img_back;
    @Bind(R.id.title_right_img) ImageView img_right;
    @Bind(R.id.title_right) LinearLayout lay_right;
    @Bind(R.id.changeinfo_et_nickname) EditText et_nickname;
    @Bind(R.id.changeinfo_et_loginid) TextView tv_loginid;
    @Bind(R.id.change_info_pwd) EditText et_pwd;
    @Bind(R.id.change_info_id) EditText et_id;
    @Bind(R.id.change_info_id_pwd) EditText et_id_pwd;
    @Bind(R.id.change_info_birthday) TextView tv_birthday;
    @Bind(R.id.change_info_sex) TextView sp_sex;
    @Bind(R.id.changeinfo_et_sex) EditText et_sex;
    @Bind(R.id.change_info_save) Button btn_save;
    @Bind(R.id.change_info_sex_btn) Button btn_sex;
    @Bind(R.id.change_pwd) Button btn_changePwd;
    @Bind(R.id.frag_change_info_img) CircleImageView img_photo;
    @Bind(R.id.change_info_scan) ImageView img_scan;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields set by the generated binder. Any code that reads those fields after
        // this point sees null, so the view fields are valid only between onCreateView and
        // onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_changeinfo,container,false);
        // Binding must happen before initView, which immediately uses tv_name, lay_right, the
        // buttons and rgReadable.
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    @SuppressLint("InlinedApi")
    private void initView(View v) {
        tv_name.setText("个人信息");

        lay_right.setVisibility(View.GONE);
        btn_save.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        sp_sex.setOnClickListener(this);
        btn_changePwd.setOnClickListener(this);
        btn_sex.setOnClickListener(this);
        img_scan.setOnClickListener(this);

        // Maps the checked radio to the string stored in isRead: rb_is_read gives "0" and
        // rb_no_read gives "1". handleResponse applies the same mapping in reverse when loading.
        // Its setChecked calls also fire this listener, so a loaded value reaches isRead without a
        // tap.
        rgReadable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_is_read:
                        isRead = "0";
                        break;
                    case R.id.rb_no_read:
                        isRead = "1";
                        break;
                }
            }
        });

        GetUser();//获取用户信息

    }

    /**
     * Loads the user only when the cached user has a uid. Type 1014 makes the task call
     * AppClient.GetUser and then fill the form in handleResponse.
     */
    private void GetUser() { //获取用户信息
        if (CommAppContext.getUser_2().getUid() != null) {
            ChangeInfoAsyncTask  changeInfoAsyncTask  = new ChangeInfoAsyncTask(CommAppContext.getUser_2().getUid(),1014);
            changeInfoAsyncTask.setDialogCancel(getActivity(), true, "", changeInfoAsyncTask);
            changeInfoAsyncTask.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_info_sex: //性别
                // The shared list is cleared before the two options are added. It backs the
                // adapter built next, and the dialog's item click reads list.get(position), so
                // stale entries would shift the positions.
                list.clear();
                list.add("男");
                list.add("女");
                adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout_common,
                        list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Type 0 is neither 1015 nor 1016, so the dialog is five sixths of the screen wide
                // and wraps its height. The chosen entry is written into sp_sex.
                dialog(sp_sex, 0);
                break;
            case R.id.change_info_birthday: //生日

                // year is 0 only until a date is known. Once a date is picked, or parsed from the
                // loaded birthday, the picker opens on that date instead of today.
                if (year != 0) {
                    DatePickerDialog dpd = new DatePickerDialog(getActivity(), Datelistener, year, month, day);
                    dpd.show();
                } else {
                    // cal is created together with the fragment object, so "today" here is the
                    // date at construction. Calendar.MONTH is zero-based, which matches what
                    // DatePickerDialog expects.
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dpd = new DatePickerDialog(getActivity(), Datelistener, year, month, day);
                    dpd.show();
                }
                break;
            case R.id.change_info_scan: //扫描资源
                scan();
                break;
            case R.id.change_pwd: //修改密码
                Intent i = new Intent(getActivity(), ChangePwdActivity.class);
                startActivity(i);
                break;
            case R.id.change_info_save: //保存信息

                // Only the nickname is required; every other field may be sent empty.
                if (StringUtils.isEmpty(et_nickname.getText().toString())) {
                    Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keys are the names the update call receives, spelled as they stand
                // ("nikeName", "qqid"), and et_id_pwd supplies qqid. The birthday field is set
                // only by the date picker in this session. It stays null when no date was picked,
                // even if tv_birthday shows a loaded date.
                HashMap<String, Object> map = new HashMap<>();
                map.put("nikeName",
                        et_nickname.getText().toString()
                );
                map.put("pwd", et_pwd.getText().toString());
                map.put("xnId", et_id.getText().toString());
                map.put("qqid",
                       et_id_pwd.getText().toString()
                );
                map.put("birthDay", birthday);
                map.put("sex", sp_sex.getText().toString());
                map.put("is_read",isRead);


                // The map constructor leaves type at 0, so networkRequests calls
                // AppClient.UpdateUser and handleResponse takes the update branch.
                ChangeInfoAsyncTask changeInfoAsyncTask = new ChangeInfoAsyncTask(map);
                changeInfoAsyncTask.setDialogCancel(getActivity(), true, "", changeInfoAsyncTask);
                changeInfoAsyncTask.execute();

                // The empty check on protraitPath runs first, so protraitFile, which is still null
                // before chooseImage, is not dereferenced. An upload happens only after a gallery
                // or camera choice has actually written its file.
                if (!StringUtils.isEmpty(protraitPath)&&protraitFile.exists()&&CommAppContext.getUser_2().getUid()!=null) {
                    //上传头像
                    System.out.println("path==="+protraitPath);
                    UploadFIle(CommAppContext.getUser_2().getUid(), protraitPath);
                }
                break;
            default:
                break;
        }
    }
    /**
     * The scan is started on the host activity with request code 2, so its result goes to that
     * activity and not to onActivityResult here. isScan tells onResume to read the code from
     * CommAppContext instead.
     */
    public void scan() {
        Intent i = new Intent(getActivity(), CaptureActivity.class);
        isScan = true;
        getActivity().startActivityForResult(i, 2);
    }

    Dialog showDialog;
    private String sex;
    private Calendar cal = Calendar.getInstance();
    private int year;
    private int month;
    private int day;
    private int province;
    private int city;
    private ArrayList<String> list = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private ArrayList<CityItem> citylist = new ArrayList<>();
    private File protraitFile;
    private String protraitSavePath;
    private String origFileName;
    private String protraitPath;
    private Uri origUri;
    private Uri cropUri;
    private Bitmap protraitBitmap;
    private String birthday;
    private boolean isScan = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isScan limits the pickup to the first resume after scan(), and it is cleared even when
        // no code arrived. Hyphens are removed, so "12-34-56" becomes "123456". The shared code is
        // then reset to an empty string so it is not read again.
        if (isScan) {
            if (CommAppContext.getCode() != null) {
                String code = CommAppContext.getCode().replace("-","");
                et_id.setText(code);
                CommAppContext.setCode("");
            }
            isScan = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Writes nothing to outState, so neither form contents nor portrait paths are saved here for
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Type 1017 makes the task call AppClient.UploadFile with the path and uid. Of the three
     * tasks, only this upload calls setShowDialog(false).
     */
    private void UploadFIle(String id, String path) {
        ChangeInfoAsyncTask changeAsyncTask = new ChangeInfoAsyncTask(id,1017,path);
        changeAsyncTask.setDialogCancel(getActivity(),true,"",changeAsyncTask);
        changeAsyncTask.setShowDialog(false);
        changeAsyncTask.execute();
    }

    /**
     * Builds a centered, cancelable list dialog from layout_dialog, using the adapter and list the
     * caller prepared. Tapping row n writes list.get(n) into et and dismisses the dialog.
     * showDialog is a field, so the listener dismisses the most recently created dialog.
     */
    private void dialog(final TextView et, int type) {

        showDialog = new Dialog(getActivity(),
                R.style.FullScreenDialog);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        View main = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_dialog, null);
        // Types 1015 and 1016 get a fixed height of three quarters of the screen; on a 1080x1920
        // display that is 900 wide and 1440 high. Other types are 900 wide and wrap their content.
        // Multiplying before dividing keeps the integer math from truncating the ratio to 0.
        if (type == 1015 || type == 1016) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    display.getWidth() * 5/6,display.getHeight() * 3/4);
            showDialog.setContentView(main, params);
        }else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    display.getWidth() * 5/6,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            showDialog.setContentView(main, params);
        }

        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);
        ListView lv_sex = (ListView) main.findViewById(R.id.dialog_lv);
        lv_sex.setAdapter(adapter);
        lv_sex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et.setText(list.get(position));
                showDialog.dismiss();
            }
        });

    }


    /**
     * Receives the picked date with a zero-based month. It stores all three parts so the next
     * picker reopens on them, then builds the text in updateDate.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        private void updateDate(){
            // The month is shifted to one-based and no part is zero-padded, so year Y, month index
            // 2 and day 5 yield "Y-3-5". That string is later sent as birthDay.
            int mm = month + 1;
            Calendar ca = Calendar.getInstance();
            int y = ca.get(Calendar.YEAR);
            int m = ca.get(Calendar.MONTH) + 1;
            int d = ca.get(Calendar.DAY_OF_MONTH);
            String strDate = year + "-" + mm + "-" + day;
            birthday = strDate;
            tv_birthday.setText(strDate);
        }
    };


    /**
     * Pops the fragment manager's back stack. It is reached from the title back area through the
     * binder's debounced listener.
     */
    @OnClick(R.id.title_back_ly)
    public void back() {
        getFragmentManager().popBackStack();
    }

    /**
     * Runs one of three requests chosen by type: 1014 loads the user, 1017 uploads the portrait,
     * and any other value updates the user, including the 0 left by the map constructor.
     * networkRequests stores the reply in the inherited results field, which handleResponse then
     * parses.
     */
    private class ChangeInfoAsyncTask extends BaseAsyncTask{

        private String uid;
        private int type;
        private int level;
        private String id;
        private String path;

        /**
         * Each constructor sets only what its request needs; the fields it leaves out stay null or
         * 0.
         */
        public ChangeInfoAsyncTask(String uid, int type) {
            this.uid = uid;
            this.type = type;
        }

        public ChangeInfoAsyncTask(String uid, int type, String path) {
            this.uid = uid;
            this.type = type;
            this.path = path;
        }

        public ChangeInfoAsyncTask(HashMap<String, Object> map) {
            this.map = map;
        }

        private HashMap<String,Object> map;

        @Override
        public String networkRequests() {
            // uid is passed only to the upload call. The load call takes no arguments, and the
            // update sends just the map.
            if (type == 1014) {
                results =  AppClient.GetUser();
            }else if(type == 1017){
                results = AppClient.UploadFile(path,uid);

            }else {
                results = AppClient.UpdateUser(map);
            }

            return results;
        }

        @Override
        public void handleResponse() {
            // An upload failure is reported only when a reply arrived, its errcode is not 1, and
            // the fragment is still attached. A null reply to an upload is ignored.
            if (type == 1017) {
                if (results != null) {
                    Errcode errcode = JsonParser.getErrcode(results);
                    if (errcode.getErrcode() != 1 && getActivity() != null) {
                        Toast.makeText(getActivity(),"图片上传失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }else {
                // For load and update, errcode 1 means success and -1 leaves the screen. Other
                // codes fall through with no message.
                Errcode errcode = JsonParser.getErrcode(results);
                if (errcode.getErrcode() == 1) {
                    if (type == 1014) {
                        UserInfoItem userInfoItem = JsonParser.getuser(results).getUser();

                        if (userInfoItem != null) {

                            // The string is first mapped to an int. Only "0" and "1" check a
                            // radio; any other value leaves both radios as they were.
                            int readState = -1;
                            switch (userInfoItem.getIs_read()) {
                                case "0":
                                    readState = 0;
                                    break;
                                case "1":
                                    readState = 1;
                                    break;

                            }
                            switch (readState) {
                                case 0:
                                    rbIsRead.setChecked(true);
                                    break;
                                case 1:
                                    rbNoRead.setChecked(true);
                                    break;
                            }

                            et_nickname.setText(userInfoItem.getNikeName());
                            et_id.setText(userInfoItem.getXnId());
                            // et_sex is filled from getPhone. The sex text goes into sp_sex, the
                            // view used by the sex dialog and by the save step.
                            et_sex.setText(userInfoItem.getPhone());
                            sp_sex.setText(userInfoItem.getSex());
                            tv_loginid.setText(userInfoItem.getLoginId());
                            // Skips an empty birthday and the literal text "null". The value is
                            // split into at most three parts, and the middle part is made
                            // zero-based for DatePickerDialog, so "03" is stored as month 2.
                            if (!StringUtils.isEmpty(userInfoItem.getBirthDay())&&!userInfoItem.getBirthDay().equals("null")) {
                                tv_birthday.setText(userInfoItem.getBirthDay());
                                String[] strs = userInfoItem.getBirthDay().split("-", 3);
                                if (strs.length > 0) {
                                    year = Integer.parseInt(strs[0]);
                                    month = Integer.parseInt(strs[1]) - 1;
                                    day = Integer.parseInt(strs[2]);
                                }
                            }

                            et_id_pwd.setText(userInfoItem.getQqid());
                            // A RemoteImageView is built only to fetch the avatar URL. Whatever
                            // bitmap it holds right after setImageUrl is shown in img_photo.
                            if (userInfoItem.getAvator() != null) {
                                RemoteImageView img = new RemoteImageView(getActivity());
                                img.setImageUrl(userInfoItem.getAvator());
                                Bitmap bitmap = img.getBitmap();
                                img_photo.setImageBitmap(bitmap);
                            }
                        }

                    }else{
                        // After a successful update, the task's uid is taken from the cached user.
                        // If that user already has an xnId, the push client is initialized and its
                        // client id is posted together with uid and the current et_id text. The
                        // cached user's xnId is set to that same text before the post.
                        if (CommAppContext.getInstance().getUser_2() != null) {
                            uid = CommAppContext.getInstance().getUser_2().getUid();
                            if (CommAppContext.getInstance().getUser_2().getXnId() != null) {
                                PushManager.getInstance().initialize(getActivity().getApplicationContext());

                                System.out.println("个推clientId====="+PushManager.getInstance().getClientid(getActivity()));
                                RequestParams params = new RequestParams();
                                if (CommAppContext.getUser_2()!= null) {
                                    params.add("uid", CommAppContext.getUser_2().getUid());
                                    params.add("cid", PushManager.getInstance().getClientid(getActivity()));
                                    params.add("xnId",et_id.getText().toString());
                                    CommAppContext.getUser_2().setXnId(et_id.getText().toString());
                                    System.out.println(params.toString());
                                }
                              System.out.println("上传个推ClientId与用户Uid");
                              System.out.println("http://push.example/index.php?s=/Api/Tstoken/index/");
                              // The outcome of the post is only printed. It changes nothing on
                              // screen, and the success toast below is shown either way.
                              HttpUtil.post("http://push.example/index.php?s=/Api/Tstoken/index/", params, new TextHttpResponseHandler() {
                                  @Override
                                  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                  System.out.println("params==="+params.toString()+"====clientId上传失败！======"+responseString);
                                  }

                                  @Override
                                  public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                      System.out.println("params==="+params.toString()+"====clientId上传成功！======"+responseString);
                                  }
                              });
                            }
                        }
                        // On success the screen closes right after the toast by popping the back
                        // stack.
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        getFragmentManager().popBackStack();
                    }


                } else if (errcode.getErrcode() == -1) {
                    // errcode -1 also closes the screen, without any message.
                    getFragmentManager().popBackStack();
                }
            }
        }
    }

    // 到相册取回图片
    @OnClick(R.id.frag_change_photo)
    public void photo() {
        // Both image controls lead into chooseImage, which prepares the file paths before starting
        // the chosen activity.
        chooseImage(PICKPHOTO);
    }

    // 到相机取回图片
    @OnClick(R.id.frag_change_camera)
    public void Camera() {
        chooseImage(TAKEPHOTO);
    }
    // 上传头像
    @Bind(R.id.frag_change_photo) Button fragChangePhoto;
    @Bind(R.id.frag_change_camera) ImageView fragChangeCamera;
    @Bind(R.id.title_back_ly) LinearLayout titleBackLy;
    // 房屋地址
    @Bind(R.id.change_info_address) EditText changeInfoAddress;
    // 微信号码
    @Bind(R.id.change_info_wei) EditText changeInfoWei;
    @Bind(R.id.rb_is_read) RadioButton rbIsRead;
    @Bind(R.id.rb_no_read) RadioButton rbNoRead;
    @Bind(R.id.rg_readable) RadioGroup rgReadable;
    /**
     * Holds "0" or "1" from the radio group and is sent as is_read on save. It is null until a
     * radio is checked, either by the user or by loaded data.
     */
    String isRead;

    /**
     * Requires mounted external storage. Otherwise it only prints a message and returns, so the
     * earlier paths stay and no activity starts.
     */
    private void chooseImage(int type) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            protraitSavePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + WY_PORTRAIT_DIR;
            File savedir = new File(protraitSavePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

        } else {
            System.out.println("无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }
        // 裁剪后图片的绝对路径
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Both names come from one timestamp T: railwayhx_T.jpg is the camera original and
        // railwayhx_crop_T.jpg is the final portrait.
        origFileName = "railwayhx_" + timeStamp + ".jpg";
        String cropFileName = "railwayhx_crop_" + timeStamp + ".jpg";
        // protraitPath and protraitFile name the crop file for both sources. The gallery path also
        // writes its decoded image there, and the save step uploads whatever is at this path.
        protraitPath = protraitSavePath + cropFileName;
        protraitFile = new File(protraitPath);
        origUri = Uri.fromFile(new File(protraitSavePath, origFileName));
        cropUri = Uri.fromFile(protraitFile);
        // chooseType records the source, so setNewPhoto can tell a gallery result from a cropped
        // camera result.
        if (type == TAKEPHOTO) {
            chooseType = TAKEPHOTO;
            startActionCamera(origUri);
        } else if (type == PICKPHOTO) {
            // 选择照片后的逻辑
            chooseType = PICKPHOTO;
            startActionPickCrop(cropUri);
        }
    }

    // 从相册选择图片
    private void startActionPickCrop(Uri output) {
        System.out.println("PickPhoto==="+output);
        // The output URI is only printed. The picked image comes back as a content URI under
        // request code 0 and is copied to protraitPath there.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    private void startActionCamera(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        System.out.println("PHOTO TAKEPHOTO output:" + output);
        // EXTRA_OUTPUT asks the camera to write the full image to origUri. The result arrives
        // under TAKEPHOTO, which then starts the crop.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, TAKEPHOTO);
        System.out.println("PHOTO TAKEPHOTO start");
    }

    private void startActionCrop(Uri data, Uri output) {
        // Requests a crop of data into output. With return-data set, it also asks for the bitmap
        // in the "data" extra, which setNewPhoto(Intent) reads. The result comes back under
        // PICKPHOTO.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", output);
        intent.putExtra("crop", "true");

        // 宽高比
        intent.putExtra("aspectX", 1);
        // A 1:1 aspect ratio with CROP by CROP output asks for a square 200x200 portrait.
        intent.putExtra("aspectY", 1);

        // 裁剪后的宽高
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);

        // 裁剪后返回Bitmap
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PICKPHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled capture never opens the crop
        // step and the old portrait stays.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 选择图片后处理
            case 0:
                // Gallery result: the image is decoded from the returned URI, saved at quality 100
                // to protraitPath, then reloaded through loadImgThumbnail at 200x200 for
                // img_photo. Any exception in these steps shows a toast instead.
                data.getExtras();
                ContentResolver resolver = getActivity().getContentResolver();
                Uri photoUri = data.getData();
                if (photoUri != null) {
                    Bitmap bitMap = null;
                    try {
                        if (bitMap != null) {
                            bitMap.recycle();
                        }
                        // 先得到bitmap图片
                        bitMap = MediaStore.Images.Media.getBitmap(resolver, photoUri);
                        ImageUtils.saveImageToSD(protraitPath, bitMap, 100);
                        protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
                        if (protraitBitmap != null) {
                            img_photo.setImageBitmap(protraitBitmap);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "图片不可用", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // 拍照后裁剪
            case TAKEPHOTO:
                // Camera result: origUri, set by chooseImage, is cropped into cropUri, and the
                // crop returns under PICKPHOTO.
                if (origUri != null) {
                    startActionCrop(origUri, cropUri);
                } else {
                    Log.d(TAG, "操作出错,请重试！");
                }
                break;
            // PICKPHOTO here is the crop result, not a gallery pick; the gallery uses code 0.
            case PICKPHOTO:
                setNewPhoto(data);
                break;
            default:
                break;
        }
    }


    /**
     * Starts as TAKEPHOTO and is overwritten by each chooseImage call that gets past the storage
     * check.
     */
    private int chooseType = TAKEPHOTO;

    /**
     * Shows a thumbnail of the file at protraitPath when that file exists. It is used when no
     * bitmap came back in the intent.
     */
    private void setNewPhoto() {
        System.out.println("protraitPath=" + protraitPath);
        Log.d(TAG, protraitPath);
        if (protraitPath != null && !"".equals(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
            img_photo.setImageBitmap(protraitBitmap);
        } else {
            Log.d(TAG, "操作失败,请重试!");
        }
    }

    /**
     * 设定新头像 拍照
     */
    private void setNewPhoto(Intent picdata) {
        // With chooseType PICKPHOTO the file at protraitPath is used directly. Otherwise the
        // cropped bitmap in the "data" extra is preferred, with the file as fallback when the
        // intent has no extras.
        if (chooseType == PICKPHOTO) {
            Log.d(TAG, "chooseType == PICKPHOTO");
            setNewPhoto();
            return;
        }
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Log.d(TAG, "extras != null");
            System.out.println("======>extras != null");
            Bitmap photo = extras.getParcelable("data");
            try {
                ImageUtils.saveImageToSD(protraitPath, photo, 100);
                protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
                img_photo.setImageBitmap(protraitBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                // protraitPath is cleared so the failed file is no longer treated as the chosen
                // portrait.
                protraitPath = null;
                Toast.makeText(getActivity(), "图片不可用", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "extras == null");
            setNewPhoto();
        }
    }

}
