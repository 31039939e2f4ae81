/*
 * Hosts one settings page: it shows the label passed in the "set" extra as its title and puts the
 * matching fragment into settings_content. SetActivity sends the label text of the tapped row, so
 * the extra must equal 头像, 性别 or 关于自驾通 for any fragment to appear.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.fragment.SetGYFragment;
import com.dramevik.zijiahuzhao.fragment.SetSexFragment;
import com.dramevik.zijiahuzhao.fragment.SetTxFragment;

public class SettingsActivity extends Activity {

	private TextView title;//标题
	private String set_name;//标题文本
		
	//导入三个fragment
	private SetTxFragment setTxF;
	private SetSexFragment setSex;
	private SetGYFragment setGY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		setContentView(R.layout.settings);

		// 设置标题栏的标题
		title = (TextView) findViewById(R.id.settings_title);
		set_name = intent.getStringExtra("set");
		title.setText(set_name);
		setDefaultFragment(set_name);

	}

	private void setDefaultFragment(String str) {

		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Matches on the field set_name, which onCreate has set to the same value as str; an
		// unknown or null label leaves the content empty, and the empty transaction still commits.
		if ("头像".equals(set_name)) {
			if (setTxF == null) {
				setTxF = new SetTxFragment();

			}
			transaction.replace(R.id.settings_content, setTxF);
		}else if ("性别".equals(set_name)) {
			if (setSex == null) {
				setSex = new SetSexFragment();
			}
			transaction.replace(R.id.settings_content, setSex);
		} else if ("关于自驾通".equals(set_name)) {
			if (setGY == null) {
				setGY = new SetGYFragment();
			}
			transaction.replace(R.id.settings_content, setGY);
		}

		transaction.commit();
	}
	
	
	public void exit(View v) {
		// Calls the superclass directly, so any override of onBackPressed is skipped.
		super.onBackPressed();

	}

	
}
