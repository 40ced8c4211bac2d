/*
 * Groups two fragment callbacks: one passes a Fragment alone, the other passes a Fragment together
 * with a data string.
 */
package com.bellalor.jiatingfubao.interfac;

import android.support.v4.app.Fragment;

public class interfaces {
    public interface FragmentCallBack {
        public void onchange(Fragment fragemnt);
    }

    public interface DataFragmentCallBack {
        public void ondatachange(Fragment fragemnt,String data);
    }
}
