/*
 * Looks up or registers a CA number for the userID stored in preferences. onCreate starts a worker
 * thread that calls meRetrieveCANum, or reports code 10 at once when no userID is stored, and at
 * the same time posts a progress dialog. The sure button does the same with meRegisterCANum and
 * the number joined from four edit boxes, reporting 20 when no userID is stored.
 * downloadCCCallBack takes the result code and, after 100 ms on the UI thread, shows either the
 * retrieved number or the register form, may show an alert, and dismisses the progress dialog.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltalix.tv.R;
import com.view.Log;

public class SettingsPanelUserSettingCAActivity extends SettingBaseActivity {

	/**
	 * Created on the UI thread, so runnables posted from the worker threads run on the UI thread.
	 */
	private Handler handler = new Handler();
	private Handler handler2 = new Handler();
	/**
	 * Assigned only inside the posted show runnables and dismissed in downloadCCCallBack, so each
	 * dismiss relies on a show runnable having run first.
	 */
	ProgressDialog progDailog;
	Context mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingspanel_ca);
		Log.i("Setting-CA", "Enter");

		initButton();
		Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		mContext = this;
		// The lookup runs off the UI thread; when no userID is stored (read as -1), the call is
		// skipped and code 10 is reported, which shows the register form.
		Thread thread = new Thread() {

			@Override
			public void run() {
				int userID = getSharedPreferences("gardara", MODE_PRIVATE).getInt("userID",-1);
				Log.d("userID_str", "userID_str:"+userID);
				if (userID != -1) {
					meRetrieveCANum(userID);
				} else {
					downloadCCCallBack(10);
				}

			}
		};
		thread.start();

		// show the progress dialog
		handler.post(new Runnable() {
			public void run() {
				// The dialog is built on the parent activity because this activity runs as a child
				// of the group. setCancelable(true) lets Back close the dialog before a result
				// arrives.
				progDailog = new ProgressDialog(
						SettingsPanelUserSettingCAActivity.this.getParent());
				progDailog.setIndeterminate(true);
				progDailog.setCancelable(true);
				progDailog.show();
				progDailog.setContentView(R.layout.home_progress);
			}
		});

		Button sureButton = (Button) findViewById(R.id.sure);
		sureButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Each tap starts a new worker. The four boxes are joined in order, so "1234",
				// "5678", "9012" and "3456" give "1234567890123456", and an empty box adds
				// nothing.
				Thread thread = new Thread() {

					@Override
					public void run() {
						int userID = getSharedPreferences("gardara", MODE_PRIVATE).getInt("userID",-1);
						Log.d("userID_str", "userID_str:"+userID);

						EditText e1 = (EditText)findViewById(R.id.editText1);
						EditText e2 = (EditText)findViewById(R.id.editText2);
						EditText e3 = (EditText)findViewById(R.id.editText3);
						EditText e4 = (EditText)findViewById(R.id.editText4);

						String ca_num = e1.getText().toString()+e2.getText().toString()+e3.getText().toString()+e4.getText().toString();

						if (userID != -1) {
							meRegisterCANum(userID, ca_num);
						} else {
							downloadCCCallBack(20);
						}

					}
				};
				thread.start();

				// show the progress dialog
				handler.post(new Runnable() {
					public void run() {
						progDailog = new ProgressDialog(
								SettingsPanelUserSettingCAActivity.this.getParent());
						progDailog.setIndeterminate(true);
						progDailog.setCancelable(true);
						progDailog.show();
						progDailog.setContentView(R.layout.home_progress);
					}
				});
			}
		});

        ImageButton user_btn = (ImageButton)findViewById(R.id.imageButton1);
        // Focusable in touch mode so that requestFocus succeeds and initial focus goes to this
        // button rather than to an edit box.
        user_btn.setFocusableInTouchMode(true);
        user_btn.requestFocus();


	}

	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}

	int mResultCode = -1;

	/**
	 * Codes 11 and 21 show the retrieve view with the number and the same alert text. Codes 10,
	 * 20, 22, 23 and any other code show the register form, and 20, 22 and 23 also show a failure
	 * alert. Everything is posted to the handler, so the method can be called from a worker
	 * thread.
	 */
	public void downloadCCCallBack(final int resultCode) {
		Log.d("meRetrieveCANum", "meRetrieveCANum:" + resultCode);

		// The code is also kept in a field, reset to -1 once the delayed runnable has handled it;
		// the runnable handles the code of its own callback.
		mResultCode = resultCode;

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				switch (resultCode) {
				case 11:
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.VISIBLE);
					findViewById(R.id.register).setVisibility(View.GONE);
					TextView ca_text = (TextView)findViewById(R.id.ca_num);
					ca_text.setText(Constant.CA_NUM);
					showErrorAlert("CA號獲取成功!");
					break;
				case 10:
					Log.i("SettingsPanelUserCA","Fail");
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;
				// Shows the number read back from the four boxes, whereas case 11 shows
				// Constant.CA_NUM.
				case 21:
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.VISIBLE);
					findViewById(R.id.register).setVisibility(View.GONE);
					EditText e1 = (EditText)findViewById(R.id.editText1);
					EditText e2 = (EditText)findViewById(R.id.editText2);
					EditText e3 = (EditText)findViewById(R.id.editText3);
					EditText e4 = (EditText)findViewById(R.id.editText4);
					String ca_num = e1.getText().toString()+e2.getText().toString()+e3.getText().toString()+e4.getText().toString();
					TextView ca_text1 = (TextView)findViewById(R.id.ca_num);
					ca_text1.setText(ca_num);
					showErrorAlert("CA號獲取成功!");
					break;
				case 20:
					Log.i("SettingsPanelUserCA","Fail");
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					showErrorAlert("CA號登記失敗!");
					break;
				case 23:
					showErrorAlert("CA號登記失敗!\n此CA號已被登記");
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;
				case 22:
					showErrorAlert("CA號登記失敗!\n此CA號無效");
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;
				default:
					findViewById(R.id.content).setVisibility(View.VISIBLE);
					findViewById(R.id.retrieve).setVisibility(View.GONE);
					findViewById(R.id.register).setVisibility(View.VISIBLE);
					break;
				}
				mResultCode = -1;
			}}, 100);

		// Posted after the UI runnable with the same 100 ms delay, so it runs after that runnable
		// and the views are updated before the dialog closes.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				progDailog.dismiss();
			}
		}, 100L);

	}


	/**
	 * Opens SettingsPanelActivity when no token is stored, otherwise SettingsPanelUserActivity.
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
	 * Used for both success and failure messages. The OK listener is empty because the dialog
	 * closes by itself when the button is tapped.
	 */
	public void showErrorAlert(String caMessage){
		new AlertDialog.Builder(getParent())

		.setTitle("注意")

		.setMessage(caMessage)

		.setPositiveButton(getParent().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
			}

		})

		.show();
	}
}
