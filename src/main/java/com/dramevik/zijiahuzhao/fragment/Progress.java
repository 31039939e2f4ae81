/*
 * Waiting fragment that inflates the progress layout unattached; RealButton puts it in place while
 * a worker thread loads weather, broadcast or comments.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevik.zijiahuzhao.R;

/**
 * 景点数据加载中显示的等待界面
 */
public class Progress extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.progress, container, false);
	}
}
