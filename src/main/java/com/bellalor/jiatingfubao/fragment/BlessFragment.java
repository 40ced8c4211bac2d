/*
 * Shows a paged list of bless items under a header with an auto-scrolling two-image banner and two
 * radio buttons that pick the list type, 11 or 22. Every load runs through PatientAsyncTask,
 * started from onResume, pull-to-refresh, a radio click, a handler message or reaching the list's
 * end, and each task copies uid, type and page when created. The fields type, page and isload are
 * shared with the replies: a reply for an old type is dropped, and isload decides whether a reply
 * replaces or extends the list. The host activity must implement DataFragmentCallBack and the
 * arguments bundle must be set.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.BlessAdapter;
import com.bellalor.jiatingfubao.adapter.ImageAdapter;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.wy.common.AppClient;
import com.wy.scrollad.CircleFlowIndicator;
import com.wy.scrollad.ViewFlow;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/***
 * 福报的Fragment*/
public class BlessFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast in onAttach and used to swap in AddRelativesFragment when the right
     * title area is clicked.
     */
    private interfaces.DataFragmentCallBack callBack;

    @Bind(R.id.bless_list_lv)
    ZrcListView lv_patient;
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.title_name)
    TextView tv_name;
    @Bind(R.id.title_back)
    ImageView img_back;
    @Bind(R.id.title_right_img)
    ImageView img_right;
    @Bind(R.id.title_right)
    LinearLayout lay_right;

    private View headView;

    /**
     * Backing list handed to the adapter with setList; emptied on a type switch, replaced by a
     * non-empty reply while isload is false, appended to otherwise.
     */
    private ArrayList<BlessListItem> patient;
    private BlessAdapter adapter;

    private String uid;
    private ArrayList<String> imageList = new ArrayList<String>();

    /**
     * List type sent to the server: 11 for the first radio button, 22 for the second, stored in
     * CommAppContext as 1 or 2.
     */
    private int type = 11;
    /**
     * 1-based page number, reset to 1 by every fresh load and raised only by the scroll listener.
     */
    private int page = 1;
    /**
     * True only after a load-more request; handleResponse reads its value when the reply arrives,
     * not when the task started.
     */
    private boolean isload = false;
    private RadioButton rb_1, rb_2;

    public BlessFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置该Fragment中是否有选项菜单
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callBack = (interfaces.DataFragmentCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which handleResponse checks before touching the list.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_blessing, container, false);
        ButterKnife.bind(this, layout);

        initView(layout);
        return layout;
    }

    @SuppressLint("InlinedApi")
    private void initView(View layout) {

        tv_name.setText("福报");

        lay_right.setVisibility(View.GONE);
        img_right.setImageResource(R.drawable.add_patient);
        tv_right.setText("");

        // imageList is a field that survives view recreation, so it is emptied first; without this
        // each onCreateView would add the two URLs again.
        imageList.clear();
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bless, null);
        rb_1 = (RadioButton) headView.findViewById(R.id.bless_rb1);
        rb_2 = (RadioButton) headView.findViewById(R.id.bless_rb2);
        // The radio state follows the current type so a recreated view keeps the chosen tab: type
        // 22 checks the second button and sets blesstype 2, any other value the first and 1.
        rb_1.setChecked(type != 22);
        rb_2.setChecked(type == 22);
        CommAppContext.setBlesstype(type == 22 ? 2 : 1);
        imageList.add("http://media.example/Public/Home/img/1.png");
        imageList.add("http://media.example/Public/Home/img/2.png");

        img_back.setVisibility(View.GONE);
        lay_right.setOnClickListener(this);
        adapter = new BlessAdapter(getActivity());
        patient = new ArrayList<BlessListItem>();
        setScrollAd(imageList.size(), imageList, headView);
        lv_patient.addHeaderView(headView);
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066AA);
        header.setCircleColor(0xff33BBEE);
        lv_patient.setHeadable(header);
        rb_1.setOnClickListener(this);
        rb_2.setOnClickListener(this);
        // Prefers the "id" argument and falls back to "uid" when StringUtils.isEmpty reports id as
        // empty; getArguments() must not be null here.
        if (StringUtils.isEmpty(getArguments().getString("id"))) {
            uid = getArguments().getString("uid");
        } else {
            uid = getArguments().getString("id");
        }


        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lv_patient.setFootable(footer);
        lv_patient.setItemAnimForTopIn(R.anim.topitem_in);
        lv_patient.setItemAnimForBottomIn(R.anim.bottomitem_in);
        lv_patient.stopLoadMore();

        lv_patient.setOnRefreshStartListener(new zrc.widget.ZrcListView.OnStartListener() {

            @Override
            public void onStart() {
                // Pull-to-refresh restarts at page 1 with isload false so the reply replaces the
                // rows.
                page = 1;
                isload = false;
                PatientAsyncTask task = new PatientAsyncTask(uid, type, page);
                task.setDialogCancel(getActivity(), true, "", task);
                task.setShowDialog(false);
                task.execute();
            }
        });

        lv_patient
                .setOnItemClickListener(new ZrcListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ZrcListView parent, View view,
                                            int position, long id) {
                    }
                });
        lv_patient.setAdapter(adapter);
        // A message with what 1 sent to this handler reloads page 1; the adapter receives it
        // through setHandler.
        adapter.setHandler(handler);
        lv_patient.setOnScrollListener(new ZrcListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    zrc.widget.ZrcAbsListView view, int scrollState) {
                // 0: scrolling stopped; load the next page once the last item is visible
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && (view.getLastVisiblePosition() == (view.getCount() - 1))) {
                    // Each idle stop with the last row visible asks for the next page, 2 then 3
                    // and so on, with isload true so the reply is appended.
                    page++;
                    isload = true;
                    PatientAsyncTask task = new PatientAsyncTask(uid, type,
                            page);
                    task.setDialogCancel(getActivity(), true, "", task);
                    task.setShowDialog(false);
                    task.execute();
                }
            }

            @Override
            public void onScroll(zrc.widget.ZrcAbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bless_rb1:
                // type changes before anything else, so replies still in flight for the other type
                // fail the type check in handleResponse; the rows are emptied at once so old items
                // do not show while page 1 loads.
                type = 11;
                CommAppContext.setBlesstype(1);
                patient.clear();
                adapter.setList(patient);
                adapter.notifyDataSetChanged();
                page = 1;
                isload = false;
                PatientAsyncTask task = new PatientAsyncTask(uid, type, page);
                task.setDialogCancel(getActivity(), true, "", task);
                task.setShowDialog(false);
                task.execute();
                break;
            case R.id.bless_rb2:
                type = 22;
                CommAppContext.setBlesstype(2);
                patient.clear();
                adapter.setList(patient);
                adapter.notifyDataSetChanged();
                page = 1;
                isload = false;
                PatientAsyncTask tasks = new PatientAsyncTask(uid, type, page);
                tasks.setDialogCancel(getActivity(), true, "", tasks);
                tasks.setShowDialog(false);
                tasks.execute();
                break;

            case R.id.title_right:
                // The right title area, hidden in initView, hands a new AddRelativesFragment to
                // the host activity.
                callBack.ondatachange(new AddRelativesFragment(), "");
                break;
            default:
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {

        super.onPause();

        System.out.println("测试onpause被执行");
    }

    @Override
    public void onResume() {

        super.onResume();

        // Every resume reloads page 1 and, unlike the other loads, shows the progress dialog.
        page = 1;
        isload = false;
        PatientAsyncTask task = new PatientAsyncTask(uid, type, page);
        task.setDialogCancel(getActivity(), true, "", task);
        task.setShowDialog(true);
        task.execute();
    }


    @Override
    public void onStop() {
        super.onStop();

        System.out.println("测试onstop被执行");
    }

    /**
     * Binds the banner to an ImageAdapter over picList, links the circle indicator and starts
     * auto-flipping from position 0 with a time span of 5000; size, 2 here, becomes the side
     * buffer.
     */
    private void setScrollAd(int size, ArrayList<String> picList, View view) {
        ViewFlow viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
        viewFlow.setAdapter(new ImageAdapter(getActivity(), picList));
        viewFlow.setmSideBuffer(size);

        CircleFlowIndicator indic = (CircleFlowIndicator) view
                .findViewById(R.id.viewflowindic);
        indic.setVisibility(View.VISIBLE);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setTimeSpan(5000);
        viewFlow.setSelection(0); // 设置初始位置
        viewFlow.startAutoFlowTimer(); // 启动自动播放
    }

    /**
     * Writes nothing to outState, so a recreated fragment starts again from type 11 and page 1.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                page = 1;
                isload = false;
                PatientAsyncTask task = new PatientAsyncTask(uid, type, page);
                task.setDialogCancel(getActivity(), true, "", task);
                task.setShowDialog(false);
                task.execute();
            }
        }
    };

    /**
     * Loads one page. uid, type and page are copied at construction, so later changes to the
     * fragment's fields do not alter this request; networkRequests stores the raw reply in results
     * and handleResponse parses it into the shared list.
     */
    private class PatientAsyncTask extends BaseAsyncTask {
        private String uid;
        private int type;
        private int page;

        public PatientAsyncTask(String uid, int type, int page) {
            this.uid = uid;
            this.type = type;
            this.page = page;
        }

        @Override
        public String networkRequests() {
            return results = AppClient.BlessList(type, page, uid);

        }

        @Override
        public void handleResponse() {

            // Drops the reply when the view has been unbound or the type has changed since this
            // task was created.
            if (lv_patient == null || type != BlessFragment.this.type) {
                return;
            }
            Errcode errcode = JsonParser.getErrcode(results);

            Log.i("Bless", "" + results);
            // Errcode 1 is success and -1 means no data; any other code leaves the rows and
            // refresh state as they are.
            if (errcode.getErrcode() == 1) {
                ArrayList<BlessListItem> list = new ArrayList<BlessListItem>();
                // A parse failure is swallowed and leaves list as the empty list made above, so it
                // is reported below as empty data.
                try {
                    list = JsonParser.getBlessList(results).getList();
                } catch (Exception e) {
                }
                if (list != null) {
                    // An empty page keeps the current rows and only ends the refresh with the
                    // empty message; a non-empty one replaces them on a fresh load or appends on
                    // load-more.
                    if (list.size() > 0) {
                        if (!isload) {
                            patient.clear();
                        }
                        patient.addAll(list);
                    } else {
                        lv_patient.setRefreshSuccess("数据为空");
                    }
                }
                adapter.setList(patient);
                adapter.notifyDataSetChanged();
                // A null list still ends the refresh as successful; an empty one was already ended
                // above, so it is skipped here.
                if (list == null || list.size() > 0) {
                    lv_patient.setRefreshSuccess("加载成功"); // 通知加载成功
                }
            } else if (errcode.getErrcode() == -1) {
                lv_patient.setRefreshSuccess("数据为空");

            }
        }

    }
}
