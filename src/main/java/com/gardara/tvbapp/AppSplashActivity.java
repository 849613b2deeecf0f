/*
 * Runs the launch screen: onCreate clears the web image cache and starts NetAsyncTask, which
 * checks connectivity and, off the main thread, tries a stored-credential login through userLogin,
 * falling back to visitorLogin with a device-based token. Both paths pass a token to
 * tokenWriteBack or checkGeoIPRegion, and downloadCCCallBack, which overrides a BaseActivity
 * method and is also called by checkGeoIPRegion with 17, picks the next step by result code.
 * mToken, mUserID and user_name carry login results from the background task to that callback,
 * while the shared Constant fields hold the channel list and login flag. On the second unhandled
 * result code the channel list is loaded, and after _splashTime gotoPlayerAct opens the player on
 * the first channel.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;

import com.loopj.android.image.WebImageCache;
import com.veltanex.android.Veltanex;
import com.soltalix.tv.R;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import veltanex.streaming.Channel;

public class AppSplashActivity extends BaseActivity {
	/**
	 * Set to this activity in onCreate so inner classes and dialog builders can reach it.
	 */
	Context mcContext;
	// Set the pause time in mil seconds
	boolean _active = true;
	/**
	 * Milliseconds a counting splash stays up, and also the delay before gotoPlayerAct once
	 * channels load; doCounting adds 1000 per tick, so 3000 means three ticks.
	 */
	int _splashTime = 3000;
	int _currentTime = 0;
	/**
	 * Counts result codes that reach the last branch of downloadCCCallBack; channels load only
	 * when it equals exactly 2, so a third such code does nothing more.
	 */
	int call_back_num = 0;

	/**
	 * Index into splashes and splashesCountdown; -1 means no splash is shown yet, and
	 * gotoNextSplash advances it.
	 */
	int curSplash = -1;
	String [] splashes = {"splash_welcome", "splash_important"};
	/**
	 * Parallel to splashes: true lets doCounting advance _currentTime while that splash shows,
	 * false keeps it at zero.
	 */
	boolean[] splashesCountdown = {true, false};
	String mToken = "";
	String user_name = "";
	/**
	 * -1 means no customer ID yet; downloadCCCallBack writes userID only when this differs from
	 * -1, and visitorLogin sets it to 0.
	 */
	int mUserID = -1;
	ProgressDialog progressDialog;
	Veltanex veltanex;
	List<Channel> channelList;
	
	// Timer to count on each splash
	Handler selfTimerHandler = new Handler(){
		// Only sent messages arrive here; Runnables posted with postDelayed, such as
		// selfTimerRunnable, run directly and do not call this.
		@Override
		public void handleMessage(Message msg) {
			Log.i("AppSplashAct", "selfTimerHandler-gotoPlayer");
			gotoPlayerAct();
		}
	};
	
	// Switches the splash view on message 1
	Handler mainViewHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1:
				changeSplash();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcContext = this;
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_splash_screen);
    	WebImageCache cache = new WebImageCache(getBaseContext());
    	cache.clear();

    	// Login does network I/O, so it runs in NetAsyncTask instead of the main thread;
    	// doInBackground does not read the argument 100.
    	NetAsyncTask dTask = new NetAsyncTask();
    	dTask.execute(100);
    	
    }

    /**
     * Returns true on server result code "0" or when Constant.isLogIn is already set; returns
     * false on an encoding failure, a non-zero or missing code, or any network or JSON exception,
     * which are only printed.
     */
    public boolean userLogin() {
    	boolean bRet = false;
        if(Constant.isLogIn == false)
        {
        	Log.i("UserLogin", "Start normal login ");
        	HttpPost request;
        	BufferedReader bufferedReader = null;
        	UrlEncodedFormEntity entity = null;
        	
		   	SharedPreferences settings = getSharedPreferences("gardara", 0);

	    	String token = settings.getString("token", null);
	    	String userName = settings.getString("username", null);
	    	String password = settings.getString("password", null);
	    	user_name = userName;
			
			// Logs only whether a token exists, never its value.
			Log.i("TAG", " "+(token != null ? "<token>" : null));

			HttpClient httpClient = new DefaultHttpClient();
			request = new HttpPost(Constant.UserLogin);
			Log.d("userLogin", "userLogin2");
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	    	nameValuePairs.add(new BasicNameValuePair("loginName", userName));
	    	nameValuePairs.add(new BasicNameValuePair("passwd", password));

        	try {
        		entity = new UrlEncodedFormEntity(nameValuePairs);
        		request.setEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
        	
			try {
				HttpResponse response = httpClient.execute(request);
				bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				
				StringBuffer stringBuffer = new StringBuffer("");
				String line = "";
				
				String LineSeparator = System.getProperty("line.separator");

				// Reads the whole body, re-adding the platform line separator, so the JSON parser
				// receives the complete text.
				while ((line = bufferedReader.readLine()) != null) {
					stringBuffer.append(line + LineSeparator);
				}
				Log.i("userLogin LineSeparator", LineSeparator == null?"null":"not null");
				bufferedReader.close();

				String mts = stringBuffer.toString();
				Log.i("UserLogin", "Get:  "+mts.length()+" chars");

				JSONObject json = new JSONObject(mts);

				// A missing result object leaves resultCode empty, which counts as failure.
				JSONObject result = json.optJSONObject("result");
				String resultCode = "";
				if (result != null) {
					resultCode = result.optString("resultCode");
				}
				if (resultCode != null && resultCode.equals("0"))
				{
					// The user object must carry sessionToken, custID and feeNotify; a missing
					// field throws JSONException, caught below with bRet left false.
					String token_ = json.getJSONObject("user").getString("sessionToken");
					int custID = json.getJSONObject("user").getInt("custID");
					String feeNotify = json.getJSONObject("user").getString("feeNotify");
					mUserID = custID;
					mToken = token_;

					Log.d("mToken", "mToken set");
					Log.d("mUserID", "mUserID" + mUserID );
					Log.i("UserLogin", "sessionToken received");

					Constant.feeNotify = feeNotify;
					Log.i("UserLogin", "feeNotify:"+feeNotify+" "+Constant.feeNotify);

	        		// call CC to write back 
	        		tokenWriteBack(custID, userName, token_, feeNotify);
					Log.i("userLogin", "return ture");
					bRet = true;
				}
				else
				{
					Log.i("userLogin", "return false");
					bRet = false;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}finally{
				// The close is repeated here because an exception may skip the close above;
				// closing an already closed reader has no effect, but a failure here turns the
				// result false even after a successful login.
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
						bRet = false;
					}
				}
			}
        }
        else 
        {
        	// Already logged in: reuses the stored token, or an empty string if none, and skips
        	// the login request.
        	SharedPreferences settings = getSharedPreferences("gardara", 0);
        	mToken = settings.getString("token", "");
        	checkGeoIPRegion(mToken);
        	bRet = true;
        }
			
    	return bRet;
    }

    /**
     * SOAP login with a fixed account; on retno "0" it stores the token under "token" and the name
     * under "userName", a different key from the "username" read by userLogin. Any exception,
     * including a body that is not a SoapObject, yields false.
     */
    public boolean login() {
	
			Log.i("TAG", "TAG2");
		   	SharedPreferences settings = getSharedPreferences("gardara", 0);

	    	String token = settings.getString("token", null);
	    	String username = "test.user@mail.example";
			
			Log.i("TAG", " "+(token != null ? "<token>" : null));
			SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.LOGIN);
			request.addProperty("username", username);
			request.addProperty("password", "PASSWORD_PLACEHOLDER");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;

			boolean bRet = false;

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.CONNECTURL);

				androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);
				SoapObject result = (SoapObject) envelope.bodyIn;

				if (result != null) {
					// The first body property is a JSON string with retno, token and retmesg; a
					// missing key throws and is caught below.
					JSONObject json = new JSONObject(result.getProperty(0).toString());
					String retno = json.getString("retno");
					String token_ = json.getString("token");
					String retmesg = json.getString("retmesg");
					Log.i("TAG", "TAG "+retno+" "+retmesg);
					if (retno.equals("0"))
					{
						SharedPreferences settings_ = getSharedPreferences("gardara", 0);
	            		SharedPreferences.Editor editor = settings_.edit();
		        		editor.putString("token", token_);
		        		editor.putString("userName", username);
		        		editor.commit();
						bRet = true;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bRet;
	}

	private void visitorLogin() {
		Date now = new Date();
		// Guest token is the device ID, a dash and the current time in milliseconds, e.g. device
		// "abc" at 12345 ms gives "abc-12345", so each call builds a new token.
		String token_ = ((AppDelegate) this.getApplication()).getDeviceID()
			+ String.format("-%d", now.getTime());
		
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Stores mToken as it was before being replaced below, not token_, together with userID 0;
		// token_ is written later only if downloadCCCallBack receives 11.
		editor.putString("token", mToken); //if login fail under no feenotify account.
		editor.putInt("userID", 0);
		editor.commit();
		
		int custID = 0;
		String feeNotify = "N";
		Constant.feeNotify = feeNotify;
		Log.i("AppSplash", "feeNotify:"+feeNotify+" "+Constant.feeNotify);
		mUserID = custID;
		mToken = token_;
		
		Log.d("UserLoginAct", "mToken set");
		((AppDelegate)getApplication()).setLoginType("Guest");
		
		tokenWriteBack(custID, "Visitor", token_, feeNotify); // call CC to write back 
	}
	
	/**
	 * Starts the per-second tick loop 100 ms from now; each tick runs doCounting through
	 * selfTimerRunnable.
	 */
	void startCounting(){
		// Start counting of 1st view
		selfTimerHandler.postDelayed(selfTimerRunnable, 100);
	}
	
	private Runnable selfTimerRunnable = new Runnable(){

		@Override
		public void run() {
			
			doCounting();
		}
		
	};
	
	/**
	 * Each tick first checks elapsed time, then reschedules itself in 1000 ms while _active holds.
	 * Example: on splash 0, which counts, _currentTime goes 1000, 2000, 3000, and the next tick
	 * moves to splash 1; that one does not count, so _currentTime stays 0 there. After the last
	 * splash _active is false and the player opens.
	 */
	void doCounting(){
		
		if(_currentTime >= _splashTime){
			// Move to next splash
			gotoNextSplash();
		}
		
		if (_active) {
			// Control wait time
			selfTimerHandler.postDelayed(selfTimerRunnable, 1000);
			_currentTime += (splashesCountdown[curSplash])?1000:0;
		} else {
			Log.i("AppSplashAct", "doCounting-gotoPlayer");
			gotoPlayerAct();
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent actionevent) {
		if (actionevent.getAction() == MotionEvent.ACTION_DOWN) {
		}
		
		return true;
	}
	
	/**
	 * Past the last entry it clears _active so the next doCounting opens the player; otherwise it
	 * advances curSplash, asks mainViewHandler to switch the view, posts an extra tick and
	 * restarts the elapsed time.
	 */
	void gotoNextSplash(){
        int nextSplash = curSplash+1;
        if (nextSplash >= splashes.length) {
        	_active = false;
        } else {
	        ++curSplash;
	        mainViewHandler.sendMessage(Message.obtain(mainViewHandler, 1));
	        selfTimerHandler.postDelayed(selfTimerRunnable, 1000);
	        _currentTime = 0;
        }
	}
	
	void changeSplash() {
	}
	
	/**
	 * Passes cid -1 when the shared channel list is null or empty, else the ID of its first
	 * channel; the flags start the player in a fresh task with the old one cleared, and finish
	 * drops this screen.
	 */
	void gotoPlayerAct(){
		
		Intent intent = new Intent();
		intent.putExtra("cid", -1);
		if( Constant.channelList != null && Constant.channelList.size() > 0 )
		{
			if (Constant.channelList != null && Constant.channelList.size() > 0) {
				int cid = Constant.channelList.get(0).getChannelId(); 
				intent.putExtra("cid", cid);
			}
		}
		intent.setClass(AppSplashActivity.this, VanVideoPlayerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}
	
	class NetAsyncTask extends AsyncTask<Integer, Integer, String>{


		@Override
		protected void onPreExecute() {
			super.onPreExecute();   
		}

		@Override
		protected String doInBackground(Integer... params) {
			// Connectivity check

			if(isConnectInternet())
			{
		        // A failed normal login falls back to a guest login; either way the outcome
		        // returns through downloadCCCallBack.
		        if(userLogin() == false){
		        	Log.i("AppSplash", "Normal user login failed now visitor login");
		        	visitorLogin();
		        }
			}
			else
			{
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						show_network_dialog(mcContext);
					}
				});
			}
			return null;


		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void downloadCCCallBack(int resultCode) {
		if(resultCode==11)		{//complete
			Log.i("AppSplashAct", "result code 11");
		
			SharedPreferences settings_ = getSharedPreferences("gardara", 0);
			SharedPreferences.Editor editor = settings_.edit();
			editor.putString("username", user_name);
		
			Log.i("AppSplashAct", "resultCode11-gotoPlayer");
			editor.commit();
			
			// An empty mToken leaves any stored token in place, and -1 for mUserID leaves the
			// stored userID.
			if(!mToken.equals("")){
				editor = settings_.edit();
				editor.putString("token", mToken);
				if( mUserID != -1 )
					editor.putInt("userID", mUserID);
				Log.d("token_", "token_ saved");
				
				editor.commit();
			}
			checkGeoIPRegion(mToken);
		}else if (resultCode==10){//serverNotAvailable
			getChannelErrorHandler.sendEmptyMessage(1);
		}else if (resultCode==17){
			if( !getVersion(mToken, this) )
			{
			}
		}else if (resultCode==15){// OSTypeError
			finish();
		}else if (resultCode==14){// app version short
			// Cancelling the dialog or pressing either button closes this activity; the buttons
			// first open a download page.
			AlertDialog.Builder update_adb = new AlertDialog.Builder(mcContext);
			update_adb.setTitle(getResources().getString(R.string.caution));
			update_adb.setMessage(getResources().getString(R.string.ver_update));
			update_adb.setPositiveButton(getResources().getString(R.string.dl_play_store), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.soltalix.tv"));
					startActivity(browserIntent);
					AppSplashActivity.this.finish();
				}
			});
			update_adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					AppSplashActivity.this.finish();
				}
			});
			update_adb.setNegativeButton(getResources().getString(R.string.dl_direct), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ota.vendor.example/apps/tvapps"));
					startActivity(browserIntent);
					AppSplashActivity.this.finish();
				}
			});
			update_adb.show();
		}else if(resultCode == 16){
			// get channel list first
			final Thread thread = new Thread(){
				// Runs getChannel_list and then getReviewChannelList on this new thread, so the
				// caller is not blocked by them.
				public void run(){
					getChannel_list();
					getReviewChannelList();
				}
			};
			thread.start();
		}else{
			Log.i("AppSplashAct", "other result code "+resultCode);
			
			call_back_num++;
			if(call_back_num == 2){
				
		    	// Stored in the shared Constant field, which the calls below use.
		    	veltanex = new Veltanex(this);
		    	Constant.veltanex = veltanex;
		        try
		        {
					SharedPreferences settings = getSharedPreferences("gardara", 0);
					
					// Server choice comes from saved preferences, defaulting to the application's
					// value; both branches set the same hosts and ports, and any exception here is
					// ignored.
					int ServerSelect = settings.getInt("ServerSelect" , ((AppDelegate)getApplicationContext()).getDefaultServerSelect());
					
					switch( ServerSelect )
					{
					case 2:
					case 3:
		                Constant.veltanex.setRPServerAddress("ottrp.service.example", 20004);
		                Constant.veltanex.setChannelServerAddress("ottchannel.service.example", 20005);
		                Constant.veltanex.setDrmServer("ottdrm.service.example", 443);
		                break;
					default:
		                Constant.veltanex.setRPServerAddress("ottrp.service.example", 20004);
		                Constant.veltanex.setChannelServerAddress("ottchannel.service.example", 20005);
		                Constant.veltanex.setDrmServer("ottdrm.service.example", 443);
		        	}
		        }catch(Exception e)
		        {
		        }
		        
				Constant.veltanex.setDeviceType(8);
		        /* get channel list */
				try
				{
		        	// Fetched channels are appended to the shared list; an empty result, a null
		        	// list or any exception sends message 1 to getChannelErrorHandler and returns
		        	// before the player is scheduled.
		        	List<Channel> list = Constant.veltanex.getChannelList();
		        	Constant.channelList.addAll(list);
		        
		        	if (Constant.channelList == null) {
		        		// No channel as server error
		        		getChannelErrorHandler.sendEmptyMessage(1);
		        		return;
		        	} else if (Constant.channelList.size() <= 0) {
		        		// No channel as server error
		        		getChannelErrorHandler.sendEmptyMessage(1);
		        		return;
		        	}
				}catch( Exception e ){
					// No channel as server error
	        		getChannelErrorHandler.sendEmptyMessage(1);
	        		return;
				}
		        
		        Log.i("1", "1");
		        // Removes only the first channel with ID 522, and the next loop the first with ID
		        // 528; break ends each loop right after removal, so the shifted indices are never
		        // read.
		        for(int i=0; i<Constant.channelList.size(); ++i){
		        	Log.i("AppSplashScreen-ChannelList", "name: "+Constant.channelList.get(i).getChannelName());
		        	if(Constant.channelList.get(i).getChannelId() == 522){
		        		Constant.channelList.remove(i);
		        		break;
		        	}
		        }

		        Log.i("1", "2");
		        for(int i=0; i<Constant.channelList.size(); ++i){
		        	Log.i("AppSplashScreen-ChannelList", "name: "+Constant.channelList.get(i).getChannelName());
		        	if(Constant.channelList.get(i).getChannelId() == 528){
		        		Constant.channelList.remove(i);
		        		break;
		        	}
		        }
		        
		        Log.i("1", "3");
		        for(int i=0; i<Constant.channelList.size(); ++i){
		        	Log.i("AppSplashScreen-ChannelList", "name: "+Constant.channelList.get(i).getChannelName());
		        }
		        // Opens the player _splashTime, 3000 ms, after the channel list is ready.
		        selfTimerHandler.postDelayed(new Runnable(){
					public void run(){
						gotoPlayerAct();
					}
				}, _splashTime);

			}
		}
	}
	
	
	/**
	 * Shows a non-cancelable busy dialog whose OK button ends the whole process with
	 * System.exit(0); reached through message 1 on getChannelErrorHandler.
	 */
	public void getChannelError(){
		/* if error : Connection timeout and error or acquire channel list fail */
		Handler channel_error = new Handler();
        channel_error.post(new Runnable()
        {
     	   public void run() 
     	  {
     		  Resources res = getResources();
     		  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcContext);
     		  alertDialogBuilder.setMessage(res.getString(R.string.busy))
  					.setCancelable(false)
  					.setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener(){
  						public void onClick(DialogInterface dailog, int id) {
  							System.exit(0);
  						}
  					});
  			AlertDialog alertDialog = alertDialogBuilder.create();
  			alertDialog.show();
    	   }});
	}
	
	 /**
	  * Created with the activity, so message 1 sent from any thread shows the error dialog on the
	  * main thread; other codes are ignored.
	  */
	 Handler getChannelErrorHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case 1://set layout on error
					getChannelError();
					break;
				}
			
				super.handleMessage(msg);
			}
	    };


	/**
	 * Performs no lookup and ignores token: it logs and calls downloadCCCallBack(17), so the flow
	 * continues straight to the version check.
	 */
	public void checkGeoIPRegion(String token){
		Log.i("SUCCESS", "HK");
		downloadCCCallBack(17);
	}
	
}
