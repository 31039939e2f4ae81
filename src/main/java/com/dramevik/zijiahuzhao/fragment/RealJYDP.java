/*
 * Shows the comments of a RealActivity page in a list and lets the signed-in user like them or
 * open their pictures. onCreateView takes the comment list from the activity's Discuss. onStart
 * then puts a comment waiting in the static newList at the head of that list. MyAdapter builds
 * every row from the shared list field. Tapping a picture copies the row's images into Bimp.bmp
 * and starts PhotoImgActivity; tapping the like button updates the row's views and its DiscussList
 * at once and then calls UserService.addZan on a new thread.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.bean.Discuss;
import com.dramevik.zijiahuzhao.bean.DiscussList;
import com.dramevik.zijiahuzhao.services.UserService;
import com.dramevik.zijiahuzhao.testpic.Bimp;
import com.dramevik.zijiahuzhao.testpic.PhotoImgActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RealJYDP extends Fragment{
	/**
	 * Application context, set in onCreateView; used to inflate rows, start activities and show
	 * toasts.
	 */
	Context context;
	/**
	 * Host activity, cast in onCreateView, so this fragment only works inside a RealActivity; any
	 * other host fails the cast.
	 */
	RealActivity real;
	
	private ListView jydp_lv;
	/**
	 * Rows shown by MyAdapter; getCount and getView read this field on each call, so replacing it
	 * in onStart changes what the list shows.
	 */
	private List<DiscussList> list;
	/**
	 * A comment waiting to be shown at the top of the list. It is static, so every instance shares
	 * it, and onStart sets it back to null after adding it, so it is added only once.
	 */
	public static DiscussList newList;
	
	/**
	 * One listener shared by every picture view of every row; it finds the row from the tapped
	 * view itself rather than from a captured position.
	 */
	OnClickListener on=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(context, PhotoImgActivity.class);
			intent.putExtra("ID", v.getId());
			
			// Bimp.bmp holds the tapped comment's non-null images, img1 to img9, which "ID"
			// places the tapped one among.
			Bimp.bmp.clear();
			// getPositionForView maps the tapped image to the index of the row that contains it,
			// and that index is the same index in list.
			DiscussList s=list.get(jydp_lv.getPositionForView(v));
				if(s.getImg1()!=null)Bimp.bmp.add(s.getImg1());
				if(s.getImg2()!=null)Bimp.bmp.add(s.getImg2());
				if(s.getImg3()!=null)Bimp.bmp.add(s.getImg3());
				if(s.getImg4()!=null)Bimp.bmp.add(s.getImg4());
				if(s.getImg5()!=null)Bimp.bmp.add(s.getImg5());
				if(s.getImg6()!=null)Bimp.bmp.add(s.getImg6());
				if(s.getImg7()!=null)Bimp.bmp.add(s.getImg7());
				if(s.getImg8()!=null)Bimp.bmp.add(s.getImg8());
				if(s.getImg9()!=null)Bimp.bmp.add(s.getImg9());
			// Starting an activity from the application context rather than from an activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	};
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context=this.getActivity().getApplicationContext();
		real=(RealActivity)getActivity();
		View view=inflater.inflate(R.layout.real_jydp, container, false);
		jydp_lv=(ListView) view.findViewById(R.id.real_jydp);
		// getDis can return null when the activity has no comment data; the empty list below
		// covers that case.
		Discuss dis=real.getDis();
		// With no Discuss data the list starts empty, so a newly posted comment still has one to join.
		list=new ArrayList<DiscussList>();
		if(dis!=null){
			list=dis.getList();
		}
		MyAdapter myadapter=new MyAdapter();
		// The adapter is set once here; onStart later reaches it again through getAdapter to
		// signal changes.
		jydp_lv.setAdapter(myadapter);
		
		return view;
	}

	
	/**
	 * Runs after onCreateView, and again each time the fragment comes back into view, so list and
	 * jydp_lv are already set when it runs.
	 */
	@Override
	public void onStart() {
		// put a newly posted comment at the top of the list
		if(newList!=null){
		// Builds a list one longer than the old one. For example, list [A, B] with newList N gives
		// dl [N, A, B]. newList is cleared in the first step, so a later onStart does not add N a
		// second time.
		List<DiscussList> dl=new ArrayList<DiscussList>();
		for(int i=0;i<list.size()+1;i++){
			if(i==0){
				dl.add(newList);
				newList=null;
			}else{
				dl.add(list.get(i-1));
			}
			
		}
		// The old list object is emptied before the field is pointed at the copy, so anything
		// still holding the old list sees it empty. The adapter reads the field, so getCount uses
		// the new list once the list view is told of the change.
		list.clear();
		list=dl;
		((BaseAdapter) jydp_lv.getAdapter()).notifyDataSetChanged();
		}
		super.onStart();
	}

	/**
	 * Scales a bitmap to exactly newWidth by newHeight, with separate x and y factors, so the
	 * aspect ratio is not kept. For example, a 1024x656 image gets a scale of 0.5 both ways and
	 * comes out 512x328. createBitmap is asked to filter the result. A null image gives null,
	 * which leaves the target ImageView empty.
	 */
	public Bitmap zoomImage(Bitmap bgimage, double newWidth,  
            double newHeight) {
		if(bgimage==null)return null;
        // 获取这个图片的宽和高  
        float width = bgimage.getWidth();  
        float height = bgimage.getHeight();  
        // 创建操作图片用的matrix对象  
        Matrix matrix = new Matrix();  
        // 计算宽高缩放率  
        float scaleWidth = ((float) newWidth) / width;  
        float scaleHeight = ((float) newHeight) / height;  
        // 缩放图片动作  
        matrix.postScale(scaleWidth, scaleHeight);  
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width,  
                (int) height, matrix, true);  
	}

	/**
	 * Adapter over the fragment's list field. getItem and getItemId return placeholders, so a
	 * row's data is taken by its position in list.
	 */
	class MyAdapter extends BaseAdapter{
		DiscussList dis;
		
		@Override  
        public int getCount() {  
            return list.size();  
        }  
  
        @Override  
        public Object getItem(int position) {  
            return null;  
        }  
  
        @Override  
        public long getItemId(int position) {  
            return 0;  
        }  
  
        @Override  
		public View getView(final int position, View convertView, ViewGroup parent) {
			    // Every call inflates a new row and does not reuse convertView, so each row's
			    // views start from the layout's own state.
			    View item=View.inflate(context, R.layout.real_jydp_item, null);
			    
			    ImageView jydp_tx=(ImageView) item.findViewById(R.id.jydp_tx);
			    final TextView jydp_name=(TextView) item.findViewById(R.id.jydp_myname);
			    ImageView jydp_sex=(ImageView) item.findViewById(R.id.jydp_sex);
			    
			    TextView jydp_content=(TextView) item.findViewById(R.id.jydp_content);
			    
			    final ImageView jydp_imgzan=(ImageView) item.findViewById(R.id.jydp_img_zan);
			    final TextView jydp_zan=(TextView) item.findViewById(R.id.jydp_zan);
			    ImageView jydp_dis=(ImageView) item.findViewById(R.id.jydp_dp);
			    // The comment button is hidden in every row but still takes up its space.
			    jydp_dis.setVisibility(View.INVISIBLE);
			    final LinearLayout jydp_zan_linear=(LinearLayout) item.findViewById(R.id.jydp_zan_layout);
			    final TextView dz_name=(TextView) item.findViewById(R.id.dz_name);
			    
			    
			    // dis holds only the row bound most recently. The click handlers below use position
			    // instead, so they reach the right item.
			    dis=list.get(position);
			    
			    jydp_tx.setImageBitmap(dis.getIcon());
			    // Sex codes "1" and "2" pick their own icons; any other value gets the third icon.
			    // getSex must not return null, since equals is called on it.
			    if(dis.getSex().equals("1")){
			    	jydp_sex.setImageResource(R.drawable.t04);
			    }else if(dis.getSex().equals("2")){
			    	jydp_sex.setImageResource(R.drawable.t03);
			    }else{
			    	jydp_sex.setImageResource(R.drawable.t05);
			    }
			    jydp_name.setText(dis.getName());
			    jydp_content.setText(dis.getComment());
			    jydp_zan.setText(dis.getScount());
			    
			    // A count other than "0" shows the likers' row. For example, likers a and b give
			    // the text a, separator, b, with no separator after the last name.
			    if(!jydp_zan.getText().equals("0")){
			    	jydp_zan_linear.setVisibility(View.VISIBLE);
			    	List<HashMap<String, String>>likers=dis.getSname();
			    	String people="";
					for (int n = 0; n < likers.size(); n++) {
						people=people+likers.get(n).get("user_name");
						if(n!=likers.size()-1)people=people+"\u3001";
						// If the signed-in user's code is among the likers' user_id values, the
						// like button is disabled, so the same user cannot like twice. Rows are
						// rebuilt from the model, so this still holds after a row is redrawn.
						if(Main.user!=null){
						if(Main.user.getCode().equals(likers.get(n).get("user_id"))){
							jydp_imgzan.setEnabled(false);
						}}
					}
					dz_name.setText(people);
			    }else{
			    	// INVISIBLE keeps the likers' row's space in the layout.
			    	jydp_zan_linear.setVisibility(View.INVISIBLE);
			    }
			    
			    // Pictures fill three rows of three, and a row shows only when its first image
			    // (img1, img4 or img7) exists. For example, five images show rows one and two;
			    // img6 is then null, so zoomImage gives null and that slot stays blank but
			    // visible.
			    if(dis.getImg1()!=null){
			    	final LinearLayout img_linear=(LinearLayout) item.findViewById(R.id.img_layout);
	        	    final LinearLayout img_linear1=(LinearLayout) item.findViewById(R.id.img_layout1);
	        	    final LinearLayout img_linear2=(LinearLayout) item.findViewById(R.id.img_layout2);
	        	    final LinearLayout img_linear3=(LinearLayout) item.findViewById(R.id.img_layout3);
	        	    ImageView img1=(ImageView) item.findViewById(R.id.jydp_img1);
	        	    ImageView img2=(ImageView) item.findViewById(R.id.jydp_img2);
	        	    ImageView img3=(ImageView) item.findViewById(R.id.jydp_img3);
	        	    ImageView img4=(ImageView) item.findViewById(R.id.jydp_img4);
	        	    ImageView img5=(ImageView) item.findViewById(R.id.jydp_img5);
	        	    ImageView img6=(ImageView) item.findViewById(R.id.jydp_img6);
	        	    ImageView img7=(ImageView) item.findViewById(R.id.jydp_img7);
	        	    ImageView img8=(ImageView) item.findViewById(R.id.jydp_img8);
	        	    ImageView img9=(ImageView) item.findViewById(R.id.jydp_img9);
	        	    
	        	    img1.setOnClickListener(on);  
	                img2.setOnClickListener(on);  
	                img3.setOnClickListener(on);
	        	    img_linear.setVisibility(View.VISIBLE);
	        	    img_linear1.setVisibility(View.VISIBLE);
	        	    // Each picture is scaled to 512x328 before it is shown.
	        	    img1.setImageBitmap(zoomImage(dis.getImg1(), 512, 328));
	        	    img2.setImageBitmap(zoomImage(dis.getImg2(), 512, 328));
	        	    img3.setImageBitmap(zoomImage(dis.getImg3(), 512, 328));
	        	    img1.setVisibility(View.VISIBLE);
	        	    img2.setVisibility(View.VISIBLE);
	        	    img3.setVisibility(View.VISIBLE);
	        	    if(dis.getImg4()!=null){
	        	    	img_linear2.setVisibility(View.VISIBLE);
	        	    	img4.setImageBitmap(zoomImage(dis.getImg4(), 512, 328));
	            	    img5.setImageBitmap(zoomImage(dis.getImg5(), 512, 328));
	            	    img6.setImageBitmap(zoomImage(dis.getImg6(), 512, 328));
	            	    img4.setVisibility(View.VISIBLE);
	            	    img5.setVisibility(View.VISIBLE);
	            	    img6.setVisibility(View.VISIBLE);
	            	    img4.setOnClickListener(on);  
	                    img5.setOnClickListener(on);  
	                    img6.setOnClickListener(on);
	            	    if(dis.getImg7()!=null){
	            	    	img_linear3.setVisibility(View.VISIBLE);
	            	    	img7.setImageBitmap(zoomImage(dis.getImg7(), 512, 328));
	                	    img8.setImageBitmap(zoomImage(dis.getImg8(), 512, 328));
	                	    img9.setImageBitmap(zoomImage(dis.getImg9(), 512, 328));
	                	    img7.setVisibility(View.VISIBLE);
	                	    img8.setVisibility(View.VISIBLE);
	                	    img9.setVisibility(View.VISIBLE);
	                	    img7.setOnClickListener(on);  
	                        img8.setOnClickListener(on);  
	                        img9.setOnClickListener(on);
	            	    }
	        	    }
			    }
			    
			    
			    // The handler captures the row's views and position as finals, so it updates this
			    // row even after the adapter's dis field has moved on to another row.
			    jydp_imgzan.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only a logged-in user can like. Otherwise a short toast is shown and
						// nothing changes.
						if(Main.ISLOGIN){
						// The button is disabled at once, so repeated taps cannot add more likes.
						v.setEnabled(false);
						jydp_zan_linear.setVisibility(View.VISIBLE);
						// The new count is the shown text plus one: "3" becomes 4. Text that is
						// not a number makes valueOf throw.
						int i=Integer.valueOf(jydp_zan.getText().toString())+1;
						jydp_zan.setText(""+i);
						
						String str=(String) dz_name.getText();
						// On the first like the names text was empty, so the user's name stands
						// alone; otherwise it goes before the shown names, joined by the
						// separator.
						if(i==1){
						str=Main.user.getName();
						}else{
						str=Main.user.getName()+"\u3001"+str;
						}
						dz_name.setText(str);
						
						// the current user goes first in the list of likers
						List<HashMap<String, String>>lis=new ArrayList<HashMap<String,String>>();
						// For example, likers [a, b] become [user, a, b]. New maps are built with
						// user_id and user_name copied, so the old list can be cleared below
						// without losing these entries.
						for(int b=0;b<list.get(position).getSname().size()+1;b++){
							HashMap<String, String> m=new HashMap<String, String>();
							if(b==0){
								m.put("user_id", Main.user.getCode());
								m.put("user_name", Main.user.getName());
							}else{
								m.put("user_id", list.get(position).getSname().get(b-1).get("user_id"));
								m.put("user_name", list.get(position).getSname().get(b-1).get("user_name"));
							}
							lis.add(m);
						}
						list.get(position).getSname().clear();
						
						
						
						list.get(position).setSname(lis);
						// The model's count and likers change too, so a row rebuilt later shows
						// the like and a disabled button.
						int num=Integer.valueOf(list.get(position).getScount())+1;
						list.get(position).setScount(""+num);
						list.get(position).setFlg(true);
						
						// addZan runs on a new thread so the click handler returns without
						// waiting; its result is not read here, and the screen and model are
						// already updated.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								UserService.addZan(list.get(position).getChatId(), Main.user.getCode());
							}
						}).start();
						
						}else{
							Toast.makeText(context, "\u8bf7\u5148\u767b\u5f55\uff01", Toast.LENGTH_SHORT).show();
						}
					}
				});
			    
			    
			    
			return item; 
		}
	}

}
