/*
 * Fragment that only inflates the internet_test layout into its container, without attaching it,
 * and keeps no state or logic of its own.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevik.zijiahuzhao.R;

/**
 * 无网络时自驾护照界面显示的内容
 */
public class IntentFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.internet_test, container, false);
	}
}
