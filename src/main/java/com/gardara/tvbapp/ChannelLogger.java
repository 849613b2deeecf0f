package com.gardara.tvbapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.gardara.tvbapp.Utils.Util;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts play, heartbeat and stop events for the current channel to Constant.AccessLogURL, each on
 * its own thread.
 */
public class ChannelLogger {
	private Context mContext = null;
	/**
	 * Shared prefix of every request: login, passwd, appid and duid, filled once in the
	 * constructor and copied into each request list.
	 */
	private List<NameValuePair> loginvalues = new ArrayList<NameValuePair>(2); // Login Values
	private SharedPreferences appSharedPreferences = null;
	/**
	 * Two minutes in milliseconds: 2 * 60000 = 120000, used as both the first delay and the period
	 * of updateActive.
	 */
	private static final int LOG_TIME = 2*60000; /* interval of sending log */
	public static final int APPID = 14;
	/**
	 * Static, so one timer is shared by all instances; starting a channel on any logger cancels
	 * the heartbeat of the others.
	 */
	private static Timer log_timer = null;
	/**
	 * The timer this logger started last; finalize cancels only this one.
	 */
	private Timer own_timer = null;
	
	private String channelid = "";
	private String chip = "";
	/**
	 * When true, start, stop and every send do nothing, including heartbeats already scheduled.
	 */
	public boolean suppress = false; //Suppressing the log

	
	/**Constructor
	 * @param context
	 * Use ((AppDelegate)mContext.getApplicationContext()).getDeviceID() to get device ID
	 */
	public ChannelLogger(Context context) {
		mContext = context; //init context
		// Preferences must hold "userID" and "token" for sendPlayChannel; missing values give "0"
		// and null.
		appSharedPreferences = mContext.getApplicationContext().getSharedPreferences("gardara", Context.MODE_PRIVATE); //init sharedpreferences
		
		
		//init default login values
		loginvalues.add(new BasicNameValuePair("login", "LOGIN_PLACEHOLDER"));
		loginvalues.add(new BasicNameValuePair("passwd", "PASSWORD_PLACEHOLDER"));
		loginvalues.add(new BasicNameValuePair("appid", ""+APPID)); //hard code
		loginvalues.add(new BasicNameValuePair("duid", ((AppDelegate)mContext.getApplicationContext()).getDeviceID())); //get Device ID
	
	}
	/**
	 * Cancels this logger's own timer; the shared static timer of a logger that is still playing
	 * is left alone.
	 */
	protected void finalize() throws Throwable {
		if (own_timer != null) {
			own_timer.cancel();
		}
		super.finalize();
	}
	
	/** To be called when starting a new play
	 * @param channelid, get string from channel id
	 * @param path, get host only from path
	 */
	public void startChannel(int channelid, String path) {
		if (suppress == false) {
			// Reset first so a path that fails URI parsing sends an empty chip rather than the
			// previous host.
			chip = "";
			try {
				this.channelid = ""+channelid;
				// getHost() can return null for a relative or host-less path; chip then goes out
				// as null.
				chip = (new URI(path).getHost());
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			}
			// Cancel the old heartbeat before replacing it, so repeated starts never leave two
			// timers posting updateActive.
			if (log_timer != null) {
				log_timer.cancel();
				Log.d("ChannelLog1","log_timer cancelled");
			}
			log_timer = own_timer = new Timer();
			log_timer.schedule(new TimerTask(){   

				@Override
				public void run() {
					updateActive();
				}   
			},LOG_TIME,LOG_TIME);
			// Sent after the timer is armed; the first heartbeat only follows two minutes later.
			sendPlayChannel();
		}
	}
	
	/** To be called when stop a play and destroy an activity
	 * 
	 */
	public void stopChannel() {
		if (suppress == false) {
			// Nulled here, unlike in startChannel, so later starts see no timer.
			if (log_timer != null) {
				log_timer.cancel();
				log_timer = null;
				Log.d("ChannelLog2","log_timer cancelled");
			}
			sendStopChannel();
		}
	}
	
	/**Send playChannel
	 * Use ((AppDelegate)mContext.getApplicationContext()).getDeviceID() to get device ID
	 */
	private void sendPlayChannel() {

		
		String file = "playChannel";
		String modelno = "";
		String userID=String.valueOf(appSharedPreferences.getInt("userID", 0));
		String appver = Util.getVersion(mContext);
		String socustid = "";
		String sessionToken = appSharedPreferences.getString("token", null);
		String isPreview = "N";
		//Add Parameter from beginning
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); //Store the all inputs
		nameValuePairs.addAll(loginvalues);
		
		nameValuePairs.add(new BasicNameValuePair("file", file));
		nameValuePairs.add(new BasicNameValuePair("modelno", modelno));
		nameValuePairs.add(new BasicNameValuePair("custid", userID));
		nameValuePairs.add(new BasicNameValuePair("channelid", channelid));
		nameValuePairs.add(new BasicNameValuePair("chip", chip));
		nameValuePairs.add(new BasicNameValuePair("appver", appver));
		nameValuePairs.add(new BasicNameValuePair("socustid", socustid));
		nameValuePairs.add(new BasicNameValuePair("sessionToken", sessionToken));
		nameValuePairs.add(new BasicNameValuePair("isPreview", isPreview));
		postLog(nameValuePairs);
	}
	
	private void sendStopChannel() {
		if (suppress == false) {
			String file = "stopChannel";

			//Add Parameter from beginning
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); //Store the all inputs
			nameValuePairs.addAll(loginvalues);
			
			nameValuePairs.add(new BasicNameValuePair("file", file));
			postLog(nameValuePairs);
		}
	}
	
	private void updateActive() {
		if (suppress == false) {
			String file = "updateActive";

			//Add Parameter from beginning
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); //Store the all inputs
			nameValuePairs.addAll(loginvalues);
			
			nameValuePairs.add(new BasicNameValuePair("file", file));
			postLog(nameValuePairs);
		}
	}
	
	/**
	 * Never called in this class.
	 */
	private void removeActive() { //not used
		if (suppress == false) {
			String file = "removeActive";
			
			//Add Parameter from beginning
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); //Store the all inputs
			nameValuePairs.addAll(loginvalues);
			
			nameValuePairs.add(new BasicNameValuePair("file", file));
			postLog(nameValuePairs);
		}
	}

	/**
	 * Runs the POST off the calling thread; the result is handed to channelLogHandler whether or
	 * not the request succeeded.
	 */
	private void postLog(final List<NameValuePair> nameValuePairs) {
		new Thread()
		{
			@Override
			public void run() {
				HttpClient httpClient = new DefaultHttpClient();
				// Connection timeout of 6000 ms; no read timeout is set, so a stalled response can
				// keep this thread waiting.
				httpClient.getParams().setParameter("http.connection.timeout", 6000); //Set timeout of connection
				HttpPost request = new HttpPost(Constant.AccessLogURL);
				
				try {
					request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Log the parameters without password and session token
				StringBuilder loggedPairs = new StringBuilder();
				for (NameValuePair pair : nameValuePairs) {
					// Keeps the password and session token out of the debug log; every other pair
					// is printed.
					if (!"passwd".equals(pair.getName()) && !"sessionToken".equals(pair.getName())) {
						loggedPairs.append(pair).append(' ');
					}
				}
				Log.d("ChannelLogger", loggedPairs.toString());
				String send_result = null;
				BufferedReader ResponseBuffer = null;
				try {
					HttpResponse response = httpClient.execute(request); //Execute
					ResponseBuffer = new BufferedReader(new InputStreamReader(response.getEntity().getContent())); // Convert Return string to Buffer
					StringBuffer strBuffer = new StringBuffer(""); //Buffer the return values string
					String LineSeparator = System.getProperty("line.separator"); 
					String result_inline = null;
					while( ( result_inline=ResponseBuffer.readLine() ) !=null )
					{
						strBuffer.append(result_inline + LineSeparator);
					}
					// Closed again in finally; a second close on a BufferedReader has no effect.
					ResponseBuffer.close();
					// Get the Result string  
					send_result = strBuffer.toString();
					Log.i("ChannelLogger", send_result);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (ResponseBuffer != null) {
						try {
							ResponseBuffer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					httpClient.getConnectionManager().shutdown();
				}
				
				// On any failure send_result stays null and the handler logs the text "null".
				Message msg = new Message();
				msg.what = 1;
				msg.obj = send_result;
				channelLogHandler.sendMessage(msg); //Uses Handler to return result
			}
		}.start();
	}
	
	/**
	 * Created on the constructor's thread, so that thread must have a Looper, usually the main
	 * thread.
	 */
	private Handler channelLogHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Falls through to case 0 on purpose, which only breaks.
				case 1:
					Log.d("ChannelLog",String.valueOf(msg.obj));
				case 0:
					break;
			}
			super.handleMessage(msg);
		}

	};
}
