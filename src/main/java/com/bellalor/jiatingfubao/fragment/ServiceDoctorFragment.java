/*
 * Lists doctor services in a pull-to-refresh view. onCreateView binds lvService, then initView
 * checks the host activity's rbDoctor, styles the refresh header and footer, and registers a start
 * listener that runs DoctorServiceAsyncTask. It then triggers the first refresh. The task fetches
 * the service list and on success refills the shared list and attaches the adapter; any other
 * result only sets the refresh status text.
 */
package com.bellalor.jiatingfubao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ServiceListAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.ServiceListItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ServiceDoctorFragment extends Fragment {
    @Bind(R.id.lv_service) ZrcListView lvService;
    private ServiceListAdapter adapter;
    private ArrayList<ServiceListItem> list;
    MyServiceListActivity tActivity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_service_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The cast assumes the host is MyServiceListActivity; any other host throws
        // ClassCastException here.
        tActivity = (MyServiceListActivity) getActivity();
        tActivity.rbDoctor.setChecked(true);
        // The adapter is attached to lvService only in handleResponse, after the first non-empty
        // response.
        adapter = new ServiceListAdapter(getActivity());
        list = new ArrayList<>();

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lvService.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lvService.setFootable(footer);
        lvService.setItemAnimForTopIn(R.anim.topitem_in);
        lvService.setItemAnimForBottomIn(R.anim.bottomitem_in);
        lvService.stopLoadMore();

        lvService.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // 在此写设置数据需要的网络访问。
                if(isAdded()) {
                    DoctorServiceAsyncTask task = new DoctorServiceAsyncTask();
                    task.setDialogCancel(getActivity(), false, "", task);
                    task.execute();
                }
            }
        });
        // This is the only automatic refresh, made once per view creation; unlike the dentist tab,
        // there is no refresh in onResume.
        lvService.refresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets lvService to null; no task is cancelled here, so a late response has to
        // check for that.
        ButterKnife.unbind(this);
    }


    private class DoctorServiceAsyncTask extends BaseAsyncTask {

        public DoctorServiceAsyncTask() { }

        @Override
        public String networkRequests() {
            return results= AppClient.GetDocServiceList();
        }

        @Override
        public void handleResponse() {
            // Skips a response that arrives after onDestroyView, when lvService has already been
            // cleared.
            if (lvService == null) return;
            Log.i("patientNoFragment", results);
            Errcode errcode = JsonParser.getErrcode(results);
            // Code 1 with items refills the list. Code 1 with an empty list only shows 数据为空 and
            // keeps the old items. Code -1 shows 数据为空, and any other code marks the refresh as
            // failed.
            if(errcode.getErrcode() == 1){
                Log.i("errcode",""+errcode.toString());
                ArrayList<ServiceListItem> Tlist = JsonParser.getDocServiceList(results).getList();
                if(Tlist != null) {
                    if(Tlist.size() > 0) {
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                        // setAdapter runs on every non-empty response; the first call is what
                        // makes rows appear.
                        lvService.setAdapter(adapter);
                        System.out.println("list.siza()====="+list.size());
                    }else {

                        lvService.setRefreshSuccess("数据为空");
                        return;
                    }
                }

                // Reached for a non-empty list and also for a null list, which keeps the current
                // items.
                adapter.notifyDataSetChanged();

                    lvService.setRefreshSuccess("加载成功");
            }else if(errcode.getErrcode() == -1) {

                Log.i("errcode", "" + errcode.toString());
                lvService.setRefreshSuccess("数据为空");
            }else {

                Log.i("errcode", "" + errcode.toString());
                lvService.setRefreshFail("加载失败");

            }

        }
    }
}
