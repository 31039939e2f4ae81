/*
 * Fills a weather page for the area RealActivity shows, using the activity's Weather data and
 * place name. The views are looked up and filled only when getWeat returns non-null; with no
 * Weather the layout appears as inflated. The first day's code sets the large icon and its
 * description, and the codes for the first three days set the three small icons through set.
 * Temperatures are copied as text straight from Weather.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.bean.Weather;

public class RealTianQi extends Fragment {
	RealActivity real;
	
	private ImageView area_tq_img;
	private TextView area_tq,area_tq_xq;
	private TextView area_wd,area_wd_q,area_wd_h;
	private ImageView tue_img;
	private TextView tue_wd;
	private ImageView wed_img;
	private TextView wed_wd;
	private ImageView thu_img;
	private TextView thu_wd;

	private TextView area_dz,area_dz_sx;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a RealActivity, or this cast fails.
		real=(RealActivity)getActivity();
		View view=inflater.inflate(R.layout.real_tianqi, container, false);
		
		Weather weat=real.getWeat();
		if(weat!=null){
		area_dz=(TextView) view.findViewById(R.id.area_dz);
		area_dz_sx=(TextView) view.findViewById(R.id.area_dz_sx);
		
		area_tq_img=(ImageView) view.findViewById(R.id.area_tq_img);
		area_tq=(TextView) view.findViewById(R.id.area_tq_tv);
		area_tq_xq=(TextView) view.findViewById(R.id.tq_qk_tv);
		area_wd=(TextView) view.findViewById(R.id.area_wd);
		area_wd_q=(TextView) view.findViewById(R.id.tq_wd_q);
		area_wd_h=(TextView) view.findViewById(R.id.tq_wd_h);
		
		// The three small slots, named tue, wed and thu, take the first, second and third days'
		// weather in that order, whatever the current weekday.
		tue_img=(ImageView) view.findViewById(R.id.tue_img1);
		tue_wd=(TextView) view.findViewById(R.id.tue_wd);
		wed_img=(ImageView) view.findViewById(R.id.wed_img1);
		wed_wd=(TextView) view.findViewById(R.id.wed_wd);
		thu_img=(ImageView) view.findViewById(R.id.thu_img1);
		thu_wd=(TextView) view.findViewById(R.id.thu_wd);
		
		// The place name comes from the activity; the two other texts are set to empty.
		area_dz.setText(real.getRealName());
		area_dz_sx.setText("");
		area_tq_xq.setText("");
		
		set(weat.getFirstDayWea(),area_tq_img,area_tq);
		
		set(weat.getFirstDayWea(),tue_img,null);
		set(weat.getSecondDayWea(),wed_img,null);
		set(weat.getThirdDayWea(),thu_img,null);
		
		// area_wd and area_wd_h both show the first day's temperature and area_wd_q shows the
		// first night's; the small slots then show the three days' temperatures in order.
		area_wd.setText(weat.getFirstDayTemp());
		area_wd_q.setText(weat.getFirstNightTemp());
		area_wd_h.setText(weat.getFirstDayTemp());
		tue_wd.setText(weat.getFirstDayTemp());
		wed_wd.setText(weat.getSecondDayTemp());
		thu_wd.setText(weat.getThirdDayTemp());
		
		}
		
		return view;
	}

	// maps a weather code to its icon and, if a text view is given, its description
	private void set(String weather,ImageView vi,TextView tv){
		// Each code is tested by its own if rather than else-if, so every test runs; since the
		// codes differ, at most one branch matches. A code that is not listed, such as "32",
		// leaves the icon and text as they were. weather must not be null, since equals is called
		// on it.
		if(weather.equals("00")){
			vi.setImageResource(R.drawable.f03);
			if(tv!=null)tv.setText("\u6674");
		}
		
		if(weather.equals("01")){
			vi.setImageResource(R.drawable.f04);
			if(tv!=null)tv.setText("\u591a\u4e91");
		}
		
		if(weather.equals("02")){
			vi.setImageResource(R.drawable.f05);
			if(tv!=null)tv.setText("\u9634");
		}
		
		if(weather.equals("03")){
			// Codes "03" and "07" share the f08 icon.
			vi.setImageResource(R.drawable.f08);
			if(tv!=null)tv.setText("\u9635\u96e8");
		}

		if(weather.equals("04")){
			vi.setImageResource(R.drawable.f15);
			if(tv!=null)tv.setText("\u96f7\u9635\u96e8");
		}
		
		if(weather.equals("05")){
			// Codes "05", "06" and "19" share the f06 icon, so only the text tells them apart.
			vi.setImageResource(R.drawable.f06);
			if(tv!=null)tv.setText("\u96f7\u9635\u96e8\u4f34\u6709\u51b0\u96f9");
		}

		if(weather.equals("06")){
			vi.setImageResource(R.drawable.f06);
			if(tv!=null)tv.setText("\u96e8\u5939\u96ea");
		}
		
		if(weather.equals("07")){
			vi.setImageResource(R.drawable.f08);
			if(tv!=null)tv.setText("\u5c0f\u96e8");
		}
		
		if(weather.equals("08")){
			vi.setImageResource(R.drawable.f09);
			if(tv!=null)tv.setText("\u4e2d\u96e8");
		}

		if(weather.equals("09")){
			// Codes "09" to "12" and "23" to "25" all use f10.
			vi.setImageResource(R.drawable.f10);
			if(tv!=null)tv.setText("\u5927\u96e8");
		}

		if(weather.equals("10")){
			vi.setImageResource(R.drawable.f10);
			if(tv!=null)tv.setText("\u66b4\u96e8");
		}
		
		if(weather.equals("11")){
			vi.setImageResource(R.drawable.f10);
			if(tv!=null)tv.setText("\u5927\u66b4\u96e8");
		}
		
		if(weather.equals("12")){
			vi.setImageResource(R.drawable.f10);
			if(tv!=null)tv.setText("\u7279\u5927\u66b4\u96e8");
		}
		
		if(weather.equals("13")){
			// Snow codes pair up by icon: "13" and "14" use f11, "15" and "26" use f12, "16" and
			// "27" use f13, and "17" and "28" use f14.
			vi.setImageResource(R.drawable.f11);
			if(tv!=null)tv.setText("\u9635\u96ea");
		}
		
		if(weather.equals("14")){
			vi.setImageResource(R.drawable.f11);
			if(tv!=null)tv.setText("\u5c0f\u96ea");
		}
		
		if(weather.equals("15")){
			vi.setImageResource(R.drawable.f12);
			if(tv!=null)tv.setText("\u4e2d\u96ea");
		}
		
		if(weather.equals("16")){
			vi.setImageResource(R.drawable.f13);
			if(tv!=null)tv.setText("\u5927\u96ea");
		}
		
		if(weather.equals("17")){
			vi.setImageResource(R.drawable.f14);
			if(tv!=null)tv.setText("\u66b4\u96ea");
		}
		
		
		if(weather.equals("18")){
			// Codes "18", "20", "29", "30", "31" and "53" all use f07; only the text differs.
			vi.setImageResource(R.drawable.f07);
			if(tv!=null)tv.setText("\u96fe");
		}
		
		if(weather.equals("19")){
			vi.setImageResource(R.drawable.f06);
			if(tv!=null)tv.setText("\u51bb\u96e8");
		}
		
		if(weather.equals("20")){
			vi.setImageResource(R.drawable.f07);
			if(tv!=null)tv.setText("\u6c99\u5c18\u66b4");
		}
		
		if(weather.equals("21")){
			// Codes "21" and "22" use f09, the same icon as "08".
			vi.setImageResource(R.drawable.f09);
			if(tv!=null)tv.setText("\u5c0f\u5230\u4e2d\u96e8");
		}
		
		if(weather.equals("22")){
			vi.setImageResource(R.drawable.f09);
			if(tv!=null)tv.setText("\u4e2d\u5230\u5927\u96e8");
		}
		
		if(weather.equals("23")){
			vi.setImageResource(R.drawable.f10);
			if(tv!=null)tv.setText("\u5927\u5230\u66b4\u96e8");
		}
		
		if(weather.equals("24")){
			vi.setImageResource(R.drawable.f10);
			if(tv!=null)tv.setText("\u66b4\u96e8\u5230\u5927\u66b4\u96e8");
		}
		
		if(weather.equals("25")){
			vi.setImageResource(R.drawable.f10);
			if(tv!=null)tv.setText("\u5927\u66b4\u96e8\u5230\u7279\u5927\u66b4\u96e8");
		}
		
		if(weather.equals("26")){
			vi.setImageResource(R.drawable.f12);
			if(tv!=null)tv.setText("\u5c0f\u5230\u4e2d\u96ea");
		}
		
		if(weather.equals("27")){
			vi.setImageResource(R.drawable.f13);
			if(tv!=null)tv.setText("\u4e2d\u5230\u5927\u96ea");
		}
		
		if(weather.equals("28")){
			vi.setImageResource(R.drawable.f14);
			if(tv!=null)tv.setText("\u5927\u5230\u66b4\u96ea");
		}
		
		if(weather.equals("29")){
			vi.setImageResource(R.drawable.f07);
			if(tv!=null)tv.setText("\u6d6e\u5c18");
		}
		
		if(weather.equals("30")){
			vi.setImageResource(R.drawable.f07);
			if(tv!=null)tv.setText("\u626c\u6c99");
		}
		
		if(weather.equals("31")){
			vi.setImageResource(R.drawable.f07);
			if(tv!=null)tv.setText("\u5f3a\u6c99\u5c18\u66b4");
		}
		
		// After "31" the list jumps to "53"; codes in between match nothing and change no view.
		if(weather.equals("53")){
			vi.setImageResource(R.drawable.f07);
			if(tv!=null)tv.setText("\u96fe\u973e");
		}
	}
	
		
}
