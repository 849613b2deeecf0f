/*
 * Shows the order history held in Constant.orderChannelList as a list of channel entries, with
 * back and buy buttons for leaving the screen. onCreate builds the layout, then posts a runnable
 * that reads the stored userID. When a userID exists, the runnable calls getOrderChannelList with
 * the language from R.string.lan_num. downloadCCCallBack takes a result code, wraps the list in
 * the inner SettingsMenuAdapter, and switches between the list and the empty-history text. Each
 * row shows a channel number and the display name that updateChannelText finds for it.
 */
package com.gardara.tvbapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.gardara.tvbapp.object.OrderChannelList;
import com.soltalix.tv.R;
import com.view.Log;

import java.util.ArrayList;

public class SettingsPanelUserSettingBuyHistoryActivity extends SettingBaseActivity {
	ListView listView;
	SettingsMenuAdapter historyAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingspanel_buy_history);

		initButton();
		Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		initSettingsList();
		// The Handler is created on the UI thread, so the runnable runs there after onCreate
		// returns and the views exist; a missing userID reads as -1 and no request is made.
		Handler getHistoryHandler = new Handler();
		getHistoryHandler.post(new Runnable() {
			public void run() {
				int userID = getSharedPreferences("gardara", MODE_PRIVATE).getInt("userID",-1);
				Log.d("userID_str", "userID_str:"+userID);
				if (userID != -1) {
					getOrderChannelList(userID, getString(R.string.lan_num));
				}
			}
		});

        ImageButton user_btn = (ImageButton)findViewById(R.id.imageButton1);
        Button buy_button = (Button)findViewById(R.id.buy_button);
        // ShouldQuitApp is set to 3 before the group's back handling is triggered, so the value is
        // already in place when that handling runs.
        buy_button.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                Constant.ShouldQuitApp=3;
                SettingsPanelActivityGroup.group.onBackPressed();
            }
        });
        // Making the button focusable in touch mode lets requestFocus succeed, so initial focus
        // lands on it rather than on the list.
        user_btn.setFocusableInTouchMode(true);
        user_btn.requestFocus();

	}

	void initSettingsList() {

		listView = (ListView) findViewById(R.id.listView1);
		// Row taps are accepted, but the listener does nothing with them.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}

		});
	}

	/**
	 * Finishes this screen through the activity group that hosts it rather than calling finish()
	 * directly.
	 */
	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Only code 1 rebuilds the adapter from Constant.orderChannelList; any other code keeps the
	 * current adapter but still sets visibility from the same list. For example, 3 orders show the
	 * list and hide no_payment_text, and an empty list does the reverse. If the list is null,
	 * size() throws and the catch leaves both views as they were.
	 */
	public void downloadCCCallBack(int resultCode) {
		Log.i("VVVVVVVVVVV", "DownlaodCC");
		
		if (resultCode == 1) {
			historyAdapter = new SettingsMenuAdapter(this);
			historyAdapter.setmOrderChannelList(Constant.orderChannelList);
			
			listView.setAdapter(historyAdapter);
			historyAdapter.notifyDataSetChanged();
			Log.d("tag", "setadapter");
		}
		
		try{			
			if (Constant.orderChannelList.size() >= 1){
				Log.d("tag", "buy visible");
				findViewById(R.id.listView1).setVisibility(View.VISIBLE);			
				findViewById(R.id.no_payment_text).setVisibility(View.GONE);
			}
			else{		
				Log.d("tag", "buy invisible");
				findViewById(R.id.listView1).setVisibility(View.GONE);			
				findViewById(R.id.no_payment_text).setVisibility(View.VISIBLE);
			}

		}catch(Exception e){

		}
		
		
	}

	/**
	 * With no stored token this opens SettingsPanelActivity, otherwise SettingsPanelUserActivity,
	 * as a child of the group with the class name as its id.
	 */
	void gotoUserActivity() {
		String token = getSharedPreferences("gardara", MODE_PRIVATE).getString("token",null);
		Log.i("TAG","token "+token);
		if( token == null){
			Intent intent = new Intent();
			intent.setClass(this,SettingsPanelActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelActivity",intent);
		}else{
			Intent intent = new Intent();
			intent.setClass(this,SettingsPanelUserActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserActivity",intent);
		}
    }
	
	void gotoProgramSetting(){
		Intent  intent = new Intent();  
		intent.setClass(this, SettingsPanelProgramSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",intent);
	}
	
	/**
	 * Maps the channel numbers "521" to "528" to their string resources. Any other value, such as
	 * "530", gives the empty string, and a null argument throws on equals.
	 */
	String updateChannelText(String channelIndex){
		String ch_name="";
		if(channelIndex.equals("521")){
			ch_name = getApplicationContext().getResources().getString(R.string.ch_521);
		}else if(channelIndex.equals("522")){
			ch_name = getApplicationContext().getResources().getString(R.string.ch_522);
		}else if(channelIndex.equals("523")){
			ch_name = getApplicationContext().getResources().getString(R.string.ch_523);
		}else if(channelIndex.equals("524")){
			ch_name = getApplicationContext().getResources().getString(R.string.ch_524);
		}else if(channelIndex.equals("525")){
			ch_name = getApplicationContext().getResources().getString(R.string.ch_525);
		}else if(channelIndex.equals("526")){
			ch_name = getApplicationContext().getResources().getString(R.string.ch_526);
		}else if(channelIndex.equals("527")){
			ch_name = getApplicationContext().getResources().getString(R.string.ch_527);
		}else if(channelIndex.equals("528")){
			ch_name = getApplicationContext().getResources().getString(R.string.ch_528);
		}
		return ch_name;
	}
	
	void gotoNotifyActivity(){
		Intent  intent = new Intent();  
		intent.setClass(this, SettingsPanelNotifyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelNotifyActivity",intent);
	}
	
	void gotoAboutActivity(){
		Intent  intent = new Intent();  
		intent.setClass(this, SettingsPanelAboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelAboutActivity",intent);
	}
	
	
	/**
	 * setmOrderChannelList must be called before the adapter is attached to the list, because
	 * getCount reads the list size.
	 */
	public class SettingsMenuAdapter extends BaseAdapter {
		ArrayList<OrderChannelList> mOrderChannelList;
		/**
		 * r is declared before px, so it is already set when px is computed; for example, 60 dp
		 * becomes 120 px at a density of 2.0.
		 */
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				r.getDisplayMetrics());
		private android.widget.AbsListView.LayoutParams ly = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) px);
		private Context context;

		public SettingsMenuAdapter(Context mContext) {
			this.context = mContext;
		}

		public ArrayList<OrderChannelList> getmOrderChannelList() {
			return mOrderChannelList;
		}

		public void setmOrderChannelList(
				ArrayList<OrderChannelList> mOrderChannelList) {
			this.mOrderChannelList = mOrderChannelList;

		}

		@Override
		public int getCount() {
			return mOrderChannelList.size();
		}

		/**
		 * Returns the position itself, not the order object, so getItem hands back a boxed
		 * Integer.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; only a fresh row is inflated, and it is inflated
			// without a parent.
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li
						.inflate(R.layout.setting_buy_cell, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.TextView01);
			tv.setTextColor(context.getResources().getColor(android.R.color.white));
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			// Row text is the channel number, a dash and the channel name, e.g. "523 - " followed
			// by R.string.ch_523; an unknown number leaves the text ending in "- ".
			tv.setText(mOrderChannelList.get(position).getLc_num() +" - "+ 
					updateChannelText(mOrderChannelList.get(position).getLc_num()));
			return convertView;
	
		}
	}

}
