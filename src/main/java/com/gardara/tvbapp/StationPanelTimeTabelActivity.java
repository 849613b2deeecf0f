/*
 * Shows one station's daily programme list under a horizontal gallery of channel icons, with a
 * date bar that can step up to a week ahead and a button that starts playback. onCreate reads the
 * starting channel index from the launching intent and the login token from shared preferences,
 * then builds the gallery and the list. onResume rebuilds the gallery each time the screen comes
 * back. The selected index channel_pos is shared state: the gallery listener writes it, and the
 * timetable adapter, the gallery highlight and the player launch read it. date_num, changed only
 * by the arrow buttons, offsets the shown date, and that date's weekday parity picks which set of
 * hard-coded tables fills the rows.
 */
package com.gardara.tvbapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.android.Veltanex;
import com.soltalix.tv.R;
import com.view.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import veltanex.streaming.Channel;

/**
 * Runs as a child of StationPanelActivityGroup, which goBack finishes it through, and takes its
 * channels and the streaming library from Constant instead of loading them itself.
 */
public class StationPanelTimeTabelActivity extends BaseActivity{
	/** Top Tab Buttons **/
	Boolean isStationView=false;
	/**
	 * Only setStationView and setSettingsView change this flag. Together the two flags record
	 * which of the two panels is shown, so pressing the same tab again does nothing.
	 */
	Boolean isSettingsView=false;
	View settingsView;
	View stationView;
	
	/** Gallery Cover Flow **/
	ItemArrayAdapter myGalleryAdapter;
	ArrayList<ImageItemObject> items;
	/**
	 * Index shared by the gallery, channel_name_array, the timetable switch and channelList. It
	 * stays 0 until onCreate reads the intent extra.
	 */
	int channel_pos=0;
	private Context context;
	
	/**login status**/
	int isLogin;
	
	/** ListView **/
	TimeTableAdapter timeTableAdapter;

	/** Steamphony **/
	Veltanex veltanex;
	/**
	 * Copied from Constant in onCreate after the gallery is built. The gallery reads
	 * Constant.channelList directly, and only the play button uses this field.
	 */
	List<Channel> channelList;
	
	/** Time tabel **/
	private final String[] timeTableList_timeA = { "12:30 AM", "1:30 AM", "2:30 AM", "4:00 AM",
			"5:00 AM","6:00 AM","7:30 AM ","8:30 AM ","9:30 AM",
			"10:30 AM","11:30 AM","12:30 PM","1:30 PM ","2:30 PM","3:30 PM","5:00 PM","6:00 PM  ","7:00 PM  ","8:00 PM  ","9:00 PM  ","9:30 PM","10:30 PM","11:30 PM ","12:30 AM"};
	
	/**
	 * Time and program tables come in pairs by letter: A for channel index 0, B for 1 and C for 2.
	 * The tables ending in 1 replace them on even-numbered weekdays. A row reads the same position
	 * from a time table and its program table, so each pair must stay aligned entry for entry.
	 */
	private final String[] timeTableList_timeA1 = { "11:00 AM ", "1:00 AM  ", "2:00 PM  ", "5:00 PM  ",
			"3:00 PM  ","8:00 AM  ","10:00 PM  ","10:30 PM  ","11:00 AM ",
			"12:00 PM ","12:30 PM ","01:00 AM ","2:00 AM ","2:30 PM  ","4:30 AM  ","5:00 PM  ","6:00 PM  ","7:00 AM  ","8:00 PM  ","9:00 AM  ","9:30 PM ","10:00 PM ","11:00 PM ","03:00 AM "};
	
	private final String[] timeTableList_timeB = { "7:00 AM ", "7:15 AM  ", "7:30 AM  ",
			"7:45 AM ","8:00 AM  ","8:15 AM  ","8:30 AM  ","8:45 AM  ",
			"9:00 AM ","9:15 AM ","9:30 AM ","9:45 AM ","10:00 AM ","10:15 AM  ","10:30 AM  ","10:45 AM  ","11:00 AM  ","11:15 AM  ","11:30 AM  ","11:45 AM  ","12:00 PM ","12:15 PM ","12:30 PM ","12:45 PM "};
	
	private final String[] timeTableList_timeB1 = { "1:00 AM ", "1:15 AM  ", "1:30 AM  ",
			"1:45 AM ","2:00 AM  ","2:15 AM  ","2:30 AM  ",
			"2:45 AM  ","3:00 AM ","3:15 AM ","3:30 AM ","3:45 AM ","4:00 AM ","4:15 AM  ","4:30 AM  ","4:45 AM  ","5:00 AM  ","5:15 AM  ","5:30 AM  ","5:45 AM  ","6:00 AM ","6:15 AM ","6:30 AM ","6:45 AM "};
	
	private final String[] timeTableList_timeC = { "1:30 AM ", "2:30 AM  ", "3:30 AM  ",
			"4:30 AM  ", "5:30 AM  " ,"6:30 AM  ", "7:30 AM  ", "8:30 AM  ","9:30 AM ", 
			"10:30 AM ", "11:30 AM ","12:30 AM ", "1:00 PM ", "2:30 PM  ", "3:30 PM  ",
		"4:30 PM  ", "5:30 PM  " , "6:30 PM  ", "7:30 PM  ", "8:30 PM  ", "9:30 PM ", 
		"10:30 PM ", "11:30 PM ", "12:30 AM " };
	
	private final String[] timeTableList_timeC1 = { "4:30 AM ", "5:30 AM  ", "6:30 AM  ",
			"7:30 AM  ", "8:30 AM  " ,"9:30 AM  ", "10:30 AM  ", "11:30 AM  ","12:30 AM ", 
			"1:30 PM ", "2:30 PM ","3:30 PM ", "4:00 PM ", "5:30 PM  ", "6:30 PM  ",
		"7:30 PM  ", "8:30 PM  " , "9:30 PM  ", "10:30 PM  ", "11:30 PM  ", "12:30 PM ", 
		"1:30 AM ", "2:30 AM ", "3:30 AM " };
	
	private final String[] timeTableList_programA = { "DARI SUJUD KE SUJUD",
			"BINAR BENING BERLIAN (RR)", "DAHSYAT (RR)", "GO SPOT (RR)","INTENS (RR)","100% AMPUH",
			"SINETRON IDOLA RAMADHAN : AISYAH (RR)",
			"DARI SUJUD KE SUJUD RR","BINAR BENING BERLIAN (RR)","SEPUTAR INDONESIA PAGI","GO SPOT",
			"DAHSYAT","INTENS","ANUGERAH","DARI SUJUD KE SUJUD",
			"BINAR BENING BERLIAN","SEPUTAR INDONESIA",
			"ANUGERAH (RR)","DAHSYAT (RR)","GO SPOT (RR)","INTENS (RR)","100% AMPUH","DARI SUJUD KE SUJUD RR", "GO SPOT"};
	
	private final String[] timeTableList_programA1 = {
		"SEPUTAR INDONESIA PAGI", "GO SPOT",
		"SINETRON IDOLA RAMADHAN : AISYAH", "DAHSYAT", "100% AMPUH",
		"DAHSYAT", "INTENS", "ANUGERAH", "DARI SUJUD KE SUJUD",
		"BINAR BENING BERLIAN", "SEPUTAR INDONESIA",
		"SINETRON SPECIAL RAMADHAN : KETIKA CINTA BERTASBIH",
		"BINAR BENING BERLIAN (RR)", "DAHSYAT (RR)", "GO SPOT (RR)",
		"INTENS (RR)", "DARI SUJUD KE SUJUD",
		"BINAR BENING BERLIAN", "SEPUTAR INDONESIA", "HIGH END",
		"INTENS (RR)", "100% AMPUH","TAMU GOKIL (RR)","HOME SWEET HOME (RR)"};
	
	private final String[] timeTableList_programB = {"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdn\ufffd\ufffdSafari",	
			"\ufffdP\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdn\ufffd\ufffdSafari",
			"\ufffdP\ufffd\ufffd",
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdn\ufffd\ufffdSafari", 
			"\ufffdP\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdn\ufffd\ufffdSafari",
			"\ufffdP\ufffd\ufffd\t",
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\t",
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\t",
			"\ufffdn\ufffd\ufffdSafari", 
			"\ufffdP\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\t",
			"\ufffdn\ufffd\ufffdSafari",
			"\ufffdP\ufffd\ufffd",
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",};
	private final String[] timeTableList_programB1 = {"\ufffd\ucb75\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdP\ufffd\ufffd",	
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ucb75\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdP\ufffd\ufffd",
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ucb75\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdP\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ucb75\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdP\ufffd\ufffd",
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
			"\ufffd\ucb75\ufffd\ufffd\ufffd\ufffd",
			"\ufffdP\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ucb75\ufffd\ufffd\ufffd\ufffd", 
			"\ufffdP\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 
			"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"};
	private final String[] timeTableList_programC = { 
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 3",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 4" ,
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 5",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 6",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 40",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 41",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 42",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 43",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 44\t",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 2",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 3" ,
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 4" ,
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 5",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 6",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 40 ",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 41",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 42" ,
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 43",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 44",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 2",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 3",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 4\t",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 5",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 6"};
	private final String[] timeTableList_programC1 = { 
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 7",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 8",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 9",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 10",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 11",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 45",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 46",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 47",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 48\t",
			"\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 49\t",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 11" ,
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 12" ,
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 13",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 14",
			"\ufffdK\ufffd\u0521]\ufffd\ufffd\ufffd^#1",
			"\ufffdK\ufffd\u0521]\ufffd\ufffd\ufffd^#2",
			"\ufffdK\ufffd\u0521]\ufffd\ufffd\ufffd^#3",
			"\ufffdK\ufffd\u0521]\ufffd\ufffd\ufffd^#4" ,
			"\ufffdK\ufffd\u0521]\ufffd\ufffd\ufffd^#5",
			"\ufffdK\ufffd\u0521]\ufffd\ufffd\ufffd^#6",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 15",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 16" ,
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 17",
			"\ufffdt\ufffd\ufffd\ufffd]\ufffd\ufffd\ufffd^# 18"};
	
	/**
	 * Indexed by gallery position; positions past its end get an empty name.
	 */
	private final String[] channel_name_array = { 
		"MINC International",
		"UTV",
		"\ufffd\ufffd\ufffdM\ufffdq\ufffdv\ufffdx" };
	/**
	 * Starts at the first entry so the name label has text before any gallery selection arrives.
	 */
	String channel_name = channel_name_array[0];

	/** Date **/

	private SimpleDateFormat nDateFormat_week = new SimpleDateFormat(
			"  EEE"); 
	
	/**
	 * Both formatters use the default locale. The week one gives two spaces and then the
	 * abbreviated weekday, for example "  Mon" in English. The date one gives month, day and year
	 * with quoted literal separators between them.
	 */
	SimpleDateFormat nDateFormat_date = new SimpleDateFormat(
	"MM'\ufffd\ufffd'dd'\ufffd\ufffdA'yyyy");

	/**
	 * Order matters here: the timetable adapter must exist before initStationCoverFlow, because
	 * selecting a gallery item calls timeTableAdapter.notifyDataSetChanged.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.timetable_activity);
		// getExtras() must be non-null, so the launcher has to put at least one extra. A bundle
		// without the "channel_pot" key yields 0.
		channel_pos = getIntent().getExtras().getInt("channel_pot");
		Log.i("channel_pot", "channel_pot" + channel_pos);
		timeTableAdapter = new TimeTableAdapter(this);
		
		// Raises the shared Constant flag every time this screen is created; nothing here clears
		// it.
		Constant.isFromStation=true;
		// The header starts on today, which matches date_num 0.
		Date nDate = new Date();
		TextView date_textView = (TextView) findViewById(R.id.date_text);
		date_textView.setText(nDateFormat_date.format(nDate));
		TextView wdate_textView = (TextView) findViewById(R.id.week_text);
		wdate_textView.setText(nDateFormat_week.format(nDate));
		Button backButtom = (Button) findViewById(R.id.backbutton);
		backButtom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		SharedPreferences settings=this.getSharedPreferences("gardara", Context.MODE_PRIVATE);//read token;	
	    String tokenStr=settings.getString("token", null);
	    // The stored token is the only login signal; if it is present, the channel at gallery
	    // index 1 is shown unlocked (logout leaves an empty one).
	    if(tokenStr!=null && !tokenStr.equals(""))
	    {
	    	isLogin=1;
	    }
		// Uses isLogin as just set, so the lock icon on index 1 reflects the token at launch.
		// onCreate only ever sets it to 1, while onResume reads the token again and can set it
		// back to 0.
		initStationCoverFlow();
		initStationListView();
		
		// load next pre button
		initSwitchButton();

		// play button: the channels and the library come from the splash
		channelList = Constant.channelList;
		veltanex = Constant.veltanex;
		// Playback uses channel_pos as it is at click time, which may differ from the value read
		// from the intent.
		findViewById(R.id.play).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoVideoPlayerActivity();
			}
		});

	}

	/**
	 * stationView and settingsView must be assigned before the first call. When the station panel
	 * is already shown, the call changes nothing.
	 */
	void setStationView() {
		if (!isStationView) {
			stationView.setVisibility(View.VISIBLE);
			settingsView.setVisibility(View.INVISIBLE);
			isStationView = true;
			isSettingsView = false;
		}
	}

	/**
	 * Mirror of setStationView: shows the settings panel, hides the station panel, and does
	 * nothing if settings is already showing.
	 */
	void setSettingsView() {
		if (!isSettingsView) {
			stationView.setVisibility(View.INVISIBLE);
			settingsView.setVisibility(View.VISIBLE);
			isStationView = false;
			isSettingsView = true;
		}
	}

	/**
	 * Each of the three tab initialisers sets its own button's image. On click, the pressed tab
	 * shows its rollover image and the other two show their plain images, so only one tab looks
	 * selected at a time. The channel and settings tabs also switch panels; the favourites tab
	 * only changes images.
	 */
	void initTopButtonChannel() {
		ImageButton TopButtonChannel = (ImageButton) findViewById(R.id.tab_button_type);
		TopButtonChannel.setImageResource(R.drawable.tab_button_type_rollover);
		OnClickListener onClickLisenter = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageButton TopButtonChannel = (ImageButton) findViewById(R.id.tab_button_type);
				ImageButton TopButtonFav = (ImageButton) findViewById(R.id.tab_button_fav);
				ImageButton TopButtonSettings = (ImageButton) findViewById(R.id.tab_button_settings);
				TopButtonChannel
						.setImageResource(R.drawable.tab_button_type_rollover);
				TopButtonFav.setImageResource(R.drawable.tab_button_fav);
				TopButtonSettings.setImageResource(R.drawable.tab_button_settings);
				setStationView();
			}
		};
		TopButtonChannel.setOnClickListener(onClickLisenter);
	}

	void initTopButtonFav() {
		ImageButton TopButtonFav = (ImageButton) findViewById(R.id.tab_button_fav);
		TopButtonFav.setImageResource(R.drawable.tab_button_fav);
		OnClickListener onClickLisenter = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageButton TopButtonChannel = (ImageButton) findViewById(R.id.tab_button_type);
				ImageButton TopButtonFav = (ImageButton) findViewById(R.id.tab_button_fav);
				ImageButton TopButtonSettings = (ImageButton) findViewById(R.id.tab_button_settings);
				TopButtonChannel.setImageResource(R.drawable.tab_button_type);
				TopButtonFav
						.setImageResource(R.drawable.tab_button_fav_rollover);
				TopButtonSettings.setImageResource(R.drawable.tab_button_settings);
			}
		};
		TopButtonFav.setOnClickListener(onClickLisenter);
	}
	
	/**
	 * Runs after onCreate and on every return to this screen, for example from the player. Unlike
	 * onCreate, it resets isLogin to 0 when the token is missing or empty, so logging out
	 * elsewhere locks gallery index 1 again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("RESUME","RESUME");
		SharedPreferences settings=this.getSharedPreferences("gardara", Context.MODE_PRIVATE);//read token;	
	    String tokenStr=settings.getString("token", null);
	    if(tokenStr!=null && !tokenStr.equals(""))
	    {
	    	isLogin=1;
	    }else{
	    	isLogin=0;
	    }
	    // Rebuilding replaces items and myGalleryAdapter and then reselects channel_pos, so the
	    // previously chosen channel stays selected.
	    initStationCoverFlow();
	    TextView channel_name_text=(TextView)StationPanelTimeTabelActivity.this
				.findViewById(R.id.textView1);
		// Restores the label from channel_name, which the selection listener keeps up to date.
		channel_name_text.setText(channel_name);
	}
	
	void initTopButtonSettings() {
		ImageButton TopButtonSettings = (ImageButton) findViewById(R.id.tab_button_settings);
		TopButtonSettings
				.setImageResource(R.drawable.tab_button_settings);
		OnClickListener onClickLisenter = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageButton TopButtonChannel = (ImageButton) findViewById(R.id.tab_button_type);
				ImageButton TopButtonFav = (ImageButton) findViewById(R.id.tab_button_fav);
				ImageButton TopButtonSettings = (ImageButton) findViewById(R.id.tab_button_settings);
				TopButtonChannel.setImageResource(R.drawable.tab_button_type);
				TopButtonFav.setImageResource(R.drawable.tab_button_fav);
				TopButtonSettings
						.setImageResource(R.drawable.tab_button_settings_rollover);
				setSettingsView();
					
			}
		};
		TopButtonSettings.setOnClickListener(onClickLisenter);
	}

	/**
	 * Asks the shared activity group to finish this child, rather than calling finish() on it
	 * directly.
	 */
	void goBack() {
		StationPanelActivityGroup.group.finishFromChild(this);
	}

	/**
	 * Both arrows share switch_btn_click, which tells them apart by view id.
	 */
	void initSwitchButton() {
		ImageView left_btn = (ImageView) findViewById(R.id.left_btn);
		left_btn.setOnClickListener(switch_btn_click);
		ImageView right_btn = (ImageView) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(switch_btn_click);
	}

	/**
	 * Moves date_num within 0 to 7: left stops at today and right stops at seven days ahead. Each
	 * step rewrites both header labels and refreshes the list, whose rows work out the date again
	 * on their own.
	 */
	OnClickListener switch_btn_click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.left_btn:
				if(date_num>0){
				date_num--;
				Date nDate = new Date();
				// Date.setDate normalises overflow. For example, on 31 January with date_num 1 the
				// day becomes 32 and the date rolls over to 1 February.
				nDate.setDate(nDate.getDate()+date_num);
				TextView date_textView = (TextView) findViewById(R.id.date_text);
				date_textView.setText(nDateFormat_date.format(nDate));
				TextView wdate_textView = (TextView) findViewById(R.id.week_text);
				wdate_textView.setText(nDateFormat_week.format(nDate));
				timeTableAdapter.notifyDataSetChanged();
				}
				
				break;
			case R.id.right_btn:
				// Example: starting at 0, seven right presses reach 7; an eighth press fails this
				// test and changes nothing.
				if(date_num<7){
				date_num++;
				Date nDate2 = new Date();
				nDate2.setDate(nDate2.getDate()+date_num);
				TextView date_textView2 = (TextView) findViewById(R.id.date_text);
				date_textView2.setText(nDateFormat_date.format(nDate2));
				TextView wdate_textView2 = (TextView) findViewById(R.id.week_text);
				wdate_textView2.setText(nDateFormat_week.format(nDate2));
				timeTableAdapter.notifyDataSetChanged();
				}
				
				break;
			}
		}
	};

	/**
	 * Rebuilds the gallery data from scratch. Each channel becomes an ImageItemObject whose second
	 * value drives the lock icon. Index 1 gets 0 (locked) when isLogin is not 1 and 1 (unlocked)
	 * when it is; every other index gets 2. Example with three channels while logged out: (0,2),
	 * (1,0), (2,2).
	 */
	void initStationCoverFlow() {
		items = new ArrayList<ImageItemObject>();
	
		items.clear();
		// Reads Constant.channelList directly, so it must be non-null when this runs; an empty
		// list gives an empty gallery.
		for (int i = 0; i < Constant.channelList.size(); i++) {
			if(i==1){
				if(isLogin!=1){
					ImageItemObject imageObject = new ImageItemObject(i, 0);
					items.add(imageObject);
				}else{
					ImageItemObject imageObject = new ImageItemObject(i, 1);
					items.add(imageObject);
				}
			}else{
				ImageItemObject imageObject = new ImageItemObject(i, 2);
				items.add(imageObject);
			}
			
		}

		VanGallery myGallery = (VanGallery) findViewById(R.id.vanGallery1);
		// Negative spacing makes neighbouring icons overlap, more on tablet layouts (-30) than on
		// others (-10).
		boolean isTablet=getResources().getBoolean(R.bool.isTablet);
		if(isTablet){
			Log.d("tabletSize", "tabletSize");
			myGallery.setSpacing(-30);
		}else{
			myGallery.setSpacing(-10);
		}
		myGalleryAdapter = new ItemArrayAdapter(this,
				R.layout.gallery_item_layout, items);

		myGallery.setAdapter(myGalleryAdapter);
		myGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						// Keeps the selection in this activity and also mirrors it into
						// Constant.channel_pos.
						channel_pos = position;
						Constant.channel_pos=channel_pos;
						// Example: with three names, position 3 leaves the label empty instead of
						// throwing.
						if (channel_name_array.length > position) {
							channel_name = channel_name_array[position];
						} else {
							channel_name = "";
						}

						TextView channel_name_text = (TextView) StationPanelTimeTabelActivity.this
								.findViewById(R.id.textView1);
						channel_name_text.setText(channel_name);
						// Both refreshes are needed: the timetable switches on channel_pos, and
						// the gallery has to redraw to move the highlighted icon.
						timeTableAdapter.notifyDataSetChanged();
						myGalleryAdapter.notifyDataSetChanged();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.i("ASDFASDF", "2");
					}
				});
		// Reselects channel_pos in the newly built gallery, with the move animated.
		myGallery.setSelection(channel_pos, true);
		myGalleryAdapter.notifyDataSetChanged();

	}

	/**
	 * Row clicks go to an empty handler, so tapping a programme does nothing.
	 */
	void initStationListView() {
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(timeTableAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	/**
	 * Starts the player only when channelList has an entry at channel_pos; otherwise the tap does
	 * nothing. The stream URL comes from the streaming library by channel id. If the library
	 * throws, the stack trace is printed and url stays null.
	 */
	void gotoVideoPlayerActivity() {
		Intent intent = new Intent();
		String url = null;
		if (channelList != null && channelList.size() > 0
				&& channel_pos < channelList.size()) {
			int cid = channelList.get(channel_pos).getChannelId();
			String cname = channelList.get(channel_pos).getChannelName();
			try {
				url = veltanex.getStreamURLByChannelId(cid);
			} catch (com.veltanex.exception.Exception e) {
				e.printStackTrace();
			}
			Log.i("TAB",url);
			Log.i("TAB",cname);
			Log.i("TAB","" + cid);
			// The player gets the URL and the gallery index and is started for a result with
			// request code 0.
			intent.putExtra("channel_url", url);
			intent.putExtra("current_channel", channel_pos);
			intent.setClass(this, VanVideoPlayerActivity.class);
			this.startActivityForResult(intent, 0);
		}
	}

/**
 * Left empty, so this screen takes no action on that callback.
 */
@Override
	public void downloadCCCallBack(int resultCode) {
		
	}
	
	/**
	 * Days ahead of today, used for the header and for the timetable's weekday. switch_btn_click
	 * keeps it between 0 and 7.
	 */
	public int date_num=0;
	public List<ImageView> footerImageViews = new ArrayList<ImageView>();
	/**
	 * Gallery adapter over three fixed footer icons. Each getView call creates a new 100 by 100
	 * ImageView, and both item and id are just the position.
	 */
	public class ImageAdapter extends BaseAdapter {
		private int[] myImageIds = { R.drawable.footer_icon0,R.drawable.footer_icon1,R.drawable.footer_icon2};
		private Context myContext;
		public ImageAdapter(Context c) {
			myContext = c;
		}
		@Override
		public int getCount() {
			return myImageIds.length;
		}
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
			ImageView iv = new ImageView(myContext);
			iv.setImageResource(myImageIds[position]);
			iv.setScaleType(ImageView.ScaleType.FIT_END);
			iv.setLayoutParams(new Gallery.LayoutParams(100, 100));
			// Appends on every call, so footerImageViews gains one entry each time a cell is
			// built, including repeated entries for the same position.
			footerImageViews.add(iv);
			return iv;
		}
	}
	
	/**
	 * Adapter used by initStationCoverFlow. It keeps a reference to the list passed in, which is
	 * the activity's items list.
	 */
	private class ItemArrayAdapter extends ArrayAdapter<ImageItemObject> {
		private int[] myImageIds = { R.drawable.footer_icon0,R.drawable.footer_icon1,R.drawable.footer_icon2};
		private int[] myImageIds_over = { R.drawable.footer_icon0_over,R.drawable.footer_icon1_over,R.drawable.footer_icon2_over};
		private ArrayList<ImageItemObject> items;
		private Context myContext;

		public ItemArrayAdapter(Context context, int textViewResourceId,
				ArrayList<ImageItemObject> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			myContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// always inflate a fresh cell so lock icons never carry over
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.gallery_item_layout, null);
			ImageItemObject o = items.get(position);
			ImageView channel_img = (ImageView) v
					.findViewById(R.id.ImageButton_01);
			ImageView lock_img = (ImageView) v
					.findViewById(R.id.imageView1);
			ImageView unlock_img = (ImageView) v
					.findViewById(R.id.ImageView01);
			
			// Lock value 2, which every index except 1 has, matches neither branch, so both icons
			// keep the visibility set in the cell layout.
			if(o.getLock_image()==0){
				lock_img.setVisibility(View.VISIBLE);
			}else if (o.getLock_image()==1){
				unlock_img.setVisibility(View.VISIBLE);
			}

			// Positions 0 to 2 get their own icon, swapped for the _over variant when the position
			// equals channel_pos. Any later position shows footer_icon1 with no highlight.
			// Example: with channel_pos 1, position 1 is drawn with footer_icon1_over.
			if (position < myImageIds.length) {
				channel_img.setImageResource(myImageIds[position]);
				if(channel_pos==position)
				{
					channel_img.setImageResource(myImageIds_over[position]);
				}
			} else {
				channel_img.setImageResource(R.drawable.footer_icon1);
			}
				channel_img.setScaleType(ImageView.ScaleType.FIT_END);
				lock_img.setScaleType(ImageView.ScaleType.FIT_END);
				unlock_img.setScaleType(ImageView.ScaleType.FIT_END);
				// Every cell is fixed at 100 by 100 pixels, the same as in ImageAdapter.
				v.setLayoutParams(new Gallery.LayoutParams(100, 100));
			return v;
		}

		/**
		 * Reports three view types, the length of the icon table.
		 */
		@Override
		public int getViewTypeCount() {
			return myImageIds.length;
		}
		

	}

	/**
	 * Fills the timetable rows. Which tables are used depends on channel_pos and on the weekday
	 * date_num days from now. Both are read on every getView call, so after changing either a
	 * caller only needs notifyDataSetChanged.
	 */
	public class TimeTableAdapter extends BaseAdapter {
		/**
		 * Full-width rows 50 px high.
		 */
		private AbsListView.LayoutParams ly = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50);
		private Context context;


		public TimeTableAdapter(Context mContext) {
			this.context = mContext;
		
		}

		@Override
		public int getCount() {
			// Only timeTableList_timeA sets the row count. Each table that getView reads must have
			// at least this many entries, or the last rows index past its end.
			return timeTableList_timeA.length;
		}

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

			// Reuses convertView, so any path below that sets no text leaves the row showing
			// whatever the recycled view held before.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.timetable_detail_cell, null);
			}

			TextView textView01 = (TextView) v
					.findViewById(R.id.TextView01);
			textView01.setTextColor(context.getResources().getColor(android.R.color.black));
			textView01.setTypeface(Typeface.DEFAULT_BOLD);
			
			TextView textView02 = (TextView) v
					.findViewById(R.id.TextView02);
			textView02.setTextColor(context.getResources().getColor(android.R.color.black));
			
			// Recomputed for each row, so the list follows date_num without keeping a stored date.
			Date nDate = new Date();
			nDate.setDate(nDate.getDate()+date_num);
			// getDay() is 0 for Sunday through 6 for Saturday. So Monday, Wednesday and Friday use
			// the plain tables, and Sunday, Tuesday, Thursday and Saturday use the tables ending
			// in 1. Example: on a Wednesday with date_num 0, channel_pos 1 and position 2, the row
			// shows timeTableList_timeB[2], "7:30 AM  ", next to timeTableList_programB[2].
			if(nDate.getDay()%2==1){
				switch(channel_pos){
				case 0:
					textView01.setText(timeTableList_timeA[position]);
					textView02.setText(timeTableList_programA[position]);
					break;
				case 1:
					textView01.setText(timeTableList_timeB[position]);
					textView02.setText(timeTableList_programB[position]);
					break;
				case 2:
					textView01.setText(timeTableList_timeC[position]);
					textView02.setText(timeTableList_programC[position]);
					break;
				}
			}else if(nDate.getDay()%2==0){
				switch(channel_pos){
				case 0:
					textView01.setText(timeTableList_timeA1[position]);
					textView02.setText(timeTableList_programA1[position]);
					break;
				case 1:
					textView01.setText(timeTableList_timeB1[position]);
					textView02.setText(timeTableList_programB1[position]);
					break;
				case 2:
					textView01.setText(timeTableList_timeC1[position]);
					textView02.setText(timeTableList_programC1[position]);
					break;
				}
			}
			

			return v;

		}
	}

}
