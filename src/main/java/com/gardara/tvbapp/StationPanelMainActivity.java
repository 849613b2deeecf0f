/*
 * Builds the home grid of twelve channel buttons inside the station panel group and opens the
 * player screen for a tapped channel. onCreate reads the "gardara" preferences. It derives the
 * login state from the stored token and asks once about 3G use. It then hides the loading overlay
 * either at once or after a one-second timer, remembering in Constant.haveLoadDiaglo that the
 * overlay has been shown. onResume re-reads the login state and rebuilds the grid, choosing a
 * tablet or phone layout. Every button's tag is a channel index, which button_click turns into a
 * StationPanelActivity launch when Constant.channelList has an entry at that index.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.android.Veltanex;
import com.soltalix.tv.R;
import com.view.Log;

import java.util.ArrayList;
import java.util.List;

import veltanex.streaming.Channel;

public class StationPanelMainActivity extends BaseActivity{
	Veltanex veltanex;
	Boolean isStationView = false;
	List<Channel> channelList;
	View stationView;
	View settingsView;
	Boolean isSettingsView = false;
	int channel_pot=0;
	private Context context;
	/**
	 * 1 when a non-empty token is stored, otherwise 0. onCreate can only set it to 1, while
	 * onResume sets both values; the grid builders read it to pick the badge shown on the first
	 * row.
	 */
	int isLogin ;
	public List<ImageView> footerImageViews = new ArrayList<ImageView>();
	
	/**
	 * Handles the delayed message by hiding the overlay and setting the static flag, so later
	 * instances in the same process hide it immediately in onCreate. The message contents are
	 * ignored.
	 */
	Handler selfTimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			Constant.haveLoadDiaglo = 1;
			findViewById(R.id.loadingView_).setVisibility(View.GONE);
		}
	};
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stationpanelmain_activity);

		SharedPreferences settings = getSharedPreferences("gardara", Context.MODE_PRIVATE);
		// Defaults to 0, so the 3G prompt appears on first launch.
		int is3GSetting = settings.getInt("is3GSetting", 0);
		String token = settings.getString("token", null);
		
		// An empty token counts as logged out, the same as a missing one.
		if(token!=null && !token.equals("")){
			isLogin=1;
		}
		
		// show() does not block, so is3GSetting is written as 1 right after the prompt appears,
		// whatever the user picks, and the prompt is never shown again. Allow stores open_3G = 1,
		// while Cancel writes nothing.
		if(is3GSetting==0){
			final Resources res = getResources();
				// Built on the parent activity because this screen runs as a child of a group.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getParent());
				alertDialogBuilder.setMessage(res.getString(R.string.allow3G))
						.setCancelable(false)
						.setPositiveButton(res.getString(R.string.allow),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SharedPreferences settings = getSharedPreferences("gardara", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("open_3G",1);
								editor.commit();
							}
						})
						.setNegativeButton(res.getString(R.string.cancel),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				
				
			SharedPreferences settings_ = getSharedPreferences("gardara", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings_.edit();
			editor.putInt("is3GSetting",1);
			editor.commit();
		}
		
		if(Constant.haveLoadDiaglo==1){
			findViewById(R.id.loadingView_).setVisibility(View.GONE);
		}else{
			// After 1000 ms the runnable sends an empty message to the handler above, which does
			// the hiding on the main thread.
			selfTimerHandler.postDelayed(new Runnable() {
		        public void run() {
		        	selfTimerHandler.sendEmptyMessage(0);
		        }
		    }, 1000);	
		}
		
	}//end onCreate

	/**
	 * Called from every onResume, so the grid reflects the current login state each time the
	 * screen comes back.
	 */
	public void initContainer(){
		// Tablets get 4 rows of 3 slots, phones 6 rows of 2; both cover indexes 0 through 11.
		boolean tabletSize = getResources().getBoolean(R.bool.isTablet);

		if (tabletSize) {
			addScrollercontainerInTablet();
		} else {
			addScrollercontainerInPhone();
		}
	
	}
	
	public void addScrollercontainerInTablet() {
		LinearLayout scrollercontainer = (LinearLayout) findViewById(R.id.scrollcontaniner);
		// Clearing first keeps repeated rebuilds from stacking duplicate rows.
		scrollercontainer.removeAllViews(); 
		LayoutInflater vi = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Row i holds channels i*3 to i*3+2; for i = 3 the buttons carry tags 9, 10 and 11.
		for (int i = 0; i < 4; i++) {
			View tv_view = vi.inflate(R.layout.tvchannel2_layout, null);
			ImageButton play_btn1 = (ImageButton) tv_view.findViewById(R.id.ImageButton_01);
			// Tags are stored as Integers; button_click reads them back by parsing their string
			// form.
			play_btn1.setTag(i*3+0);
			play_btn1.setOnClickListener(button_click);
			ImageButton play_btn2 = (ImageButton) tv_view.findViewById(R.id.ImageButton_02);
			play_btn2.setOnClickListener(button_click);
			play_btn2.setTag(i*3+1);
			ImageButton play_btn3 = (ImageButton) tv_view.findViewById(R.id.ImageButton_03);
			play_btn3.setOnClickListener(button_click);
			play_btn3.setTag(i*3+2);
			
			
			// Only row 0 gets a login badge, ImageView03 when logged in and ImageView02 when not.
			// This code only makes a badge visible and never hides the other one.
			if(i==0 && isLogin==1){
				View img_v = tv_view.findViewById(R.id.ImageView03);
				img_v.setVisibility(View.VISIBLE);
			}else if(i==0 && isLogin==0){
				View img_v = tv_view.findViewById(R.id.ImageView02);
				img_v.setVisibility(View.VISIBLE);
				}
			
			// Only row 0's labels are set in code; the other rows keep whatever text the layout
			// defines.
			if(i==0){
				TextView text1 = (TextView) tv_view.findViewById(R.id.TextView04);
				text1.setText("MINC Int'l");
				
				
				TextView text2 = (TextView) tv_view.findViewById(R.id.TextView07);
				text2.setText("UTV");
				
				
				TextView text3 = (TextView) tv_view.findViewById(R.id.TextView08);
				text3.setText("\ufffd\ufffd\ufffdM\ufffdq\ufffdv\ufffdx");
			}

			// Icons follow the same numbering as the tags; row 1 uses home_icon3, home_icon4 and
			// home_icon5.
			int image_num = 0;
			image_num = 0+ i*3;
			// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
			// then leaves the slot with no background. Icons with numbers above the available
			// drawables simply appear empty.
			int image_id = getResources().getIdentifier("home_icon" + image_num, "drawable", getPackageName());
			View image = tv_view.findViewById(R.id.img1);
			image.setBackgroundResource(image_id);
			
			image_num = 1+ i*3;
			image_id = getResources().getIdentifier("home_icon" + image_num, "drawable", getPackageName());
			image = tv_view.findViewById(R.id.img2);
			image.setBackgroundResource(image_id);
			
			image_num = 2 + i*3;
			image_id = getResources().getIdentifier("home_icon" + image_num, "drawable", getPackageName());
			image = tv_view.findViewById(R.id.img3);
			image.setBackgroundResource(image_id);
			
			
			image_num = 3 + i*4;
			image_id = getResources().getIdentifier("home_icon" + image_num, "drawable", getPackageName());
			
			scrollercontainer.addView(tv_view);
		}
	}
	
	public void addScrollercontainerInPhone() {
		LinearLayout scrollercontainer = (LinearLayout) findViewById(R.id.scrollcontaniner);
		scrollercontainer.removeAllViews(); 
		LayoutInflater vi = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Phones use 6 rows of 2, so the tags are i*2 and i*2+1; the last row, i = 5, carries 10
		// and 11.
		for (int i = 0; i < 6; i++) {
			View tv_view = vi.inflate(R.layout.tvchannel2_layout, null);
			ImageButton play_btn1 = (ImageButton) tv_view.findViewById(R.id.ImageButton_01);
			play_btn1.setTag(i*2+0);
			play_btn1.setOnClickListener(button_click);
			ImageButton play_btn2 = (ImageButton) tv_view.findViewById(R.id.ImageButton_02);
			play_btn2.setOnClickListener(button_click);
			play_btn2.setTag(i*2+1);
			
			
			if(i==0 && isLogin==1){
				View img_v = tv_view.findViewById(R.id.ImageView03);
				img_v.setVisibility(View.VISIBLE);
			}else if(i==0 && isLogin==0){
				View img_v = tv_view.findViewById(R.id.ImageView02);
				img_v.setVisibility(View.VISIBLE);
				}
			
			// Row 1's first button has tag 1*2+0 = 2, the same channel as the third label on the
			// tablet's first row, so that label moves here on phones.
			if(i==0){
				TextView text1 = (TextView) tv_view.findViewById(R.id.TextView04);
				text1.setText("MINC Int'l");
				
				TextView text2 = (TextView) tv_view.findViewById(R.id.TextView07);
				text2.setText("UTV");
			}else if(i==1){
				TextView text1 = (TextView) tv_view.findViewById(R.id.TextView04);
				text1.setText("\ufffd\ufffd\ufffdM\ufffdq\ufffdv\ufffdx");
			}

			int image_num = 0;
			// As on tablets, icon numbers equal the button tags, running from home_icon0 to
			// home_icon11.
			image_num = 0+ i*2;
			int image_id = getResources().getIdentifier("home_icon" + image_num, "drawable", getPackageName());
			View image = tv_view.findViewById(R.id.img1);
			image.setBackgroundResource(image_id);
			
			image_num = 1+ i*2;
			image_id = getResources().getIdentifier("home_icon" + image_num, "drawable", getPackageName());
			image = tv_view.findViewById(R.id.img2);
			image.setBackgroundResource(image_id);
			
			scrollercontainer.addView(tv_view);
		}
		
	}

	/**
	 * Shared by every grid button. A tap is ignored while Constant.channelList is null or when the
	 * tag is not below its size; with 8 channels, for example, tags 8 to 11 do nothing.
	 */
	View.OnClickListener button_click =  new View.OnClickListener() {
		@Override
	    public void onClick(View v) {
			if(Constant.channelList!=null&&Integer.parseInt(v.getTag().toString()) <Constant.channelList.size()){
				Intent intent = new Intent();
				intent.setClass(StationPanelMainActivity.this, StationPanelActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The tapped index travels as channel_pos, and the group shows
				// StationPanelActivity in place of this screen.
				intent.putExtra("channel_pos",Integer.parseInt(v.getTag().toString()) );
				StationPanelActivityGroup.group.startChildActivity("StationPanelActivity", intent);
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("RESUME", "RESUME");
		// Refresh the login state and rebuild the channel list
		String token = getSharedPreferences("gardara", Context.MODE_PRIVATE).getString("token", null);
		// Unlike onCreate, this branch also resets isLogin to 0, so a logout between visits
		// removes the logged-in badge on rebuild.
		if(token!=null && !token.equals("")){
			isLogin=1;
		}else{
			isLogin=0;
		}
		// onCreate builds no grid, so the first build happens here, since onResume always follows
		// onCreate.
		initContainer();
	}
	
	@Override
	public void downloadCCCallBack(int resultCode) {
		
	}
	
}//end Class
