/*
 * Drives a station screen that shows the channel list in a horizontal gallery, along with the
 * selected channel's name, image and description, and from there opens the player, a login form or
 * a timetable. onCreate picks the starting channel from the intent extras or from a shared
 * Constant flag, records whether a non-empty "token" is stored in the "gardara" preferences, and
 * wires the list and play buttons. onResume reads the token again and rebuilds the gallery, so
 * lock badges follow any login change. A gallery selection writes channel_pos both here and in
 * Constant.channel_pos, and every later action reads that field. Playback needs a stream URL
 * looked up by channel id, plus either Wi-Fi or a stored permission to use mobile data.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.tv.R;
import com.view.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs inside tab activity groups: child screens are started through
 * StationPanelActivityGroup.group or SettingsPanelActivityGroup.group, and dialogs are built on
 * the parent activity.
 */
public class StationPanelActivity extends BaseActivity {

	/**
	 * setStationView and setSettingsView always set these two flags opposite to each other, so
	 * visibility is only changed when the panel actually switches.
	 */
	Boolean isStationView = false;
	Boolean isSettingsView = false;
	View stationView;
	View settingsView;

	TimeTableAdapter timeTableAdapter;
	ItemArrayAdapter myGalleryAdapter;

	/**
	 * Gallery entries, one for each channel in Constant.channelList; rebuilt from scratch on every
	 * onResume.
	 */
	ArrayList<ImageItemObject> items;

	/**
	 * Index of the selected channel in Constant.channelList, also used to index the three local
	 * arrays below; starts at 0.
	 */
	int channel_pos = 0;
	TextView textView2;
	/**
	 * 1 when a non-empty token is stored, otherwise 0; recomputed in onCreate, onResume and right
	 * before playback.
	 */
	int isLogin;

	private Context context;

	/**
	 * Holds a single entry, so the timetable adapter always reports exactly one row.
	 */
	private final String[] timeTableList_time = { "12:00 AM " };

	/**
	 * Descriptions indexed by gallery position; a position past the end gets an empty description
	 * instead of an exception.
	 */
	private final String[] channel_desc_array = {
			"MNC International \ufffdO\ufffd@\ufffd\ufffd24\ufffdp\ufffd\u0265H\ufffdL\ufffd\ufffd\ufffdy\ufffd\ufffd\ufffd\ufffd\ufffdW\ufffdD, \ufffd\ufffd\ufffd\ufffd\ufffdL\ufffd\ufffd\ufffd\u0333\ufffd\ufffdy\ufffdq\ufffd\ufffdx\ufffdpRCTI\ufffdBGlobal TV\ufffd\ufffdMNC TV\ufffd\ufffd\ufffd`\ufffd\ufffd, \ufffd\ufffdm\ufffd`\ufffd\u0625]\ufffdA\ufffd\ufffda\ufffds\ufffdD\ufffdB\ufffdB\ufffd\u04bc@\ufffdB\ufffd@\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd\u05a1B\ufffd\ufffd\ufffd\ufffd\ufffd\u03afu\ufffdH\ufffd\u0335\ufffd\ufffdC'\n'MNC International is a 24-hours channel providing Indonesian news, sitcoms, drama, variety shows, music programs, documentaries and reality shows. The channel showcases the best programs from top Indonesian Channels RCTI, Global TV and MNCTV.",
			"\ufffdu\ufffd\ufffdX\ufffdx\ufffdv\ufffd\ufffd\ufffd\u046d\ufffd24\ufffdp\ufffd\u0261A\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0326h\ufffd\ufffd\ufffd\u01a1B\ufffd\u033a\ufffdm\ufffdB\ufffd\ufffd\ufffd\u05f4I\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd`\ufffd\u0621C\ufffdv\ufffd\ufffdT\ufffd\u05a1B\ufffd\ufffd\ufffd\u05bf\ufffdH\ufffdB\ufffd\ufffd\ufffd\ufffd\ufffd~\ufffd\ufffdB\ufffd\u0239C\ufffd\ud89a\udca1B\ufffd\ufffd\ufffd\u0364\ufffd\u01a1B\ufffd\ufffdy\ufffd\ufffd\u07a1B\ufffd\ufffd|\ufffd\ufffd\ufffd\u02a1K\ufffd\ufffd\ufffdA\ufffd]\u00f9\ufffdU\ufffd\ufffd\ufffdA\ufffd\ufffd\ufffd\ufffd\ucb30\ufffd\ufffd\ufffd\ufffd\u03a4\u1d23\ufffd\u0473\ufffd\ufffdu\ufffd\ufffdB\ufffd\u0336K\ufffd\ufffd\ufffd\ufffd\ufffdv\ufffd\ufffd\u0268\ufffdA\ufffdh\ufffd\ufffd\ufffdT\ufffd\u05a1A\ufffd@\ufffd\ufffdL\ufffd\ufffdC\ufffd\u0331j\ufffd\ufffd\ufffd\ufffdq\ufffd\ufffd\ufffdW\ufffdD\ufffdA\ufffd\u07e6\ufffd\ufffdu\ufffd\ufffdX\ufffdx\ufffdv\ufffdA\ufffd\ufffdm\ufffd\ufffd\ufffd\u02a1A\ufffd\ufffd\ufffd\ufffd\ufffd_\ufffd\ufffd\ufffdC",
			"\ufffd\ufffd\u0230\ufffd\ufffdM\ufffdq\ufffdv\ufffdx, \ufffdD\ufffd@\ufffd\ubaba\ufffdq\ufffdv\ufffdx! \ufffdj\u00f9\ufffd\u0337s\ufffd\u0331j\ufffd\ufffd\ufffd\u022cw\ufffd\ufffd\ufffdM\ufffdq\ufffdv, \ufffdH\ufffd\ufffd\ufffdH\ufffda\ufffd\ufffd\ufffd\u0268\ufffd\u06f0\ufffd\ufffd\ufffd\u01b9q\ufffdv\ufffd\u012aG. \ufffd\u0337s\ufffdq\ufffdv\ufffd]\ufffdA\ufffdu\u0165\ufffd\ufffd\ufffd\u0321v\ufffdB\ufffdu\ufffd\u07f7R\ufffd]\ufffdZ2\ufffdv\ufffdB\ufffdu\ufffdj\ufffdZ\ufffd?\ufffd\u0466a\ufffdK\ufffdX\ufffdv\ufffdB\ufffdu\ufffd_\ufffd\u0577n\ufffdu\ufffdv\ufffd\ufffd\ufffd\ufffd. \ufffd\ufffdm\ufffd\u022cw\ufffdq\ufffdv, \ufffd\u0266b\ufffd\ufffd\u0239q\ufffdv\ufffdx!" };

	/**
	 * Channel images by position; any position beyond the third falls back to the entry at index
	 * 1.
	 */
	private final int[] channel_img_array = { R.drawable.play_photo0,
			R.drawable.play_photo1, R.drawable.play_photo2, };

	/**
	 * Names by position; for example, position 5 with these three entries leaves channel_name
	 * empty.
	 */
	private final String[] channel_name_array = { "MINC International", "UTV",
			"\ufffd\ufffd\ufffdM\ufffdq\ufffdv\ufffdx", };

	/**
	 * Description shown before any gallery selection; onItemSelected replaces it and the adapters
	 * read it when binding rows.
	 */
	String channel_info = "MNC International \ufffdO\ufffd@\ufffd\ufffd24\ufffdp\ufffd\u0265H\ufffdL\ufffd\ufffd\ufffdy\ufffd\ufffd\ufffd\ufffd\ufffdW\ufffdD, \ufffd\ufffd\ufffd\ufffd\ufffdL\ufffd\ufffd\ufffd\u0333\ufffd\ufffdy\ufffdq\ufffd\ufffdx\ufffdpRCTI\ufffdBGlobal TV\ufffd\ufffdMNC TV\ufffd\ufffd\ufffd`\ufffd\ufffd, \ufffd\ufffdm\ufffd`\ufffd\u0625]\ufffdA\ufffd\ufffda\ufffds\ufffdD\ufffdB\ufffdB\ufffd\u04bc@\ufffdB\ufffd@\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd\ufffd\ufffdB\ufffd\ufffd\ufffd\u05a1B\ufffd\ufffd\ufffd\ufffd\ufffd\u03afu\ufffdH\ufffd\u0335\ufffd\ufffdC'\n'MNC International is a 24-hours channel providing Indonesian news, sitcoms, drama, variety shows, music programs, documentaries and reality shows. The channel showcases the best programs from top Indonesian Channels RCTI, Global TV and MNCTV.";
	/**
	 * Starting name, matching the first entry of channel_name_array.
	 */
	String channel_name = "MINC International";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stationpanel_activity);
		// getExtras() must return a bundle here; if the bundle lacks the key, getInt yields 0, the
		// first channel.
		channel_pos = this.getIntent().getExtras().getInt("channel_pos");
		// The flag is set when a locked play was redirected to login, so the screen reopens on the
		// channel the user tried to play; clearing it makes the override apply only once.
		if (Constant.isFromStation) {
			channel_pos = Constant.channel_pos;
			Constant.isFromStation = false;
		}
		// Must exist before initStationListView, because initListView attaches this adapter to the
		// list.
		timeTableAdapter = new TimeTableAdapter(this);

		Log.i("TAG", "channel_pos" + channel_pos);

		SharedPreferences settings = getSharedPreferences("gardara",
				Context.MODE_PRIVATE);
		String token = settings.getString("token", null);

		Log.i("TAG", "token " + token);
		// An empty token counts the same as no token.
		if (token != null && !token.equals("")) {
			isLogin = 1;
		} else {
			isLogin = 0;
		}

		ImageButton list_btn = (ImageButton) findViewById(R.id.list_btn);

		list_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				gotoTimeTable();

			}
		});

		initVideoPlayerButton();
		// The gallery is not built here; onResume, which the platform runs after onCreate, builds
		// it with the current login state.
		initStationListView();
	}

	/**
	 * Shows the station panel and hides settings; does nothing if the station panel is already
	 * current.
	 */
	void setStationView() {
		if (!isStationView) {
			stationView.setVisibility(View.VISIBLE);
			settingsView.setVisibility(View.INVISIBLE);
			isStationView = true;
			isSettingsView = false;
		}
	}

	void setSettingsView() {
		if (!isSettingsView) {
			stationView.setVisibility(View.INVISIBLE);
			settingsView.setVisibility(View.VISIBLE);
			isStationView = false;
			isSettingsView = true;
		}
	}

	/**
	 * Highlights the channel tab at setup; a click puts the rollover image on it, resets the other
	 * two tabs and switches to the station panel.
	 */
	void initTopButtonChannel() {
		ImageButton topButtonChannel = (ImageButton) findViewById(R.id.tab_button_type);
		topButtonChannel.setImageResource(R.drawable.tab_button_type_rollover);
		topButtonChannel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageButton topButtonChannel = (ImageButton) findViewById(R.id.tab_button_type);
				ImageButton topButtonFav = (ImageButton) findViewById(R.id.tab_button_fav);
				ImageButton topButtonSettings = (ImageButton) findViewById(R.id.tab_button_settings);

				topButtonChannel
						.setImageResource(R.drawable.tab_button_type_rollover);
				topButtonFav.setImageResource(R.drawable.tab_button_fav);
				topButtonSettings
						.setImageResource(R.drawable.tab_button_settings);

				setStationView();
			}
		});
	}

	/**
	 * A click only swaps tab images to highlight favourites; unlike the other two tabs, it does
	 * not change which panel is visible.
	 */
	void initTopButtonFav() {
		ImageButton topButtonFav = (ImageButton) findViewById(R.id.tab_button_fav);
		topButtonFav.setImageResource(R.drawable.tab_button_fav);
		topButtonFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageButton topButtonChannel = (ImageButton) findViewById(R.id.tab_button_type);
				ImageButton topButtonFav = (ImageButton) findViewById(R.id.tab_button_fav);
				ImageButton topButtonSettings = (ImageButton) findViewById(R.id.tab_button_settings);

				topButtonChannel.setImageResource(R.drawable.tab_button_type);
				topButtonFav.setImageResource(R.drawable.tab_button_fav_rollover);
				topButtonSettings
						.setImageResource(R.drawable.tab_button_settings);
			}
		});
	}

	/**
	 * A click highlights settings, resets the other tabs and shows the settings panel.
	 */
	void initTopButtonSettings() {
		ImageButton topButtonSettings = (ImageButton) findViewById(R.id.tab_button_settings);
		topButtonSettings.setImageResource(R.drawable.tab_button_settings);
		topButtonSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageButton topButtonChannel = (ImageButton) findViewById(R.id.tab_button_type);
				ImageButton topButtonFav = (ImageButton) findViewById(R.id.tab_button_fav);
				ImageButton topButtonSettings = (ImageButton) findViewById(R.id.tab_button_settings);

				topButtonChannel.setImageResource(R.drawable.tab_button_type);
				topButtonFav.setImageResource(R.drawable.tab_button_fav);
				topButtonSettings
						.setImageResource(R.drawable.tab_button_settings_rollover);

				setSettingsView();
			}
		});
	}

	void initVideoPlayerButton() {
		ImageView videoPlayerButton = (ImageView) findViewById(R.id.play);
		videoPlayerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoVideoPlayerActivity();
			}
		});
	}

	/**
	 * Builds a new entry list on each call, so badges match isLogin at the time of the call. The
	 * second ImageItemObject argument is the badge code that ItemArrayAdapter reads.
	 */
	void initStationCoverFlow() {

		items = new ArrayList<ImageItemObject>();
		items.clear();
		// Channel 1 shows a lock (0) or unlock (1) badge depending on login; others get none (2)
		for (int i = 0; i < Constant.channelList.size(); i++) {
			if (i == 1) {
				if (isLogin != 1) {
					ImageItemObject imageObject = new ImageItemObject(i, 0);
					items.add(imageObject);
				} else {
					ImageItemObject imageObject = new ImageItemObject(i, 1);
					items.add(imageObject);
				}
			} else {
				ImageItemObject imageObject = new ImageItemObject(i, 2);
				items.add(imageObject);
			}
		}

		// Negative spacing makes neighbouring items overlap, and tablets overlap them more than
		// phones.
		VanGallery myGallery = (VanGallery) findViewById(R.id.vanGallery1);

		myGalleryAdapter = new ItemArrayAdapter(StationPanelActivity.this,
				R.layout.gallery_item_layout, items);
		boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
		if (tabletSize) {
			Log.d("tabletSize", "tabletSize");
			myGallery.setSpacing(-30);
		} else {
			myGallery.setSpacing(-10);
		}
		myGallery.setAdapter(myGalleryAdapter);
		myGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						// Storing the position in Constant as well lets a recreated screen restore
						// it after the login detour.
						channel_pos = position;
						Constant.channel_pos = position;
						Log.i("TAG", "hahah");
						ListView view = (ListView) findViewById(R.id.listView1);

						// Each array is bounds-checked separately, so a channel list longer than
						// three entries still works: position 4 gets an empty name and description
						// and the image at index 1.
						if (channel_desc_array.length > position) {
							channel_info = channel_desc_array[position];
						} else {
							channel_info = "";
						}
						if (channel_name_array.length > position) {
							channel_name = channel_name_array[position];
						} else {
							channel_name = "";
						}

						ImageView channel_image = (ImageView) findViewById(R.id.channel_image);
						if (channel_img_array.length > position) {
							channel_image
									.setImageResource(channel_img_array[position]);
						} else {
							channel_image
									.setImageResource(channel_img_array[1]);
						}

						TextView channel_name_text = (TextView) findViewById(R.id.textView1);
						channel_name_text.setText(channel_name);

						TextView textView2 = (TextView) findViewById(R.id.textView2);
						textView2.setText(channel_info);

						// Both adapters read the fields just set, so the description row and the
						// highlighted gallery icon redraw to show the new selection.
						timeTableAdapter.notifyDataSetChanged();
						myGalleryAdapter.notifyDataSetChanged();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.i("ASDFASDF", "2");

					}

				});
		// Restores the remembered channel as the selected gallery item.
		myGallery.setSelection(channel_pos, true);
		myGalleryAdapter.notifyDataSetChanged();
	}

	/**
	 * Tablets hide the list and show the hListview layout, writing the description straight into
	 * textView2; phones show listView1, where the timetable adapter's row carries the description.
	 */
	void initStationListView() {
		initListView();
		boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
		if (tabletSize) {
			LinearLayout hListview = (LinearLayout) findViewById(R.id.hListview);
			hListview.setVisibility(View.VISIBLE);

			ListView listView = (ListView) findViewById(R.id.listView1);
			listView.setVisibility(View.GONE);

			TextView textView2 = (TextView) findViewById(R.id.textView2);
			textView2.setText(channel_info);

		} else {
			LinearLayout hListview = (LinearLayout) findViewById(R.id.hListview);
			hListview.setVisibility(View.GONE);
			ListView listView = (ListView) findViewById(R.id.listView1);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Feeds listView1 a row count taken from timeTableList_time. Every row shows the current
	 * channel_info, whatever its position.
	 */
	public class TimeTableAdapter extends BaseAdapter {

		private Context context;

		public TimeTableAdapter(Context mContext) {
			context = mContext;
		}

		@Override
		public int getCount() {
			return timeTableList_time.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private AbsListView.LayoutParams ly = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 50);

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list supplies one and inflates timetable_cell2 only
			// otherwise.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.timetable_cell2, null);
			}

			// Assigns the outer textView2 field, so that field ends up pointing at the row bound
			// most recently.
			textView2 = (TextView) v.findViewById(R.id.TextView02);
			textView2.setTextColor(context.getResources().getColor(
					android.R.color.black));
			textView2.setText(channel_info);

			return v;
		}

	}

	/**
	 * The footer is added before setAdapter because older platform versions reject footers added
	 * after an adapter is set.
	 */
	public void initListView() {

		ListView listView = (ListView) findViewById(R.id.listView1);

		// 在listView加上footer
		View foot = getLayoutInflater().inflate(R.layout.listview_foot, null);
		listView.addFooterView(foot);

		listView.setAdapter(timeTableAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the single description row; any other position, such as the footer
				// at position 1, opens the timetable.
				if (position != 0) {
					gotoTimeTable();
				}

			}
		});
	}

	/**
	 * Starts the timetable as a child of the station activity group so it stays inside the tab,
	 * and passes the selected index under the extra key "channel_pot".
	 */
	public void gotoTimeTable() {
		Intent intent = new Intent();
		intent.setClass(this, StationPanelTimeTabelActivity.class);
		intent.putExtra("channel_pot", channel_pos);

		StationPanelActivityGroup.group.startChildActivity(
				"StationPanelTimeTabelActivity", intent);
	}

	/**
	 * Gives three fixed 100x100 footer icons. Each getView call creates a new ImageView and
	 * appends it to footerImageViews, so that list grows with every bind.
	 */
	public class ImageAdapter extends BaseAdapter {
		private int[] myImageIds = { R.drawable.footer_icon0,
				R.drawable.footer_icon1, R.drawable.footer_icon2 };
		private Context myContext;

		public ImageAdapter(Context c) {
			myContext = c;
		}

		public int getCount() {
			return myImageIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(myContext);
			iv.setImageResource(myImageIds[position]);
			iv.setScaleType(ImageView.ScaleType.FIT_END);
			iv.setLayoutParams(new Gallery.LayoutParams(100, 100));

			footerImageViews.add(iv);
			return iv;
		}

	}

	public List<ImageView> footerImageViews = new ArrayList<ImageView>();

	/**
	 * Gallery adapter that inflates a new item view on each call without reusing convertView.
	 * Badge codes work as follows: 0 shows the lock image, 1 shows the unlock image, and any other
	 * value such as 2 shows neither. The icon is chosen by position, using the "over" variant for
	 * the selected channel.
	 */
	private class ItemArrayAdapter extends ArrayAdapter<ImageItemObject> {

		private int[] myImageIds = { R.drawable.footer_icon0,
				R.drawable.footer_icon1, R.drawable.footer_icon2 };
		private int[] myImageIds_over = { R.drawable.footer_icon0_over,
				R.drawable.footer_icon1_over, R.drawable.footer_icon2_over };
		private Context myContext;

		public ItemArrayAdapter(Context context, int textViewResourceId,
				ArrayList<ImageItemObject> objects) {
			super(context, textViewResourceId, objects);
			// Stores the list in this adapter's own items field, which shadows the activity's
			// field of the same name; both refer to the list passed in.
			items = objects;
			myContext = context;
		}

		private ArrayList<ImageItemObject> items;

		/**
		 * Reports three view types, matching the length of myImageIds.
		 */
		public int getViewTypeCount() {
			return myImageIds.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.gallery_item_layout, null);

			ImageItemObject o = items.get(position);
			ImageView channel_img = (ImageView) v
					.findViewById(R.id.ImageButton_01);
			ImageView lock_img = (ImageView) v.findViewById(R.id.imageView1);
			ImageView unlock_img = (ImageView) v.findViewById(R.id.ImageView01);

			if (o.getLock_image() == 0) {
				lock_img.setVisibility(View.VISIBLE);
			} else if (o.getLock_image() == 1) {
				unlock_img.setVisibility(View.VISIBLE);
			}

			// Example: with channel_pos 2, position 2 gets footer_icon2_over and position 0 gets
			// footer_icon0; positions 3 and above always get footer_icon1, with no highlight.
			if (position < myImageIds.length) {
				channel_img.setImageResource(myImageIds[position]);
				if (channel_pos == position) {
					channel_img.setImageResource(myImageIds_over[position]);
				}
			} else {
				channel_img.setImageResource(myImageIds[1]);
			}

			channel_img.setScaleType(ImageView.ScaleType.FIT_END);
			lock_img.setScaleType(ImageView.ScaleType.FIT_END);
			unlock_img.setScaleType(ImageView.ScaleType.FIT_END);
			v.setLayoutParams(new Gallery.LayoutParams(100, 100));
			return v;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("RESUME", "RESUME");

		SharedPreferences settings = getSharedPreferences("gardara",
				Context.MODE_PRIVATE);
		String token = settings.getString("token", null);

		if (token != null && !token.equals("")) {
			isLogin = 1;
		} else {
			isLogin = 0;
		}

		initStationCoverFlow();

		TextView channel_name_text = (TextView) findViewById(R.id.textView1);
		channel_name_text.setText(channel_name);

	}

	/**
	 * Reads the token again instead of trusting isLogin, because login may have happened since the
	 * last onResume.
	 */
	void gotoVideoPlayerActivity() {

		SharedPreferences settings = getSharedPreferences("gardara",
				Context.MODE_PRIVATE);
		String token = settings.getString("token", null);
		Log.i("TAG", "token " + token);
		if (token != null && !token.equals("")) {
			isLogin = 1;
		} else {
			isLogin = 0;
		}
		// Channel 1 requires login; redirect to the login form of the settings tab
		if (isLogin != 1 && channel_pos == 1) {
			// Switches the host tab to index 3 before starting the login form inside the settings
			// activity group.
			Constant.tabHost.setCurrentTab(3);
			Intent intent = new Intent();
			intent.setClass(this, SettingsPanelUserLoginActivity.class);
			// Makes the next onCreate of this screen take Constant.channel_pos instead of the
			// intent's extra.
			Constant.isFromStation = true;
			SettingsPanelActivityGroup.group.startChildActivity(
					"SettingsPanelUserActivity2", intent);
		} else {

			Intent intent = new Intent();

			// An empty channel list, or a channel_pos at or beyond its size, makes the play button
			// do nothing.
			if (Constant.channelList != null && Constant.channelList.size() > 0) {
				if (channel_pos < Constant.channelList.size()) {
					int cid = Constant.channelList.get(channel_pos)
							.getChannelId();
					String cname = Constant.channelList.get(channel_pos)
							.getChannelName();
					String url = null;
					// If the stream lookup fails, the stack trace is printed and url stays null,
					// so the code goes on to log it and put it in the intent.
					try {
						url = Constant.veltanex.getStreamURLByChannelId(cid);
					} catch (com.veltanex.exception.Exception e) {
						e.printStackTrace();
					}
					Log.i("TAB", url);
					Log.i("TAB", cname);
					Log.i("TAB", "" + cid);
					intent.putExtra("channel_url", url);
					intent.putExtra("current_channel", channel_pos);

					ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mWifi = connManager
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

					// open_3G defaults to 0. Without Wi-Fi and without a stored permission, the
					// prompt is shown instead of the player; once it is 1, playback starts on any
					// connection.
					int isSetting = settings.getInt("open_3G", 0);

					if (isSetting == 0 && !mWifi.isConnected()) {
						showDiago();
					} else {
						intent.setClass(this, VanVideoPlayerActivity.class);
						startActivityForResult(intent, 0);
					}

				}
			}

		}

	}

	/**
	 * Asks for permission to play over mobile data. The dialog is built on getParent() because
	 * this activity runs inside an activity group, and it cannot be dismissed by the back key.
	 */
	void showDiago() {
		Resources res = getResources();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getParent());
		alertDialogBuilder
				.setMessage(res.getString(R.string.allow3G))
				.setCancelable(false)
				.setPositiveButton(res.getString(R.string.allow),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SharedPreferences settings = getSharedPreferences(
										"gardara", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								// Stores the permission so later plays skip this prompt; commit
								// writes it synchronously before the player starts.
								editor.putInt("open_3G", 1);
								editor.commit();
								Intent intent = new Intent();
								// Repeats the same channel checks, stream lookup and player launch
								// as gotoVideoPlayerActivity, using channel_pos as it stands when
								// the button is pressed.
								if (Constant.channelList != null
										&& Constant.channelList.size() > 0) {
									if (channel_pos < Constant.channelList
											.size()) {
										int cid = Constant.channelList.get(
												channel_pos).getChannelId();
										String cname = Constant.channelList
												.get(channel_pos)
												.getChannelName();
										String url = null;
										try {
											url = Constant.veltanex
													.getStreamURLByChannelId(cid);
										} catch (com.veltanex.exception.Exception e) {
											e.printStackTrace();
										}
										Log.i("TAB", url);
										Log.i("TAB", cname);
										Log.i("TAB", "" + cid);
										intent.putExtra("channel_url", url);
										intent.putExtra("current_channel", channel_pos);

										intent.setClass(
												StationPanelActivity.this,
												VanVideoPlayerActivity.class);
										startActivityForResult(intent, 0);

									}
								}
							}
						})
				.setNegativeButton(res.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							// Cancel only closes the dialog, and open_3G stays at 0, so the next
							// play asks again.
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Overrides BaseActivity's download callback with an empty body, so this screen ignores every
	 * result code.
	 */
	@Override
	public void downloadCCCallBack(int resultCode) {
	}
}
