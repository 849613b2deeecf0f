/*
 * Plays live TV channels behind a side control bar, with popup tables for the channel list, one
 * day's schedule and on-demand titles, plus a volume popup. onCreate builds the popups and
 * listeners. An idle handler then shows them, reorders Constant.channelList to follow
 * Constant.liveChannelList, and calls PreparedVideo. PreparedVideo fetches the list data on one
 * worker thread and resolves a stream URL on another, then hands the URL to the video view on the
 * UI thread; the prepared and error listeners close the loading dialog. channel_pos indexes both
 * shared lists, buttonClickType tracks the open table, and keystatus tracks the button chosen by
 * remote.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gardara.tvbapp.Utils.Util;
import com.gardara.tvbapp.object.ChannelProgramList;
import com.gardara.tvbapp.object.LiveChannelList;
import com.gardara.tvbapp.object.VideoList;
import com.soltalix.tv.R;
import com.view.Log;
import com.view.MyVideoView;
import com.view.VerticalSeekBar;
import com.view.VerticalSeekBar.OnSeekBarChangeListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;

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

import veltanex.streaming.Channel;

public class VanVideoPlayerActivity extends LanActivity {

	/**
	 * Three minutes: how long the sleep warning dialog stays up before closehandler sends the app
	 * to the home screen and exits, unless the continue button removes that pending message.
	 */
	private static final long CLOSETIME = 3 * 60 * 1000;
	/**
	 * Two hours without a key press or a tap on the video before sleepHandler shows its warning;
	 * restartTimer posts that message.
	 */
	private static final long SLEEPINGTIME = 2 * 60 * 60 * 1000;
	/**
	 * Page size for video list requests. TimeTableAdapter also shows this many placeholder rows
	 * when the day has no programs, and each refreshed page moves video_start_num on by this plus
	 * one.
	 */
	private static final int GETLISTNUM = 10;
	/**
	 * Message code on myHandler that hides the controller; hideControllerDelay posts it and
	 * cancelDelayHide removes it.
	 */
	private static final int HIDE_CONTROLER = 1;
	/**
	 * Static sizes shared by all instances. They are filled by getScreenSize near the end of
	 * onCreate, so the sound popup built earlier in onCreate takes the previous instance's height,
	 * or 0 on the first start, until its own update calls resize it.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int controlHeight = 0;
	private static int controlWidth = 0;
	private static int tabelHeight = 0;
	/**
	 * Width in pixels of each table popup. It opens at x = controlWidth, so it sits just right of
	 * the control bar.
	 */
	private static final int TABELWIDTH = 450;
	/**
	 * Auto-hide delay for the controller: five seconds after the last interaction.
	 */
	private static final int TIME = 5 * 1000;
	/**
	 * If the loading dialog is still up sixty seconds after PreparedVideo, the busy alert is shown
	 * and channel switching is re-enabled.
	 */
	private static final int TIMEOUT = 60 * 1000;

	/**
	 * Stream URL last handed to the video view; the server-died recovery replays it and
	 * postChannelLog reports its host.
	 */
	private String path = "";
	/**
	 * Holds the SDK exception message or the nonzero retno from the last failed URL lookup; here
	 * it is only logged.
	 */
	private String errorcode;
	private String hardcodePath = ""; 
	
	
	/**
	 * 1 when a login token is stored, 0 otherwise; refreshed on each channel-list tap and in
	 * addChannel.
	 */
	int isLogin;
	/**
	 * Replaced in onPrepared by the player the video view prepared.
	 */
	MediaPlayer _mp;
	/* ui */
	ProgressDialog progDailog;
	/* ui data */
	LiveTableAdapter liveTableAdapter;
	DemandTableAdapter demandTableAdapter;
	TimeTableAdapter timeTableAdapter;

	private View mFooter;
	private int mScrollState;
	private MyVideoView mVideoView;
	String video_String;

	/**
	 * DRM header map from authenDRM, passed with every setVideoURI; the CDN path for channel ids
	 * of 600 and up sets it back to null.
	 */
	Map<String, String> drmToken = null;

	/**
	 * Id of the channel being played. The cid extra sets it first; the idle handler, list taps and
	 * addChannel then overwrite it from Constant.channelList.
	 */
	int cid;
	int error_num = 0;

	/**
	 * Gate that addChannel closes. It reopens when a locked channel starts its preview, when
	 * setting the URI throws, on the 60-second timeout, on result code 12, and when all expected
	 * list callbacks have arrived.
	 */
	boolean isCanAddChannel = true;
	TextView channel_name;
	TextView date_time;

	/* timetabel date */
	int date_pos = 0;

	private boolean hasCallSettingActivity = false;
	/**
	 * Set by result code 12 so the next addChannel call passes the gate even while the other flags
	 * are closed; addChannel clears it again.
	 */
	private boolean isNextChannelDialogShow = false;
	/**
	 * Debounce inside addChannel: cleared on each switch and set back 1.3 seconds later.
	 */
	private boolean hasDelay = true;

	/**
	 * Separate 1.3-second debounce for the channel keys and the D-pad next/previous buttons,
	 * checked before addChannel's own gate.
	 */
	private boolean hasDelayforSoftwarekey = true;
	private Thread thread = null;
	/**
	 * True after hideController shrinks the popups. The table adapters' getView reads it to hide
	 * the controller instead of keeping it up, then clears it.
	 */
	private boolean LiveTablehidden = false;

	private VerticalSeekBar vSeekBar = null;
	/**
	 * Control button chosen with the D-pad, kept between 1 and 6 by the up and down keys: 1
	 * channel list, 2 next channel, 3 previous channel, 4 sound, 5 schedule, 6 settings.
	 */
	private int keystatus = 0;

	/**
	 * Top offset of the table popups; onCreate sets it to 0 so tables open at the top edge.
	 */
	int TOPVIEWHEIGHT = 70;

	private CountDownTimer previewTimer;
	private LinearLayout previewbar;
	private TextView previewtext;

	/**
	 * Video list sizes compared in downloadCCCallBack to tell whether a request added titles.
	 */
	int before_size = 0;
	int after_size = 0;
	int last_id = -1;
	private boolean isSoundShow = false;
	/**
	 * Start offset of the first video page PreparedVideo requests; reset to 0 right after that
	 * request is made.
	 */
	int video_start_num = 0;
    /**
     * When a preview ends, 0 selects ask_live_buy and any other value selects ask_live_buy_2.
     */
    int buy_type = 0;
    private boolean isControllerShow = true;
	/**
	 * Which table the control bar has open: 0 none, 1 channel list, 3 schedule, 4 on-demand.
	 * Pressing the same button again closes it.
	 */
	private int buttonClickType = 0;

	/* hanlder set */
	private Handler handler = new Handler();
	private Handler Time_out_handler = new Handler();
	private Handler PreparedVideo_handler = new Handler();
	private Handler TimeTabel_handler = new Handler();
	/**
	 * Row of the shown day's schedule that is on air, from findTimeTablePos; it is drawn in yellow
	 * and scrolled to when it is 0 or more.
	 */
	int currentTime_pos = 0;
	private ChannelLogger channelLogger = null;

    static final int PREVIEW_TIME = 90;
    /**
     * Reset to true by PreparedVideo. The CDN lookup clears it after showing its own toast for a
     * nonzero retno, so the error listener then skips its media error toast.
     */
    private boolean isShowMedaiplayerErrorCode = true;

	private View controlView = null;
	/**
	 * The idle handler shows the control bar and table popups once. After that they are hidden and
	 * revealed by resizing them with update, so they stay attached to the window.
	 */
	private PopupWindow controler = null;
	/* timeTabel */
	private View tabelTimeView = null;
	private PopupWindow tabelTimeWindow = null;
	/* liveTabel */
	private View tabelLiveView = null;
	private PopupWindow tabelLiveWindow = null;
	/* vodTabel */
	private View tabelDemandView = null;
	private PopupWindow tabelDemandWindow = null;
	
	private View mSoundView = null;
	private PopupWindow mSoundWindow = null;
	
	/* controlBar control icon */
	private ImageButton ch_btn = null;
	private ImageButton chA_btn = null;
	private ImageButton chDbtn = null;
	private ImageButton reV_btn = null;
	private ImageButton timeT_btn = null;
	private ImageButton sound_btn = null;
	private ImageButton vod_btn = null;
	private ImageButton setting_btn = null;
	/* control list view */
	private ListView timeListView = null;
	private ListView liveListView = null;
	private ListView demandListView = null;

	private TextView m_time_label = null;

	private boolean Menu_click = false;
	/* sound control */
	private AudioManager mAudioManager = null;
	private int maxVolume = 0;
	private int currentVolume = 0;

	/**
	 * Index into Constant.liveChannelList and the reordered Constant.channelList for the current
	 * channel. It starts from the current_channel extra, and PreparedVideo copies it to
	 * Constant.channel_pos.
	 */
	private int channel_pos = 0;
	/**
	 * downloadCCCallBack counts callbacks in call_back_num until it reaches request_num: 2 after
	 * PreparedVideo's requests, 1 after a load-more.
	 */
	int call_back_num = 0;
	int request_num = 0;

	/**
	 * Carries the 90-minute re-prepare for channels whose hot link flag is not "0"; cleared by
	 * every PreparedVideo and in onDestroy.
	 */
	private Handler secureLinkExpire = new Handler();
	/**
	 * Daemon timer that runs task every five minutes, the first time five minutes after creation;
	 * cancelled in onDestroy.
	 */
	private Timer timer;
	
	/* fallback stream URLs, indexed by channel position */
	private String planC[] = {
			"https://203.0.113.18/live/3ch29000.stream/playlist.m3u8",
			"https://203.0.113.18/live/2ch27000.stream/playlist.m3u8",
			"https://203.0.113.18/live/2ch26000.stream/playlist.m3u8",
			"https://203.0.113.18/live/3ch28000.stream/playlist.m3u8",
			"https://203.0.113.18/live/2ch29000.stream/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-BG/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-CD/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-ENTER/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-SD/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-BG/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-CD/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-ENTER/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-SD/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-BG/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-CD/playlist.m3u8",
			"http://cdn.tvstream.example/livehls/MOB-ENTER/playlist.m3u8"};
	
	/**
	 * Read from the mode extra. 1 plays the URL from the video extra as it is; any other value
	 * resolves a channel stream.
	 */
	int mode = 0;
	/**
	 * Cleared when a preview ends and playback is stopped.
	 */
	private boolean shouldReplay = false;
	
	private Button back_btn = null;
	
	/**
	 * Builds the control bar, three table popups and the volume popup, wires their listeners,
	 * reads the intent extras and starts the channel list download. Playback itself starts from
	 * the idle handler, after the first layout pass.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// onResume passes the current position back in this extra when it restarts the screen.
		channel_pos = getIntent().getIntExtra("current_channel", 0);

		timer = new Timer(true);
		timer.schedule(task, 5 * 60 * 1000, 5 * 60 * 1000);

		Log.i("VanVideoAct", "Enter");

	
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.videoplayer_activity);
		timeTableAdapter = new TimeTableAdapter(this);
		
		TOPVIEWHEIGHT = 0;

		_mp = new MediaPlayer();
		Log.d("init finish", "hh");
		// Channel lists are fetched off the main thread. The idle handler below starts a channel
		// only if Constant.channelList already has entries when the queue first goes idle.
		Thread thread_getGhannel_List = new Thread() {
			public void run() {
				getChannel_list();
				getReviewChannelList();
			}
		};
		thread_getGhannel_List.start();
		
		// Runs the first time the main queue is idle, because showAtLocation needs the anchor view
		// attached to a window; returning false removes the handler after that one run.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

			@Override
			public boolean queueIdle() {
				// The control bar gets controlWidth by the full screen height. The tables were
				// built with no size, so they are shown but stay invisible until a button gives
				// them one with update.
				if (controler != null && mVideoView.isShown()) {
					controler.showAtLocation(mVideoView, Gravity.RIGHT, 0, 0);
					controler.update(0, 0, controlWidth, screenHeight);
				}
				if (tabelTimeWindow != null) {
					tabelTimeWindow.showAtLocation(mVideoView, Gravity.TOP | Gravity.RIGHT, 0, 0);
				}
				if (tabelLiveWindow != null) {
					tabelLiveWindow.showAtLocation(mVideoView, Gravity.TOP | Gravity.RIGHT, 0, 0);
				}
				if (tabelDemandWindow != null) {
					tabelDemandWindow.showAtLocation(mVideoView, Gravity.TOP | Gravity.RIGHT, 0, 0);
				}
				Log.i("VanVideoAct-queueIdle", "Constant.channelList: " + Constant.channelList.size());
				// Rebuilds Constant.channelList in live channel order, so that one channel_pos
				// indexes both lists alike.
				if (Constant.channelList != null && Constant.channelList.size() > 0) {
					ArrayList<Channel> temchannelList = new ArrayList<Channel>();
					int clsize = Constant.channelList.size();
					int chnstr;
					int lchsize = Constant.liveChannelList.size();
					String sid;
					// Each live channel numbered 600 or more gets a Channel named from the prefix
					// and its number. The outer loop repeats this once per original entry, so such
					// channels can be appended several times; the pass below keeps only the first
					// match.
					for (int csIndex = 0; csIndex < clsize; csIndex++) {
						for (int lcIndex = 0; lcIndex < lchsize; lcIndex++) {
							sid = Constant.liveChannelList.get(lcIndex).getLc_num();
							
							chnstr = Integer.parseInt(sid);
							if (chnstr >= 600) {
								Constant.channelList.add(new Channel("HLS_MOBiCNTV" + sid, chnstr));
							}
						}
					}
					
					// For each live channel in order, keeps the first channel with the same id; a
					// live channel with no match leaves no entry, so later positions shift.
					// Example: live 101, 102, 650 with channels 102, 101 gives 101, 102, 650.
					for (int j = 0; j < Constant.liveChannelList.size(); j++) {
						for (int k = 0; k < Constant.channelList.size(); k++) {
							chnstr = Constant.channelList.get(k).getChannelId();
							sid = Constant.liveChannelList.get(j).getLc_num();
							if (Constant.channelList.get(k).getChannelId() == Integer.parseInt(Constant.liveChannelList.get(j).getLc_num())) {
								temchannelList.add(Constant.channelList.get(k));
								break;
							}
						}
					}
					
					Constant.channelList.clear();
					Constant.channelList.addAll(temchannelList);
					Log.i("VanVideoAct", "gotoPreparedVideo");
					// channel_pos must be below the rebuilt list's size here.
					cid = Constant.channelList.get(channel_pos).getChannelId();
					
					PreparedVideo(1);
				}
				
				return false;
			}
		});
		
		controlView = getLayoutInflater().inflate(R.layout.contorl_video_layout, null);

		controler = new PopupWindow(controlView);

		ch_btn = (ImageButton) controlView.findViewById(R.id.imageButton1);
		chA_btn = (ImageButton) controlView.findViewById(R.id.ImageButton01);
		chDbtn = (ImageButton) controlView.findViewById(R.id.ImageButton02);
		reV_btn = (ImageButton) controlView.findViewById(R.id.ImageButton03);
		timeT_btn = (ImageButton) controlView.findViewById(R.id.ImageButton04);
		sound_btn = (ImageButton) controlView.findViewById(R.id.ImageButton05);
		vod_btn = (ImageButton) controlView.findViewById(R.id.ImageButton06);
		setting_btn = (ImageButton) controlView
				.findViewById(R.id.ImageButton09);

		tabelTimeView = getLayoutInflater().inflate(
				R.layout.video_tabel_layout, null);

		tabelTimeWindow = new PopupWindow(tabelTimeView);
		m_time_label = (TextView) tabelTimeView.findViewById(R.id.m_time_label);
		/* get current datetime */
		channel_name = (TextView) tabelTimeView.findViewById(R.id.textView1);
		date_time = (TextView) tabelTimeView.findViewById(R.id.TextView01);

		// Today's date as a placeholder until schedule data supplies a show date.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy－MMM－dd");
		String formattedDate = df.format(c.getTime());
		date_time.setText(formattedDate);
		/* before listen */
		ImageView before = (ImageView) tabelTimeView
				.findViewById(R.id.ImageView01);
		// Steps back one day, wrapping from the first day to the last; with no days it stays 0.
		before.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				date_pos--;

				if (date_pos < 0) {
					if(Constant.liveChannelProgramArrayList.size() > 0){
						date_pos = Constant.liveChannelProgramArrayList.size() - 1;
					}else{
						date_pos = 0;
					}
				}

				updateTimeTable();
			}
		});
		/* next listen */
		ImageView next = (ImageView) tabelTimeView.findViewById(R.id.imageView2);
		// Steps forward one day, wrapping to 0. With no days, size() - 1 is -1, so it also lands
		// on 0.
		next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				date_pos++;

				if (date_pos > Constant.liveChannelProgramArrayList.size() - 1) {
					date_pos = 0;
				}

				updateTimeTable();
			}
		});
		timeListView = (ListView) tabelTimeView.findViewById(R.id.tabellist);

		// A schedule row only closes the popups; it does not change channel.
		timeListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView l, View v, int position,
					long id) {
				Log.d("Click", "test");
				tabelTimeWindow.setFocusable(false);
				hideController();
				buttonClickType = 0;
			}
		});

		// Any touch inside the table closes it by shrinking it to zero size and consumes the
		// event.
		tabelTimeWindow.getContentView().setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						tabelTimeWindow.setFocusable(false);
						buttonClickType = 0;
						tabelTimeWindow.update(0, 0, 0, 0);

						return true;
					}
				});
		/* get audioService */
		mAudioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// Range and level of the music stream, which the seek bar below mirrors.
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		tabelLiveView = getLayoutInflater().inflate(
				R.layout.live_video_tabel_layout, null);

		tabelLiveWindow = new PopupWindow(tabelLiveView);

		liveListView = (ListView) tabelLiveView.findViewById(R.id.tabellist);
		liveTableAdapter = new LiveTableAdapter(this);
		liveTableAdapter.setLiveChannelListArray(Constant.liveChannelList);
		liveListView.setAdapter(liveTableAdapter);
		// A tap plays the channel on that row. The row index is used directly as channel_pos, so
		// the table and both shared lists must keep one order.
		liveListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView l, View v, int position,
					long id) {
				Log.d("Click", "test");
				tabelLiveWindow.setFocusable(false);
				hideController();
				buttonClickType = 0;
				
				channel_pos = position;
				
				SharedPreferences settings = getSharedPreferences(
						"gardara",
						Context.MODE_PRIVATE);
				String token = settings.getString(
						"token", null);
				Log.i("TAG", "token " + (token != null));

				if (token != null) {
					isLogin = 1;
				} else {
					isLogin = 0;
				}
				
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// When the open_3G setting is 0 and Wi-Fi is not connected, showDiago is called
				// before playback continues.
				int isSetting = settings.getInt("open_3G", 0);
				if (isSetting == 0) {
					if (mWifi.isConnected()) {

					} else {
						showDiago();
					}
				}
				
				// A row past the end of the channel list moves channel_pos but plays nothing.
				if (Constant.channelList != null) {
					if (position < Constant.channelList.size()) {
						Log.d("Constant.channelList.size()",
								"" + Constant.channelList.size());
						cid = Constant.channelList.get(position).getChannelId();
						PreparedVideo(1);
					}
				}
				
			}
		});
		tabelLiveWindow.getContentView().setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						tabelLiveWindow.setFocusable(false);
						buttonClickType = 0;
						tabelLiveWindow.update(0, 0, 0, 0);

						return true;
					}
				});
		tabelDemandView = getLayoutInflater().inflate(
				R.layout.vod_video_tabel_layout, null);

		tabelDemandWindow = new PopupWindow(tabelDemandView);
		demandListView = (ListView) tabelDemandView.findViewById(R.id.tabellist);
		mFooter = getLayoutInflater().inflate(R.layout.footer, null);
		Button load_more = (Button)  mFooter.findViewById(R.id.button1);
		load_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the button for a spinner; downloadCCCallBack swaps them back.
				mFooter.findViewById(R.id.loading).setVisibility(View.VISIBLE);
				mFooter.findViewById(R.id.button1).setVisibility(View.GONE);
				
				// Requests GETLISTNUM more titles, starting at the number already held.
				// request_num 1 makes the next callback refresh the table.
				thread = new Thread(){
		 			public void run(){
		 				if(Constant.liveChannelList.size() >0){
		 		        	LiveChannelList liveChannelList = Constant.liveChannelList.get(channel_pos);
		 		        	request_num = 1;
		 		        	getVideoList(Constant.videoList.size(), GETLISTNUM, getString(R.string.lan_num), "",liveChannelList.getLc_num(),"",0);
		 				}
		 				
		 			}
		 		};
		 		thread.start();
 			}
		});
		demandListView.addFooterView(mFooter);

		/* demand view */
		demandTableAdapter = new DemandTableAdapter(this);
		// The adapter gets a copy, so titles appended to Constant.videoList appear only when
		// downloadCCCallBack hands over a new copy.
		demandTableAdapter.setVideoListArray(new ArrayList<VideoList>(Constant.videoList));
		demandListView.setAdapter(demandTableAdapter);

		// A title tap closes the popups and finishes the activity.
		demandListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView l, View v, int position,
					long id) {
				Log.d("Click", "test");
				tabelDemandWindow.setFocusable(false);
				hideController();
				buttonClickType = 0;
				finish();

			}
		});

		tabelDemandWindow.getContentView().setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						tabelDemandWindow.setFocusable(false);
						buttonClickType = 0;

						tabelDemandWindow.update(0, 0, 0, 0);
						
						return true;
					}
				});
		
		mSoundView = getLayoutInflater().inflate(R.layout.sound_control, null);
		vSeekBar = (VerticalSeekBar) mSoundView.findViewById(R.id.SeekBar01);
		vSeekBar.setMax(mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		vSeekBar.setProgress(mAudioManager                
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Each change sets the stream volume and restarts the five-second hide timer.
		vSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
				
			}

			@Override
			public void onProgressChanged(VerticalSeekBar seekBar,
					int progress, boolean fromUser) {
				cancelDelayHide();
				updateVolume(progress);
				hideControllerDelay();
			}
		});
		// 73 pixels wide; its height is set again from screenHeight each time it is opened.
		mSoundWindow = new PopupWindow(mSoundView, 73, screenHeight - 100);
		
		
		ch_btn.setOnClickListener(mOnClickListener);
		chA_btn.setOnClickListener(mOnClickListener);
		chDbtn.setOnClickListener(mOnClickListener);
		reV_btn.setOnClickListener(mOnClickListener);
		timeT_btn.setOnClickListener(mOnClickListener);
		sound_btn.setOnClickListener(mOnClickListener);
		vod_btn.setOnClickListener(mOnClickListener);
		setting_btn.setOnClickListener(mOnClickListener);

		mVideoView = (MyVideoView) findViewById(R.id.surface);

		previewbar = (LinearLayout) findViewById(R.id.previewbar);
		previewtext = (TextView) findViewById(R.id.previewtext);
		previewtext.setText("\n");
		Bundle extras = getIntent().getExtras();
		// The idle handler later replaces this cid when channelList has entries.
		cid = extras.getInt("cid", 0);
		mode = extras.getInt("mode", 0);
		if (extras.getString("video") != null) {
			video_String = extras.getString("video");
		}
		hideControllerDelay();

		// A tap on the video shows the controller, closes the volume popup, and restarts both the
		// hide timer and the two-hour sleep timer.
		mVideoView
				.setOnSingleTouchListener(new MyVideoView.OnSingleTouchListener() {

					@Override
					public void OnSingleTouch() {
						cancelDelayHide();
						showController();
						if (isSoundShow) {
							isSoundShow = !isSoundShow;
							mSoundWindow.dismiss();
						}
						hideControllerDelay();
						cancelTimer();
						restartTimer();
					}
				});

		// 錯誤 的 listener
		mVideoView.setOnErrorListener(mOnErrorListener);

		mVideoView.setOnPreparedListener(videoViewPrepared);

		mVideoView.setOnCompletionListener(mOnCompletionListener);

		// No MediaController is attached; the custom control bar takes its place.
		new MediaController(this).setAnchorView(null);
		mVideoView.setMediaController(null);
		mVideoView.setFadingEdgeLength(0);
		mVideoView.requestFocus();

		// Sizes are computed here, before the idle handler first positions the control bar.
		getScreenSize();
		restartTimer();

		channelLogger = new ChannelLogger(this);
	}

	/**
	 * Posts the refresh to the calling thread's looper, so the caller needs a looper (the main
	 * thread in practice). Shows the day at date_pos with the on-air row selected, or the empty
	 * label when there is no schedule. A date_pos past the list leaves the table as it was.
	 */
	public void updateTimeTable() {
		Handler handler = new Handler();

		handler.post(new Runnable() {

			@Override
			public void run() {
				if (Constant.liveChannelProgramArrayList != null && Constant.liveChannelProgramArrayList.size() > 0) {
					if (Constant.liveChannelProgramArrayList.size() > date_pos) {
						Log.d("date_pos", "date_pos:" + date_pos);
						Log.d("Constant.liveChannelProgramArrayList", "Constant.liveChannelProgramArrayList:" + Constant.liveChannelProgramArrayList.size());
						timeTableAdapter.setLiveChannelProgramList(Constant.liveChannelProgramArrayList.get(date_pos));
						timeListView.setAdapter(timeTableAdapter);
						// Takes the date from the first program of the day, so each day's list
						// must be non-empty.
						date_time.setText(Constant.liveChannelProgramArrayList.get(date_pos).get(0).getShowdate());
						// Recomputes currentTime_pos before the adapter draws, so the yellow row
						// and the selection below match.
						updateCurrentTimeTable();
						timeListView.setVisibility(View.VISIBLE);
						m_time_label.setVisibility(View.GONE);
						timeTableAdapter.notifyDataSetChanged();
						if (currentTime_pos >= 0) {
							timeListView.setSelection(currentTime_pos);
						}
						
					}

				} else {
					tabelTimeWindow.setFocusable(false);
					timeListView.setVisibility(View.INVISIBLE);
					m_time_label.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/* 下指令選台 */
	public void addChannel(int type) {

	    // type 0 moves to the next position and any other value to the previous one, wrapping at
	    // the ends of the live channel list.
	    android.util.Log.v("PlayChannel", "addChannel: " + type);
		// Proceeds when a next-channel request is pending, or when both the gate and the
		// 1.3-second delay are open. Example: a second press 0.5 seconds after the first finds
		// hasDelay false and returns.
		if (isNextChannelDialogShow
				|| (isCanAddChannel && hasDelay == true)) {
		} else {
		    android.util.Log.v("PlayChannel", "exit at : " + isCanAddChannel + ", " + hasDelay);
			return;
		}
		// Closing both gates blocks repeated presses. hasDelay reopens after 1.3 seconds;
		// isCanAddChannel is reopened by the player, the timeout or the list callbacks.
		isCanAddChannel = false;
		hasDelay = false;
		isNextChannelDialogShow = false;
		buttonClickType = 0;
		SharedPreferences settings = getSharedPreferences(
				"gardara",
				Context.MODE_PRIVATE);
		String token = settings.getString(
				"token", null);
		Log.i("TAG", "token " + (token != null));

		if (token != null) {
			isLogin = 1;
		} else {
			isLogin = 0;
		}

		if (Constant.channelList != null) {

			// Example with 5 live channels: position 4 moves to 5, which wraps to 0; going back
			// from 0 gives -1, which wraps to 4.
			if (type == 0) {
				channel_pos++;
				if (channel_pos == Constant.liveChannelList.size()) {
					channel_pos = 0;
				}
			} else {
				channel_pos--;
				if (channel_pos < 0) {
					channel_pos = Constant.liveChannelList.size() - 1;
				}
			}					

			// Plays only if the new position exists in both lists; otherwise channel_pos still
			// moves but nothing starts.
			if (channel_pos < Constant.liveChannelList.size() && channel_pos < Constant.channelList.size()) {
				cid = Constant.channelList.get(channel_pos).getChannelId();
				android.util.Log.v("PlayChannel", "play at : " + cid);
				PreparedVideo(0);
			} else {
				android.util.Log.v("PlayChannel", "play at : null");
				
			}
		}
		
		Handler changeDelay = new Handler();
		changeDelay.postDelayed(new Runnable() {

			@Override
			public void run() {
				hasDelay = true;
			}
		}, 1300);
	}

	/**
	 * Pauses a playing stream and logs the stop. checkdoubleLogin is cleared here and set again by
	 * the normal resume path in onResume.
	 */
	protected void onPause() {
		super.onPause();
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			channelLogger.stopChannel();
		}
		checkdoubleLogin = false;
	}

	/* 關斷 */
	Handler sleepHandler = new Handler() {
		// Message 1, posted two hours after the last activity, shows a dialog that cannot be
		// cancelled and gives closehandler three minutes. Only the continue button removes that
		// pending exit.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AlertDialog.Builder alertDialogBuilder = null;
				Resources res = getResources();
				alertDialogBuilder = new AlertDialog.Builder(
						VanVideoPlayerActivity.this);

				// set dialog message
				alertDialogBuilder
				.setMessage(
						VanVideoPlayerActivity.this
								.getResources()
								.getString(R.string.exit))
								.setCancelable(false)
								.setPositiveButton(
										VanVideoPlayerActivity.this
												.getResources()
												.getString(
														R.string.continue_),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												closehandler
												.removeMessages(1);
											}
										});

				AlertDialog alertDialog = alertDialogBuilder
						.create();

				// show it
				alertDialog.show();
				closehandler
				.sendEmptyMessageDelayed(1, CLOSETIME);
				break;
			}
			super.handleMessage(msg);
		}
	};
	/* 強制關斷 */
	Handler closehandler = new Handler() {
		// Sends the user to the home screen, then ends the whole process with System.exit.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				System.exit(0);
				break;
			}
			super.handleMessage(msg);
		}
	};
	/* UI Thread */
	Handler myHandler = new Handler() {
		// Runs hideController on the main thread when the delayed hide message arrives.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_CONTROLER:
				hideController();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/* 準備開始Video */
	private OnPreparedListener videoViewPrepared = new OnPreparedListener() {

		@Override
		public void onPrepared(final MediaPlayer mp) {
			// Posted runnables carry message code 0, so this also drops the 60-second timeout
			// runnable PreparedVideo queued on this handler.
			Time_out_handler.removeMessages(0);
			_mp = mp;
			
			mVideoView.setVisibility(View.VISIBLE);
			mp.setOnInfoListener(moOnInfoListener);

			 handler.postDelayed(new Runnable() {
				 public void run() {
					 progDailog.dismiss();
				 }
			}, 100);

			// channel_pos is read when preparation finishes, so it refers to the channel most
			// recently chosen.
			LiveChannelList liveChannelList = Constant.liveChannelList.get(channel_pos);
			Log.i("VanVideo", "lc_num: " + liveChannelList.getLc_num()
					+ " locked: " + liveChannelList.getLock());
			// A lock value of "1" allows a PREVIEW_TIME-second preview. The countdown ticks every
			// 500 ms and shows the remaining whole seconds; for example, 45300 ms shows 45.
			if (liveChannelList.getLock().equals("1")) {
				Constant.isPreview = "Y";
				Log.i("Vanvideo", "PlayerisPreview " + Constant.isPreview);

				// An older countdown is cancelled first, so only the new preview runs.
				if (previewTimer != null)
				{
					previewTimer.cancel();
					previewTimer = null;
				}
				
				previewTimer = new CountDownTimer(PREVIEW_TIME * 1000, 500) {
					@Override
					public void onTick(long millisUntilFinished) {
						Log.d("VanVideo", "Preview CountDownTimer.onTick  " + millisUntilFinished);
							previewtext.setText(String.format(getResources()
									.getString(R.string.previewhint), millisUntilFinished / 1000));
							previewbar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						Log.i("VanVideo", "Preview CountDownTimer.onFinish -- stopplay");							
						previewtext.setText(String.format(getResources()
								.getString(R.string.previewhint_short)));
						previewbar.setVisibility(View.INVISIBLE);
						
						// Stops the stream and logs the stop, then prompts to buy the channel.
						// cancelBlock finishes the activity on the UI thread if the prompt runs
						// it.
						if (mVideoView.isPlaying()) {
							shouldReplay = false;
							mVideoView.stopPlayback();
							channelLogger.stopChannel();
						}
						
						Runnable cancelBlock = new Runnable() {

							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										finish();
									}
								});
							}
							
						};
						
						if (buy_type == 0) {
							ask_live_buy(VanVideoPlayerActivity.this, updateChannelText(Constant.liveChannelList.get(channel_pos).getLc_num()), cancelBlock);	
						} else {
							ask_live_buy_2(VanVideoPlayerActivity.this, updateChannelText(Constant.liveChannelList.get(channel_pos).getLc_num()), cancelBlock);	
						}
					}

				};
				
				previewTimer.start();
				
				mVideoView.start();
				// Only the preview branch reopens channel switching here; otherwise the switch
				// waits for the list callbacks.
				isCanAddChannel = true;

			} else {
				Constant.isPreview = "N";
				previewbar.setVisibility(View.INVISIBLE);
				mVideoView.start();
			}
			
			// Any hot link value other than "0" re-prepares the same channel after 90 minutes,
			// with the logger suppressed so the refresh is not reported as a new start.
			if (!Constant.liveChannelList.get(channel_pos).getHotLinkProtected().equals("0")) {
				
				
				secureLinkExpire.removeCallbacksAndMessages(null);
				secureLinkExpire.postDelayed(new Runnable() {

					@Override
					public void run() {
						Log.i("VanVideo", "refresh secure link expire on channel: " + channel_pos + " protected: " + Constant.liveChannelList.get(channel_pos).getHotLinkProtected());
						channelLogger.suppress = true;
						PreparedVideo(1);
					}
				}, 90 * 60 * 1000);
				
			}
			
			// suppress skips one startChannel call and is cleared right after.
			if (!channelLogger.suppress)
				channelLogger.startChannel(cid, path);
			channelLogger.suppress = false;
		}
	};
	/**
	 * Info events are not handled; returning false reports them as unhandled.
	 */
	private OnInfoListener moOnInfoListener = new OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			return false;
		}
	};

	/* 錯誤時的監聽 */
	private OnErrorListener mOnErrorListener = new OnErrorListener() {
		// Only MEDIA_ERROR_SERVER_DIED is recovered, by resetting the player and setting the same
		// path and DRM headers again; other errors just log the stop. Returning true marks the
		// error handled, so MediaPlayer does not go on to the completion listener. It returns
		// false only after the CDN lookup has shown its own toast.
		public boolean onError(final MediaPlayer mp, int what, int extra) {
			Log.i("VanVideo", "error");
			Log.d("VanVideo", "player error what :" + what + " extra" + extra);

			boolean errorAlert = true;
			switch (what) {
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				Log.e("VanVideo", "Play Error:::MEDIA_ERROR_UNKNOWN");
				channelLogger.stopChannel();
				break;
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				Log.e("VanVideo", "Play Error:::MEDIA_ERROR_SERVER_DIED");
				Log.e("VanVideo", "resetting mediaplayer");
				// The listeners are set again after reset and before the URI is reloaded, so the
				// new preparation reaches onPrepared and this listener.
				mp.reset();

				mVideoView.setOnErrorListener(mOnErrorListener);
				
				mVideoView.setOnPreparedListener(videoViewPrepared);

				mVideoView.setOnCompletionListener(mOnCompletionListener);

				try {
					Log.i("hardcodePath", "hardcodePath:" + path
							+ "- drmToken:" + (drmToken != null));
					
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						mVideoView.setVideoURI(Uri.parse(path), drmToken);
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						mVideoView.setVideoURI(Uri.parse(path), drmToken);
					} else {
						mVideoView.setVideoURI(Uri.parse(path), drmToken);
					}

				} catch (Exception e) {
					isCanAddChannel = true;
					e.printStackTrace();
				} finally {
					Log.d("VanVideo", "videoURI set after mediaplayer reset");
				}

				cancelDelayHide();

				showController();

				hideControllerDelay();

				checkdoubleLogin = true;
				break;
			default:
				channelLogger.stopChannel();
			}

			// The loading dialog is closed for every error, because onPrepared will not run for
			// this attempt.
			handler.postDelayed(new Runnable() {
				public void run() {
					progDailog.dismiss();
				}
			}, 100);
			if (!isShowMedaiplayerErrorCode) {
				errorAlert = false;
				
			}
			if (errorAlert) {
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(R.string.media_player_err),
						Toast.LENGTH_LONG).show();
			}

			return errorAlert;
		}
	};
	
	private OnCompletionListener mOnCompletionListener = new OnCompletionListener() {

		@Override
		public void onCompletion(final MediaPlayer mp) {
		}
	};

	/**
	 * Switches playback to cid and channel_pos, so the caller sets both first. It cancels the
	 * preview and link refresh and stops the current stream. It then starts one worker thread for
	 * the schedule and video lists and another to resolve the stream URL, shows the loading dialog
	 * after 100 ms, and arms a 60-second timeout.
	 */
	void PreparedVideo(int screen_switching) {

		// Publishes the position in Constant for other screens.
		Constant.channel_pos = channel_pos;
		isShowMedaiplayerErrorCode = true;

		if (previewTimer != null)
		{
			previewTimer.cancel();
			previewTimer = null;
		}
		
		secureLinkExpire.removeCallbacksAndMessages(null);
        
		// Requests the schedule and video lists for the channel at channel_pos; downloadCCCallBack
		// refreshes the tables after request_num callbacks.
		thread = new Thread() {
			public void run() {
				if (Constant.liveChannelList.size() > 0) {
					LiveChannelList liveChannelList = Constant.liveChannelList
							.get(channel_pos);
					getProgram_list(liveChannelList.getLc_num(), 7);
					getVideoList(video_start_num, GETLISTNUM,
							getString(R.string.lan_num), "",liveChannelList.getLc_num(),"",1);
					request_num = 2;
					
					Log.d("VanVideo", "channel_pos:" + channel_pos);
					
					LiveChannelList liveChannel = Constant.liveChannelList
							.get(channel_pos);
					Log.i("videoliveChannel", liveChannel.getLc_name());
					String lc_num = liveChannel.getLc_num();
					int num = Integer.valueOf(liveChannel.getLc_num());
					// Live numbers below 600 use getProgram_list and the rest use
					// getProgram_list_ci.
					if (num < 600) {
						getProgram_list(lc_num, 7);
					} else {
						getProgram_list_ci(lc_num, 7);
					}
					
					// Paging restarts at 0, and before_size 0 makes the next refresh replace the
					// on-demand table whenever any titles came back.
					video_start_num = 0;
					before_size = 0;
					getVideoList(0, GETLISTNUM,
							getString(R.string.lan_num), "", liveChannel.getLc_num(),
							"", 1);
				}
				
			}
		};
		thread.start();
		android.util.Log.v("PlayChannel", "in PreparedVideo 1");
		// The old stream stops before the new URL is resolved, so its stop is logged first.
		if (mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
			channelLogger.stopChannel();
		}

		// Resolves the URL off the main thread and posts setVideoURI back to the UI thread.
		thread = new Thread() {
			public void run() {
				
				SharedPreferences settings = getSharedPreferences(
						"gardara",
						Context.MODE_PRIVATE);
				int userID = settings.getInt(
						"userID", -1);
				String token = settings.getString(
						"token", null);
				
				String url = null;

				Log.i("BUILD", "" + Build.VERSION.SDK_INT);

				// DRM headers come from the stored user id and token; if authentication throws,
				// drmToken keeps its previous value.
				try {
					drmToken = Constant.veltanex.authenDRM(
							userID + "", token);
				} catch (com.veltanex.exception.Exception e) {
					e.printStackTrace();
				}

				// Mode 1 skips channel resolution and plays video_String directly.
				if(mode == 1){
					path = video_String;
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								mVideoView.setVideoURI(Uri.parse(path), drmToken);
							} catch (Exception e) {
								isCanAddChannel = true;
								e.printStackTrace();
							}
						}
					});
				} else{ //mode0

					// Channel ids below 600 ask the SDK. An exception leaves url null, so the
					// fallback table below is tried.
					if(cid < 600){
						try {
							url = Constant.veltanex.getStreamURLByChannelId(cid);
							Log.i("url cid<600", url);
						} catch (Exception e) {
							e.printStackTrace();
							errorcode = e.getMessage();
							Log.i("vanerrorcode" + this.getClass().getName()
									+ errorcode, "直播sdk 出现问题" + errorcode);

						}
					}else{
						// Ids of 600 and up POST a form to Constant.CDNURL with the user id,
						// token, channel id, device type 2, device id, app version and the
						// channel's hot link flag.
						HttpClient httpClient = new DefaultHttpClient();
				        HttpPost request = null;
				        String getStreamUrl = Constant.CDNURL;
			        	LiveChannelList liveChannelList = Constant.liveChannelList
								.get(channel_pos);
			        	request = new HttpPost(getStreamUrl);
			        	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			        	nameValuePairs.add(new BasicNameValuePair("custID", Integer.toString(userID)));
						nameValuePairs.add(new BasicNameValuePair("token", token));
						nameValuePairs.add(new BasicNameValuePair("cid", Integer.toString(cid)));
						nameValuePairs.add(new BasicNameValuePair("device", Integer.toString(2)));
						nameValuePairs.add(new BasicNameValuePair("udid", ((AppDelegate)getApplication()).getDeviceID()));
						nameValuePairs.add(new BasicNameValuePair("appversion", Util.getVersion(VanVideoPlayerActivity.this)));
						nameValuePairs.add(new BasicNameValuePair("unlockprotected", liveChannelList.getHotLinkProtected()));
						Log.i("vanvideo player custid",Integer.toString(userID) );
						
						try {
							request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						} catch (UnsupportedEncodingException e) {
							
							e.printStackTrace();
						}
						
						try {
							HttpResponse response=httpClient.execute(request);
							BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					        StringBuffer stringBuffer = new StringBuffer("");
					        String line = "";
					        String LineSeparator = System.getProperty("line.separator");
					        while((line = bufferedReader.readLine()) != null){
					            stringBuffer.append(line + LineSeparator);
					        }
					        bufferedReader.close();
					        String result = stringBuffer.toString();
					        
					        Log.i("VanVideo","streamurl result "+result);
					        try {
								JSONObject json = new JSONObject(result);
								String retno = json.getString("retno");
								// retno "0" means info holds the URL. Any other value is kept as
								// errorcode and shown as a toast.
								if(retno.equals("0")){
									url = json.getString("info");
									Log.i("CDNurl1", url);
								}else{
									errorcode = retno;
									Log.i("vanerrorcode" + this.getClass().getName()
											+ errorcode, "取得CDN Path出现问题" + errorcode);
									final Resources res = getResources();
									// this runs on a worker thread, so the toast goes to the UI thread
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(getApplicationContext(),res.getString(R.string.about), Toast.LENGTH_LONG).show();
										}
									});
									isShowMedaiplayerErrorCode = false;
				    			}

							} catch (JSONException e) {
								
								e.printStackTrace();
							}
				            
						}  catch (ClientProtocolException e) {
							
							e.printStackTrace();
						} catch (IOException e) {
							
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The connection manager is shut down whether the request succeeded or
							// not.
							httpClient.getConnectionManager().shutdown();
						}
						
						// URLs from the CDN are played without DRM headers.
						drmToken = null;
						
					}
				
					// planC ends at position 15; past it there is no fallback and nothing is played
					if (url == null)
						url = channel_pos < planC.length ? planC[channel_pos] : null;
					else if (url.equals(""))
						url = channel_pos < planC.length ? planC[channel_pos] : null;
					
					android.util.Log.v("PlayChannel", "channel_url: " + url);
					// With no URL, path and the video view stay as they were, and the loading
					// dialog remains until the 60-second timeout shows the busy alert.
					if (url != null){
						
						path = url;
						
						LiveChannelList liveChannelList = Constant.liveChannelList
								.get(channel_pos);
						// Read only for the log line below.
						boolean hotlinkProtected = liveChannelList.getHotLinkProtected().equals("0") ? false : true;
						Log.i ("VanVideo", "lc_num : " + cid + ", hotlinkProtected : " + hotlinkProtected);
						Log.i ("VanVideo", "signed path : " + path);

						/* Set Url, on the UI thread that owns the view */
						runOnUiThread(new Runnable() {
							public void run() {
								try {
									Log.i("hardcodePath", "hardcodePath:" + path
											+ "- drmToken:" + (drmToken != null));
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
										mVideoView.setVideoURI(Uri.parse(path), drmToken);

									} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
										mVideoView.setVideoURI(Uri.parse(path), drmToken);
									} else {
										mVideoView.setVideoURI(Uri.parse(path), drmToken);
									}

								} catch (Exception e) {
									isCanAddChannel = true;
									e.printStackTrace();
								}
							}
						});
					}
				}

			}
		};
		thread.start();

		// Replaces any earlier loading dialog with a new cancelable one; the prepared and error
		// listeners dismiss it.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (progDailog != null) {
					progDailog.dismiss();
				}
				progDailog = new ProgressDialog(VanVideoPlayerActivity.this);
				progDailog.setIndeterminate(true);
				progDailog.setCancelable(true);
				progDailog.show();
				progDailog.setContentView(R.layout.video_progress);
			}
		}, 100);

		// If the dialog is still up after TIMEOUT, neither listener has closed it, so this reopens
		// channel switching and shows the busy alert.
		Time_out_handler.postDelayed(new Runnable() {
			public void run() {
				if (progDailog.isShowing()) {
					progDailog.dismiss();
					isCanAddChannel = true;
					AlertDialog.Builder alertDialogBuilder = null;
					Resources res = getResources();
					alertDialogBuilder = new AlertDialog.Builder(
							VanVideoPlayerActivity.this);

					// set dialog message
					alertDialogBuilder
							.setMessage(
									res.getString(R.string.busy))
							.setCancelable(false)
							.setPositiveButton(
									res.getString(R.string.ok_confirm),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				}
			}
		}, TIMEOUT);
	}

	/* key click */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		// Handles the control bar buttons. Each click first restarts the hide timer and calls
		// hideButtonSelector, which clears every highlight and shrinks every table. The toggles
		// below then read buttonClickType to decide whether to reopen their table or leave it
		// closed.
		@Override
		public void onClick(View v) {
			// 重新time out 計算
			cancelDelayHide();
			showController();
			hideControllerDelay();
			hideButtonSelector();
			Intent intent = null;
			switch (v.getId()) {
			case R.id.backbutton:
				goBack();
				break;
				/* 列表 */
			case R.id.imageButton1:
				// Opening the channel list also sets keystatus to 1, so D-pad navigation continues
				// from this button.
				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				ImageView highlight = (ImageView) controlView
						.findViewById(R.id.imageView1);
				highlight.setVisibility(View.VISIBLE);

				if (buttonClickType == 1) {
					tabelLiveWindow.setFocusable(false);
					tabelLiveWindow.update(0, 0, 0, 0);
					buttonClickType = 0;
				} else {

					tabelLiveWindow.setFocusable(true);
					tabelLiveWindow.update(controlWidth, TOPVIEWHEIGHT,TABELWIDTH, tabelHeight);
					buttonClickType = 1;

				}
				keystatus = 1;

				break;
				/* left */
			case R.id.ImageButton01:
				if (isSoundShow) {
					isSoundShow = isSoundShow ? false : true;
					mSoundWindow.dismiss();
				}
				highlight = (ImageView) controlView
						.findViewById(R.id.imageView2);
				highlight.setVisibility(View.VISIBLE);
				buttonClickType = 0;
				// Moves to the next position in the live channel list.
				addChannel(0);
				keystatus = 2;

				break;
				/* right */
			case R.id.ImageButton02:

				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				highlight = (ImageView) controlView
						.findViewById(R.id.imageView3);
				highlight.setVisibility(View.VISIBLE);
				buttonClickType = 0;
				// Moves to the previous position in the live channel list.
				addChannel(1);
				keystatus = 3;

				break;
				/* vod cover flow */
			case R.id.ImageButton03:

				if (isSoundShow) {
					isSoundShow = isSoundShow ? false : true;
					mSoundWindow.dismiss();
				}
				highlight = (ImageView) controlView
						.findViewById(R.id.imageView4);
				highlight.setVisibility(View.VISIBLE);
				// Opens the cover-flow screen on top of this one; onPause pauses the stream
				// meanwhile.
				intent = new Intent();
				intent.setClass(VanVideoPlayerActivity.this, VODCoverFlowActivityGroup.class);
				startActivity(intent);
				break;
				/* Schedule */
			case R.id.ImageButton04:

				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				highlight = (ImageView) controlView
						.findViewById(R.id.imageView5);
				highlight.setVisibility(View.VISIBLE);
				// Schedule table toggle; opening it also refreshes the day at date_pos.
				if (buttonClickType == 3) {
					tabelTimeWindow.setFocusable(false);
					tabelTimeWindow.update(0, 0, 0, 0);
					buttonClickType = 0;
				} else {
					tabelTimeWindow.setFocusable(true);
					tabelTimeWindow.update(controlWidth, TOPVIEWHEIGHT,
							TABELWIDTH, tabelHeight);
					buttonClickType = 3;
					
					updateTimeTable();
				}
				keystatus = 5;
				break;
				/* sound */
			case R.id.ImageButton05:

				highlight = (ImageView) controlView
						.findViewById(R.id.imageView6);
				highlight.setVisibility(View.VISIBLE);
				buttonClickType = 0;
				cancelDelayHide();
				// If the volume popup is up it is dismissed; otherwise it is shown at the left
				// edge and sized to 73 by screenHeight - 100. isSoundShow then flips.
				if (isSoundShow) {
					mSoundWindow.dismiss();
				} else {
					if (mSoundWindow.isShowing()) {

						mSoundWindow.update(30, 20, 73,
								screenHeight - 100);
					} else {
						mSoundWindow.showAtLocation(mVideoView,
								Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, 0);

						mSoundWindow.update(30, 20,
								73, screenHeight - 100);
					}
				}

				isSoundShow = isSoundShow ? false : true;
				hideControllerDelay();

				keystatus = 4;

				break;

				/* vod */
			case R.id.ImageButton06:
				if (isSoundShow) {
					isSoundShow = isSoundShow ? false : true;
					mSoundWindow.dismiss();
				}
				highlight = (ImageView) controlView
						.findViewById(R.id.imageView7);
				highlight.setVisibility(View.VISIBLE);

				// On-demand table toggle, sized like the other tables when opened.
				if (buttonClickType == 4) {
					tabelDemandWindow.setFocusable(false);
					tabelDemandWindow.update(0, 0, 0, 0);
					buttonClickType = 0;
				} else {
					tabelDemandWindow.update(controlWidth, TOPVIEWHEIGHT,
							TABELWIDTH, tabelHeight);
					buttonClickType = 4;
				}

				break;
				/* setting */
			case R.id.ImageButton09:
				// hasCallSettingActivity is cleared in onResume. While it is set, this case falls
				// through to the empty default.
				if (!hasCallSettingActivity) { // prevent if user more than one
												// click
					hasCallSettingActivity = true;
					if (isSoundShow) {
						isSoundShow = !isSoundShow;
						mSoundWindow.dismiss();
					}
					highlight = (ImageView) controlView
							.findViewById(R.id.imageView10);
					highlight.setVisibility(View.VISIBLE);
					buttonClickType = 0;
					intent = new Intent();
					Constant.setting_pos = 1;
					intent.setClass(VanVideoPlayerActivity.this,
							SettingsPanelActivityGroup.class);
					startActivity(intent);

					keystatus = 6;
					break;
				}
			default:
			}
		}
	};

	/**
	 * Sends an access log entry for the current channel on a new thread; mode picks the entry kind
	 * in AccessLog. The values are read on the calling thread. A path that is not a valid URI is
	 * caught here and only logged.
	 */
	private void postChannelLog(int mode) {
		try {
			SharedPreferences settings = getSharedPreferences(
					"gardara",
					Context.MODE_PRIVATE);
			// Only the host of the stream URL is reported.
			URI uri = new URI(path);
			final String _cid = String.valueOf(cid);
			final String _path = uri.getHost();
			final String userID = String.valueOf(settings.getInt(
					"userID", 0));
			String appversion = Util.getVersion(this);
			final String sessionToken = settings.getString(
					"token", null);
			final String duid = ((AppDelegate)getApplication()).getDeviceID();		
			
			Thread channelLog = new Thread() {
				public void run() {

					Log.i("channellog", "mode: " + mode + ", " + _cid + " : "
							+ _path + " : " + userID + " : " + duid + " : " + appversion);

					AccessLog(_cid, _path, userID, sessionToken, duid, appversion, mode);
				}
			};

			channelLog.start();
		} catch (Exception e) {
			Log.i("channellog", "exception");
			e.printStackTrace();
		}

	}

	/* set com on key function */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key restarts the two-hour sleep timer. Handled keys return true; the rest go to
		// the superclass.
		boolean isNeedSuperClass = false;
		cancelTimer();
		restartTimer();

		switch (keyCode) {
		// The channel keys add a 1.3-second debounce of their own before addChannel's checks.
		case KeyEvent.KEYCODE_CHANNEL_UP:
			if (hasDelayforSoftwarekey) {
				hasDelayforSoftwarekey = false;
				addChannel(0);

				Handler changeDelay = new Handler();
				changeDelay.postDelayed(new Runnable() {

					@Override
					public void run() {
						hasDelayforSoftwarekey = true;
					}
				}, 1300);
			}
			break;
		case KeyEvent.KEYCODE_CHANNEL_DOWN:
			if (hasDelayforSoftwarekey) {
				hasDelayforSoftwarekey = false;
				addChannel(1);
				Handler changeDelay = new Handler();
				changeDelay.postDelayed(new Runnable() {

					@Override
					public void run() {
						hasDelayforSoftwarekey = true;
					}
				}, 1300);
			}
			break;
		// MENU alternates between showing the controller with its hide timer and hiding it.
		case KeyEvent.KEYCODE_MENU:
			if (!Menu_click) {

				cancelDelayHide();
				showController();
				hideControllerDelay();

				cancelTimer();
				restartTimer();

				Menu_click = true;
			} else {
				hideController();
				Menu_click = false;
			}
			break;
		// Opens settings directly, without the hasCallSettingActivity check the button uses.
		case KeyEvent.KEYCODE_SETTINGS:

			cancelDelayHide();
			showController();
			hideControllerDelay();
			hideButtonSelector();
			Intent intent = null;
			if (isSoundShow) {
				isSoundShow = !isSoundShow;
				mSoundWindow.dismiss();
			}
			ImageView highlight = (ImageView) controlView
					.findViewById(R.id.imageView10);
			highlight.setVisibility(View.VISIBLE);
			buttonClickType = 0;
			intent = new Intent();
			
			Constant.setting_pos = 1;
			intent.setClass(VanVideoPlayerActivity.this,
					SettingsPanelActivityGroup.class);
			startActivity(intent);
			
			break;
		// F11 and F12 select the schedule and the channel list and activate them as if confirmed.
		case KeyEvent.KEYCODE_F11:
			keystatus = 5;
			center_click();
			break;

		case KeyEvent.KEYCODE_INFO:
			cancelDelayHide();
			showController();
			hideControllerDelay();
			hideButtonSelector();
			break;

		case KeyEvent.KEYCODE_F12:
			keystatus = 1;
			center_click();
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
			center_click();
			break;
		// Left opens the table for the selected button with focus and installs its key listener.
		// In the channel list, Right closes it; in the schedule, Left and Right page through days
		// with wrap-around.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			Log.d("left", "left");
			if (keystatus == 1) {
				liveListView.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean returnValue = false;
						if (event.getAction() == KeyEvent.ACTION_UP) {
							cancelDelayHide();
							showController();
							hideControllerDelay();
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								Log.d("left2", "left2");
								tabelLiveWindow.setFocusable(false);
								hideController();
								returnValue = true;
								break;
							}
						}
						return returnValue;
					}
				});
				tabelLiveWindow.setFocusable(true);
				tabelLiveWindow.update(controlWidth, TOPVIEWHEIGHT,
						TABELWIDTH, tabelHeight);
			} else if (keystatus == 5) {
				Log.d("KEYCODE_DPAD_LEFT33333", "KEYCODE_DPAD_LEF3T333");
				tabelTimeWindow.setFocusable(true);
				tabelTimeWindow.update(controlWidth, TOPVIEWHEIGHT,
						TABELWIDTH, tabelHeight);
				timeListView.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean returnValue = false;
						if (event.getAction() == KeyEvent.ACTION_UP) {
							cancelDelayHide();
							showController();
							hideControllerDelay();
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								Log.d("KEYCODE_DPAD_LEFT11",
										"KEYCODE_DPAD_LEFT11");

								date_pos++;

								if (date_pos > Constant.liveChannelProgramArrayList
										.size() - 1) {
									date_pos = 0;
								}

								updateTimeTable();

								returnValue = true;
								break;
							case KeyEvent.KEYCODE_DPAD_LEFT:
								Log.d("KEYCODE_DPAD_LEFT", "KEYCODE_DPAD_LEFT");

								date_pos--;

								if (date_pos < 0) {
									if( Constant.liveChannelProgramArrayList.size() > 0){
										date_pos = Constant.liveChannelProgramArrayList
											.size() - 1;
									}else{
										date_pos = 0 ;
									}
								}

								updateTimeTable();
								returnValue = true;
								break;
							}
						}
						return returnValue;
					}
				});

			}

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			Log.d("left4", "left4");
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// While the volume popup is open, Up and Down go to the seek bar to change the volume.
			// Otherwise they move keystatus within 1 to 6 and redraw the highlight.
			if (!isSoundShow) {
				final int KEYSTATUSLENGTH = 6;
				if (keystatus < KEYSTATUSLENGTH) {
					keystatus++;
				}

				key_click();
			} else {
				vSeekBar.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (!isSoundShow) {
				final int KEYSTATUSLENGTH = 1;

				if (keystatus > KEYSTATUSLENGTH) {
					keystatus--;
				}

				key_click();
			} else {
				vSeekBar.onKeyDown(keyCode, event);
			}
			break;
		default:
			isNeedSuperClass = true;
			break;

		}

		if (isNeedSuperClass) {
			return super.onKeyDown(keyCode, event);
		} else {
			return true;
		}
	}

	/**
	 * Activates the button at keystatus, matching the click listener for remote use. It opens or
	 * closes tables, switches channel behind the key debounce, toggles the volume popup, or opens
	 * settings.
	 */
	public void center_click() {
		// 重新time out 計算
		cancelDelayHide();
		showController();
		hideControllerDelay();
		hideButtonSelector();
		Intent intent = null;
		ImageView highlight;
		switch (keystatus) {
		case 1:
			if (isSoundShow) {
				isSoundShow = !isSoundShow;
				mSoundWindow.dismiss();
			}
			highlight = (ImageView) controlView.findViewById(R.id.imageView1);
			highlight.setVisibility(View.VISIBLE);

			if (buttonClickType == 1) {
				tabelLiveWindow.setFocusable(false);
				tabelLiveWindow.update(0, 0, 0, 0);
				buttonClickType = 0;
			} else {
				liveListView.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean returnValue = false;
						if (event.getAction() == KeyEvent.ACTION_UP) {
							cancelDelayHide();
							showController();
							hideControllerDelay();
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								Log.d("left2", "left2");
								tabelLiveWindow.setFocusable(false);
								hideController();
								returnValue = true;
								break;
							}
						}
						return returnValue;
					}
				});
				tabelLiveWindow.setFocusable(true);
				tabelLiveWindow.update(controlWidth, TOPVIEWHEIGHT,
						TABELWIDTH, tabelHeight);
				buttonClickType = 1;
			}
			break;
		case 2:
			if (hasDelayforSoftwarekey) {
				if (isSoundShow) {
					isSoundShow = isSoundShow ? false : true;
					mSoundWindow.dismiss();
				}
				highlight = (ImageView) controlView.findViewById(R.id.imageView2);
				highlight.setVisibility(View.VISIBLE);
				buttonClickType = 0;
				hasDelayforSoftwarekey = false;
				addChannel(0);

				Handler changeDelay = new Handler();
				changeDelay.postDelayed(new Runnable() {

					@Override
					public void run() {
						hasDelayforSoftwarekey = true;
					}
				}, 1300);
			}
			break;
		case 3:
			if (hasDelayforSoftwarekey) {
				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				highlight = (ImageView) controlView.findViewById(R.id.imageView3);
				highlight.setVisibility(View.VISIBLE);
				buttonClickType = 0;
				hasDelayforSoftwarekey = false;
				addChannel(1);
				Handler changeDelay = new Handler();
				changeDelay.postDelayed(new Runnable() {

					@Override
					public void run() {
						hasDelayforSoftwarekey = true;
					}
				}, 1300);
			}
			break;
		case 4:
			highlight = (ImageView) controlView.findViewById(R.id.imageView6);
			highlight.setVisibility(View.VISIBLE);
			buttonClickType = 0;
			cancelDelayHide();
			if (isSoundShow) {
				mSoundWindow.dismiss();
			} else {
				if (mSoundWindow.isShowing()) {
					mSoundWindow.update(30, 20, 73, screenHeight - 100);
				} else {
					mSoundWindow.showAtLocation(mVideoView,
							Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, 0);
					mSoundWindow.update(30, 20, 73, screenHeight - 100);
				}
			}
			isSoundShow = isSoundShow ? false : true;
			hideControllerDelay();
			break;
		case 5:
			if (isSoundShow) {
				isSoundShow = !isSoundShow;
				mSoundWindow.dismiss();
			}
			highlight = (ImageView) controlView.findViewById(R.id.imageView5);
			highlight.setVisibility(View.VISIBLE);

			if (buttonClickType == 3) {
				tabelTimeWindow.setFocusable(false);
				tabelTimeWindow.update(0, 0, 0, 0);
				buttonClickType = 0;
			} else {
				tabelTimeWindow.setFocusable(true);
				tabelTimeWindow.update(controlWidth, TOPVIEWHEIGHT,
						TABELWIDTH, tabelHeight);
				// Handles only key-up events; other actions return false so the list keeps its
				// default handling.
				timeListView.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_UP) {
							boolean returnValue = false;
							cancelDelayHide();
							showController();
							hideControllerDelay();
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								Log.d("KEYCODE_DPAD_LEFT11",
										"KEYCODE_DPAD_LEFT11");

								date_pos++;

								if (date_pos > Constant.liveChannelProgramArrayList
										.size() - 1) {
									date_pos = 0;
								}

								updateTimeTable();
								returnValue = true;

								break;
							case KeyEvent.KEYCODE_DPAD_LEFT:
								Log.d("KEYCODE_DPAD_LEFT", "KEYCODE_DPAD_LEFT");

								date_pos--;

								if (date_pos < 0) {
									if( Constant.liveChannelProgramArrayList.size() > 0){
										date_pos = Constant.liveChannelProgramArrayList
											.size() - 1;
									}else{
										date_pos = 0 ;
									}
								}

								updateTimeTable();
								returnValue = true;
								break;
							}
							return returnValue;
						}
						return false;
					}
				});

				buttonClickType = 3;
				updateTimeTable();
			}
			break;
		case 6: // setting
			if (isSoundShow) {
				isSoundShow = !isSoundShow;
				mSoundWindow.dismiss();
			}
			highlight = (ImageView) controlView.findViewById(R.id.imageView10);
			highlight.setVisibility(View.VISIBLE);
			buttonClickType = 0;
			intent = new Intent();
			Constant.setting_pos = 1;
			intent.setClass(VanVideoPlayerActivity.this,
					SettingsPanelActivityGroup.class);
			startActivity(intent);
			break;
		default:
		}
	}

	/**
	 * Only moves the highlight to the button at keystatus; like the other handlers, it also
	 * restarts the hide timer and closes the open tables.
	 */
	public void key_click() {
		// 重新time out 計算
		cancelDelayHide();
		showController();
		hideControllerDelay();
		hideButtonSelector();
		ImageView highlight;
		switch (keystatus) {
		case 1:
			highlight = (ImageView) controlView.findViewById(R.id.imageView1);
			highlight.setVisibility(View.VISIBLE);
			break;
		case 2:
			highlight = (ImageView) controlView.findViewById(R.id.imageView2);
			highlight.setVisibility(View.VISIBLE);
			break;
		case 3:
			highlight = (ImageView) controlView.findViewById(R.id.imageView3);
			highlight.setVisibility(View.VISIBLE);
			break;
		case 4:
			highlight = (ImageView) controlView.findViewById(R.id.imageView6);
			highlight.setVisibility(View.VISIBLE);
			break;
		case 5:
			highlight = (ImageView) controlView.findViewById(R.id.imageView5);
			highlight.setVisibility(View.VISIBLE);
			break;
		case 6:
			highlight = (ImageView) controlView.findViewById(R.id.imageView10);
			highlight.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 * BACK on key release asks whether to quit instead of finishing at once.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isNeedSuperClass = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();
			break;
		default:
			isNeedSuperClass = true;
			break;

		}

		if (isNeedSuperClass) {
			return super.onKeyUp(keyCode, event);
		} else {
			return true;
		}
	}

	/**
	 * Returns result code 0 with an empty intent and finishes.
	 */
	void goBack() {
		Log.d("ddd", "ddd");
		mVideoView.clearFocus();
		Log.d("ddd1", "ddd");
		Intent intent = new Intent();
		Log.d("ddd2", "ddd");
		setResult(0, intent);
		Log.d("ddd3", "ddd");
		finish();
		Log.d("ddd4", "ddd");
	}

	/* exit app */
	public void onBackPressed() {
		showExitDialog();
	}

	/**
	 * Confirming finishes the activity; cancel keeps playing.
	 */
	public void showExitDialog() {
		AlertDialog.Builder alertDialogBuilder = null;
		Resources res = getResources();

		alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog message
		alertDialogBuilder.setMessage(res.getString(R.string.quit_app))
				.setCancelable(false)
				.setPositiveButton(res.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton(
						res.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Closes the dialogs and popups. If a stream is playing, it revokes the SDK token in the
	 * background and stops the stream. It then removes pending hide, link-refresh and sleep
	 * messages and cancels the five-minute timer.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (progDailog != null) {
			progDailog.dismiss();
		}

		// The tables are dismissed together with the control bar, since the idle handler showed
		// them together.
		if (controler.isShowing()) {
			controler.dismiss();
			tabelDemandWindow.dismiss();
			tabelLiveWindow.dismiss();
			tabelTimeWindow.dismiss();
		}
		if (mSoundWindow.isShowing())
		{
			mSoundWindow.dismiss();
		}

		if (mVideoView.isPlaying()) {
			invokeToken();
			mVideoView.stopPlayback();
			channelLogger.stopChannel();
		}

		channelLogger = null;

		myHandler.removeMessages(HIDE_CONTROLER);
		secureLinkExpire.removeCallbacksAndMessages(null);
		cancelTimer();
		timer.cancel();

		mVideoView = null;
	}

	/* 取得螢幕大小 */
	private void getScreenSize() {
		// Reads the display size. tabletSize true gives a control height of a tenth of the screen,
		// otherwise a sixth, and tables get half the height; for example, a 720-pixel screen gives
		// a 360-pixel table.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		if (tabletSize == false) {
			controlHeight = screenHeight / 6;
		} else {
			controlHeight = screenHeight / 10;
		}
		controlWidth = 150;

		tabelHeight = screenHeight / 2;
	}

	/* hideController */
	private void hideController() {

		// Hides by shrinking the popups to zero rather than dismissing them, so showController can
		// bring the bar back with one update. It also drops the list key listeners and focus, and
		// closes the volume popup.
		if (controler.isShowing()) {
			controler.update(0, 0, 0, 0);
			isControllerShow = false;
		}

		tabelDemandWindow.update(0, 0, 0, 0);
		tabelLiveWindow.update(0, 0, 0, 0);
		tabelTimeWindow.update(0, 0, 0, 0);
		timeListView.setOnKeyListener(null);
		liveListView.setOnKeyListener(null);
		tabelTimeWindow.setFocusable(false);
		tabelLiveWindow.setFocusable(false);
		tabelDemandWindow.setFocusable(false);
		LiveTablehidden = true;
		if (mSoundWindow.isShowing())
		{
			mSoundWindow.dismiss();
			isSoundShow = false;
		}
	}

	/* Restart sleep Timer */
	private void restartTimer() {
		// Does not remove an earlier message, so callers call cancelTimer first to keep only one
		// pending.
		sleepHandler.sendEmptyMessageDelayed(1, SLEEPINGTIME);

	}

	private void cancelTimer() {
		sleepHandler.removeMessages(1);
	}

	private void hideControllerDelay() {
		// Adds a message without removing others; callers pair it with cancelDelayHide so only the
		// newest delay counts.
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	private void showController() {
		// Restores the bar to controlWidth by the full height; the tables stay as they are.
		controler.update(0, 0, controlWidth, screenHeight);

		isControllerShow = true;
		LiveTablehidden = false;
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	void hideButtonSelector() {

		// Clears all highlight images and closes all three tables.
		ImageView highlight = (ImageView) controlView
				.findViewById(R.id.imageView1);
		highlight.setVisibility(View.INVISIBLE);
		highlight = (ImageView) controlView.findViewById(R.id.imageView2);
		highlight.setVisibility(View.INVISIBLE);
		highlight = (ImageView) controlView.findViewById(R.id.imageView3);
		highlight.setVisibility(View.INVISIBLE);
		highlight = (ImageView) controlView.findViewById(R.id.imageView4);
		highlight.setVisibility(View.INVISIBLE);
		highlight = (ImageView) controlView.findViewById(R.id.imageView5);
		highlight.setVisibility(View.INVISIBLE);
		highlight = (ImageView) controlView.findViewById(R.id.imageView6);
		highlight.setVisibility(View.INVISIBLE);
		highlight = (ImageView) controlView.findViewById(R.id.imageView7);
		highlight.setVisibility(View.INVISIBLE);
		highlight = (ImageView) controlView.findViewById(R.id.imageView10);
		highlight.setVisibility(View.INVISIBLE);
		tabelDemandWindow.update(0, 0, 0, 0);
		tabelLiveWindow.update(0, 0, 0, 0);
		tabelTimeWindow.update(0, 0, 0, 0);
		tabelTimeWindow.setFocusable(false);
		tabelLiveWindow.setFocusable(false);
		tabelDemandWindow.setFocusable(false);
	}

	void showDiago() {
	}

	/**
	 * Sets currentTime_pos for the day at date_pos; with no schedule, or date_pos out of range,
	 * the old value stays.
	 */
	public void updateCurrentTimeTable() {
		int currentPos = 0;
		if (Constant.liveChannelProgramArrayList != null && Constant.liveChannelProgramArrayList.size() > 0) {
			if(Constant.liveChannelProgramArrayList.size() > date_pos){
				currentPos = findTimeTablePos(Constant.liveChannelProgramArrayList.get(date_pos));
				Log.d("currentPos", "" + currentPos);
				currentTime_pos = currentPos;
			}
		}

	}

	/**
	 * Returns the row before the first program that starts later than now, comparing HHMM numbers.
	 * At 14:05 (1405), starts of 13:00, 14:00, 15:30 give 1300, 1400, 1530, so the result is 1. If
	 * nothing starts later, it returns the last row; if the first program starts later, -1. Start
	 * times must parse as integers once colons are removed. The time is compared whichever day is
	 * shown.
	 */
	public int findTimeTablePos(
			ArrayList<ChannelProgramList> liveChannelProgramList) {
		int pos = liveChannelProgramList.size() - 1;
		for (int index = 0; index < liveChannelProgramList.size(); index++) {
			ChannelProgramList channelProgramList = liveChannelProgramList
					.get(index);
			channelProgramList.getStarttime();
			String timeTableTimeString = channelProgramList.getStarttime()
					.replaceAll(":", "");
			Calendar calendar = Calendar.getInstance();
			int currentTime = (calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar
					.get(Calendar.MINUTE));
			Log.d("currentTimeString",
					"" + calendar.get(Calendar.HOUR_OF_DAY)
							+ calendar.get(Calendar.MINUTE));
			if (currentTime < Integer.parseInt(timeTableTimeString)) {
				Log.d("getStarttime()", "" + timeTableTimeString);
				pos = index - 1;
				break;
			}
		}
		return pos;
	}
	

	/**
	 * Adapter for one day of the schedule. A list must be set before the view draws, since
	 * getCount and getView read its size directly.
	 */
	public class TimeTableAdapter extends BaseAdapter {

		private Context context;

		private ArrayList<ChannelProgramList> liveChannelProgramList;

		public TimeTableAdapter(Context mContext) {
			context = mContext;
		}

		public ArrayList<ChannelProgramList> getLiveChannelProgramList() {
			return liveChannelProgramList;
		}

		public void setLiveChannelProgramList(
				ArrayList<ChannelProgramList> liveChannelProgramList) {
			this.liveChannelProgramList = liveChannelProgramList;
		}

		/**
		 * An empty day reports GETLISTNUM rows, which getView fills with fixed sample text.
		 */
		public int getCount() {
			return liveChannelProgramList.size() <= 0 ? GETLISTNUM : liveChannelProgramList
					.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh cell on every call. Each drawn row also restarts the hide timer, or,
		 * right after the popups were hidden, hides the controller and clears LiveTablehidden.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.video_timetable_detail_cell, null);
			TextView textView = null;
			ChannelProgramList channelProgramList;
			textView = (TextView) v.findViewById(R.id.TextView01);
			textView.setTextColor(context.getResources().getColor(android.R.color.white));
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView = (TextView) v.findViewById(R.id.TextView02);
			textView.setTextColor(context.getResources().getColor(android.R.color.white));
			textView.setTypeface(Typeface.DEFAULT_BOLD);

			if(liveChannelProgramList.size() <= 0){
				textView = (TextView) v.findViewById(R.id.TextView01);
				textView.setText("    15:30");
				textView = (TextView) v.findViewById(R.id.TextView02);
				textView.setText("節目名稱");
			}else{
				channelProgramList = liveChannelProgramList
						.get(position);
				Log.i("TIMETABLE", "" + channelProgramList.getShowdate());
				textView = (TextView) v.findViewById(R.id.TextView01);
				textView.setText(channelProgramList.getStarttime());
				textView = (TextView) v.findViewById(R.id.TextView02);
				textView.setText(channelProgramList.getCp_name());
				if(currentTime_pos == position){
					textView = (TextView) v.findViewById(R.id.TextView01);
					textView.setTextColor(context.getResources().getColor(R.color.yellow));
					textView = (TextView) v.findViewById(R.id.TextView02);
					textView.setTextColor(context.getResources().getColor(R.color.yellow));
				}
			}
			if (!LiveTablehidden) {
				cancelDelayHide();
				showController();
				hideControllerDelay();
				Log.d("test", "test");
			} else {
				tabelTimeWindow.setFocusable(false);
				hideController();
				LiveTablehidden = false;
			}

			Log.d("test", "test");
			return v;
		}
	}
	
	/**
	 * Adapter for the live channel list; each row shows the channel name passed through this
	 * class's own updateChannelText.
	 */
	public class LiveTableAdapter extends BaseAdapter {

		private Context context;

		private ArrayList<LiveChannelList> liveChannelListArray;

		public ArrayList<LiveChannelList> getLiveChannelListArray() {
			return liveChannelListArray;
		}

		public void setLiveChannelListArray(
				ArrayList<LiveChannelList> liveChannelListArray) {
			this.liveChannelListArray = liveChannelListArray;
		}

		public LiveTableAdapter(Context mContext) {
			context = mContext;
		}

		public int getCount() {
			return liveChannelListArray.size() <= 0 ? 0 : liveChannelListArray.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			LayoutInflater inflater = null;
			// Reuses convertView when the list passes one in.
			if (v == null) {
				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.video_livetable_detail_cell, null);
			}

			LiveChannelList liveChannel = null;
			TextView textView = null;

			textView = (TextView) v.findViewById(R.id.TextView01);
			textView.setTextColor(context.getResources().getColor(android.R.color.white));
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			if(liveChannelListArray.size() > 0){
				liveChannel = liveChannelListArray.get(position);
				Log.i("LiveChannel", " " + liveChannel.getLc_name());
				textView = (TextView) v.findViewById(R.id.TextView01);
				textView.setText(updateChannelText(liveChannel.getLc_name()));
			}
			
			if (!LiveTablehidden) {
				cancelDelayHide();
				showController();
				hideControllerDelay();
				Log.d("test", "test");
			} else {
				tabelLiveWindow.setFocusable(false);
				hideController();
				LiveTablehidden = false;
			}
			return v;
		}

        /**
         * Maps 521 to 528 to their string resources and returns any other value unchanged, unlike
         * the activity's version, which returns an empty string.
         */
        String updateChannelText(String channelNum) {
                if (channelNum.equals("521")) {
                    channelNum = getApplicationContext().getResources().getString(R.string.ch_521);
                } else if (channelNum.equals("522")) {
                    channelNum = getApplicationContext().getResources().getString(R.string.ch_522);
                } else if (channelNum.equals("523")) {
                    channelNum = getApplicationContext().getResources().getString(R.string.ch_523);
                } else if (channelNum.equals("524")) {
                    channelNum = getApplicationContext().getResources().getString(R.string.ch_524);
                } else if (channelNum.equals("525")) {
                    channelNum = getApplicationContext().getResources().getString(R.string.ch_525);
                } else if (channelNum.equals("526")) {
                    channelNum = getApplicationContext().getResources().getString(R.string.ch_526);
                } else if (channelNum.equals("527")) {
                    channelNum = getApplicationContext().getResources().getString(R.string.ch_527);
                } else if (channelNum.equals("528")) {
                    channelNum = getApplicationContext().getResources().getString(R.string.ch_528);
                }
            
            return channelNum;
        }
	}

	/**
	 * Shows on-demand titles in the schedule cell layout, with the second column left blank.
	 */
	public class DemandTableAdapter extends BaseAdapter {

		private Context context;

		private ArrayList<VideoList> videoListArray;

		public DemandTableAdapter(Context mContext) {
			context = mContext;
		}

		public ArrayList<VideoList> getVideoListArray() {
			return videoListArray;
		}

		public void setVideoListArray(ArrayList<VideoList> videoListArray) {
			this.videoListArray = videoListArray;
		}

		public int getCount() {
			return videoListArray != null ? videoListArray.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Every drawn row restarts the five-second hide timer, so scrolling keeps the bar up.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			TextView textView = null;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.video_timetable_detail_cell, null);
			}

			VideoList videoList = videoListArray.get(position);
			textView = (TextView) v.findViewById(R.id.TextView01);
			textView.setTextColor(context.getResources().getColor(android.R.color.white));
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView.setText(videoList.getTitle());
			textView = (TextView) v.findViewById(R.id.TextView02);
			textView.setTextColor(context.getResources().getColor(android.R.color.white));
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView.setText("");

			cancelDelayHide();
			showController();
			hideControllerDelay();
			Log.d("test", "test");
			return v;
		}
	}

	/**
	 * Sets the music stream volume with no flags, so no system volume panel appears, and keeps
	 * currentVolume in step.
	 */
	private void updateVolume(int index) {
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			currentVolume = index;
		}
	}
	/**
	 * Returns the resource text for 521 to 528 and an empty string for any other value; the
	 * preview prompt passes it the live channel number.
	 */
	String updateChannelText(String channelNum) {
        String result = "";
        
        if(channelNum.equals("521")){
        	result = getApplicationContext().getResources().getString(
					R.string.ch_521);
        }else if (channelNum.equals("522")) {
        	result = getApplicationContext().getResources().getString(
					R.string.ch_522);
        }else if (channelNum.equals("523")) {
        	result = getApplicationContext().getResources().getString(
					R.string.ch_523);
        }else if (channelNum.equals("524")) {
        	result = getApplicationContext().getResources().getString(
					R.string.ch_524);
        }else if (channelNum.equals("525")) {
        	result = getApplicationContext().getResources().getString(
					R.string.ch_525);
        }else if (channelNum.equals("526")) {
        	result = getApplicationContext().getResources().getString(
					R.string.ch_526);
        }else if (channelNum.equals("527")) {
        	result = getApplicationContext().getResources().getString(
					R.string.ch_527);
        }else if (channelNum.equals("528")) {
        	result = getApplicationContext().getResources().getString(
					R.string.ch_528);
        }
        
        return result;
    }
	
	/**
	 * Posts a form to Constant.AccessLogURL on the calling thread, which is the thread
	 * postChannelLog starts. Mode 1 sends the full playChannel record. Modes 2, 3 and 4 send only
	 * the credentials, file name, app id and device id. Any other mode sends an empty form. The
	 * response is only logged, and the result is true in every case.
	 */
	private boolean AccessLog(String cid, String proxy, String custid,
			String sessionToken, String duid, String appver, int mode) {

		HttpClient httpClient = new DefaultHttpClient();
		String Url = Constant.AccessLogURL;
		String login = "YOUR_LOGIN";
		String passwd = "YOUR_PASSWORD";
		String file=""; 
		String appid = "YOUR_APP_ID";
		String modelno = "";
		String channelid = cid;
		String chip = proxy;
		String socustid = "";
		String isPreview = "N";
		
		
		HttpPost request = new HttpPost(Url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		switch(mode){
		case 1:
			file = "playChannel";
			nameValuePairs.add(new BasicNameValuePair("login", login));
			nameValuePairs.add(new BasicNameValuePair("passwd", passwd));
			nameValuePairs.add(new BasicNameValuePair("file", file));
			nameValuePairs.add(new BasicNameValuePair("appid", appid));
			nameValuePairs.add(new BasicNameValuePair("modelno", modelno));
			nameValuePairs.add(new BasicNameValuePair("duid", duid));
			nameValuePairs.add(new BasicNameValuePair("custid", custid));
			nameValuePairs.add(new BasicNameValuePair("channelid", channelid));
			nameValuePairs.add(new BasicNameValuePair("chip", chip));
			nameValuePairs.add(new BasicNameValuePair("appver", appver));
			nameValuePairs.add(new BasicNameValuePair("socustid", socustid));
			nameValuePairs.add(new BasicNameValuePair("sessionToken", sessionToken));
			nameValuePairs.add(new BasicNameValuePair("isPreview", isPreview));
			break;
		case 2:
			file = "stopChannel";
			nameValuePairs.add(new BasicNameValuePair("login", login));
			nameValuePairs.add(new BasicNameValuePair("passwd", passwd));
			nameValuePairs.add(new BasicNameValuePair("file", file));
			nameValuePairs.add(new BasicNameValuePair("appid", appid));
			nameValuePairs.add(new BasicNameValuePair("duid", duid));
			break;
		case 3:
			file = "updateActive";
			nameValuePairs.add(new BasicNameValuePair("login", login));
			nameValuePairs.add(new BasicNameValuePair("passwd", passwd));
			nameValuePairs.add(new BasicNameValuePair("file", file));
			nameValuePairs.add(new BasicNameValuePair("appid", appid));
			nameValuePairs.add(new BasicNameValuePair("duid", duid));
			break;
		case 4:
			file = "removeActive";
			nameValuePairs.add(new BasicNameValuePair("login", login));
			nameValuePairs.add(new BasicNameValuePair("passwd", passwd));
			nameValuePairs.add(new BasicNameValuePair("file", file));
			nameValuePairs.add(new BasicNameValuePair("appid", appid));
			nameValuePairs.add(new BasicNameValuePair("duid", duid));
			break;
		}
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		
		try {
			HttpResponse response=httpClient.execute(request);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	        StringBuffer stringBuffer = new StringBuffer("");
	        String line = "";
	        String LineSeparator = System.getProperty("line.separator");
	        while((line = bufferedReader.readLine()) != null){
	            stringBuffer.append(line + LineSeparator);
	        }
	        bufferedReader.close();
	        String result = stringBuffer.toString();
	        
	        Log.i("accesslogresult",result);
	            
		}  catch (ClientProtocolException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Revokes the SDK token on an AsyncTask worker; doInBackground does not read the 100 passed
	 * in.
	 */
	public void invokeToken() {
		NetAsyncTask dTask = new NetAsyncTask();
		dTask.execute(100);

	}

	class NetAsyncTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {

			try {
				Constant.veltanex.revokeToken();
			} catch (com.veltanex.exception.Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Handles result codes. 12 forces a switch to the next channel and 99 pauses playback; any
	 * other code counts as one finished list request. Once request_num requests are counted, the
	 * schedule and on-demand tables are refreshed 100 ms later and the count resets.
	 */
	@Override
	public void downloadCCCallBack(int resultCode) {
		Log.i("TAB", "CAll back" + resultCode);
		// Both flags are set first so addChannel passes its gate even while a switch is pending.
		if(resultCode == 12){
			Log.d("nextChannel", "nextChannel");
    		Handler addHandler = new Handler();
    		addHandler.post(new Runnable() {

				@Override
				public void run() {
					isCanAddChannel = true;
					isNextChannelDialogShow = true;
					addChannel(0); 
				}
			});
		}else if (resultCode == 99) {
			
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				channelLogger.stopChannel();
			}
			
		} else{
			call_back_num++;
			if (call_back_num >= request_num) {
				isCanAddChannel = true;
				TimeTabel_handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (Constant.liveChannelProgramArrayList != null && Constant.liveChannelProgramArrayList.size() > 0) {
							Log.d("updateTime", "update");
							// a day paged to on another channel may be past this channel's days
							if (date_pos >= Constant.liveChannelProgramArrayList.size()) {
								date_pos = 0;
							}
							m_time_label.setVisibility(View.GONE);
							timeTableAdapter
									.setLiveChannelProgramList(Constant
											.liveChannelProgramArrayList
											.get(date_pos));
							timeListView.setAdapter(timeTableAdapter);
							if (Constant.liveChannelProgramList != null) {
								ChannelProgramList channelProgramList = Constant.liveChannelProgramArrayList.get(date_pos).get(0);
								date_time.setText(channelProgramList
										.getShowdate());
							}
							timeTableAdapter.notifyDataSetChanged();
							updateTimeTable();
						} else {
							tabelTimeWindow.setFocusable(false);
							timeListView.setVisibility(View.INVISIBLE);
							m_time_label.setVisibility(View.VISIBLE);
						}
						if (Constant.videoList != null) {
							after_size = Constant.videoList.size();
							// If the list grew since the last refresh, the adapter gets a new copy
							// and the paging offset moves on by GETLISTNUM + 1, for example from 0
							// to 11. If the size is unchanged after a load-more, there are no more
							// titles and the footer is removed.
							if (before_size < after_size) {
								demandTableAdapter.setVideoListArray(new ArrayList<VideoList>(Constant.videoList));
								demandListView.setAdapter(demandTableAdapter);
								demandTableAdapter.notifyDataSetChanged();
								before_size = after_size;
								video_start_num = video_start_num + GETLISTNUM + 1;
							}else if(before_size == after_size && mFooter.findViewById(R.id.loading).getVisibility() == View.VISIBLE){
								demandListView.removeFooterView(mFooter);
							}
							
							if(mFooter.findViewById(R.id.loading).getVisibility() == View.VISIBLE){
								mFooter.findViewById(R.id.loading).setVisibility(View.INVISIBLE);
								mFooter.findViewById(R.id.button1).setVisibility(View.VISIBLE);
							}
						}
						
					}
				}, 100);
				call_back_num = 0;
			}
		}
		

	}
	
	/**
	 * drity_home restarts this screen on the current channel. ShouldQuitApp values 0, 1 and 3 open
	 * a web page in the browser, clear the login type and finish; 3 adds the stored user id and
	 * token to the query. 2 goes home and exits the process. Any other value resumes a stopped
	 * stream at display size.
	 */
	@Override 
    protected void onResume() {
		super.onResume();
		
		// Calling finish and then startActivity with the same intent recreates the screen,
		// carrying channel_pos in current_channel.
		if (Constant.drity_home == true){
			Constant.drity_home = false;
			finish();
			Intent Myintent = getIntent();
			Myintent.putExtra("current_channel", channel_pos);
			 startActivity(Myintent);
		}else{
			hasCallSettingActivity = false;
	    if (Constant.ShouldQuitApp == 0) {
		    Constant.ShouldQuitApp = -1;
		    Intent browserIntent=new Intent("android.intent.action.VIEW",Uri.parse("http://www.tvportal.example/site/app-tnc.html?" + getString(R.string.url_lan)+"&channel=TV"));
		    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		    startActivity(browserIntent);
		    ((AppDelegate)getApplication()).setLoginType("");
		    finish();
		} else if (Constant.ShouldQuitApp == 1) {
			Constant.ShouldQuitApp = -1;
		    Intent browserIntent=new Intent("android.intent.action.VIEW",Uri.parse("http://www.tvportal.example?" + getString(R.string.url_lan)));
		    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		    startActivity(browserIntent);
		    ((AppDelegate)getApplication()).setLoginType("");
		    finish();
		 } else if (Constant.ShouldQuitApp == 2) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
		    startMain.addCategory(Intent.CATEGORY_HOME);
		    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(startMain);
		    ((AppDelegate)getApplication()).setLoginType("");
		    System.exit(0);
		 } else if (Constant.ShouldQuitApp == 3) {
		    Constant.ShouldQuitApp = -1;
		    SharedPreferences settings = getSharedPreferences("gardara",Context.MODE_PRIVATE);	
		    Intent browserIntent=new Intent("android.intent.action.VIEW",Uri.parse("https://www.tvportal.example/site/login.html?" + getString(R.string.url_lan)+"&channel=TV&custID=" + settings.getInt(
							"userID", -1) + "&sessionToken=" + settings.getString(
									"token", ""))
		    	);
		    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		    startActivity(browserIntent);
		    ((AppDelegate)getApplication()).setLoginType("");
		    finish();
		 } else {
			// The normal path sets again the check cleared in onPause and restarts a paused video
			// sized to the display.
			checkdoubleLogin = true;
			if (!mVideoView.isPlaying()) {
				mVideoView.requestFocus();
				Display display = getWindowManager().getDefaultDisplay(); 
				mVideoView.resizeVideo(display.getWidth(), display.getHeight());
				mVideoView.start();
			}
		 }
	  } 
	}
}
