/*
 * Empty support-library Fragment subclass; it adds no members of its own.
 */
package com.bellalor.jiatingfubao.fragment;

import android.support.v4.app.Fragment;

public  class BaseFragment2 extends Fragment{
}
