/*
 * Shows one video's detail screen: the title comes from the launching intent, while the
 * description, image and list of parts come from Constant.videoDetail after a background request.
 * onCreate starts getVideoDetail on a worker thread and posts a progress dialog. When
 * downloadCCCallBack fires, a delayed runnable dismisses the dialog, fills the text and image, and
 * binds the list adapter, which keeps its own reference to the detail it was given then.
 */
package com.gardara.tvbapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.gardara.tvbapp.object.VideoDetail;
import com.gardara.tvbapp.object.VideoObject;
import com.soltalix.tv.R;
import com.view.Log;

public class CoverFlowDetailAct extends LanActivity {

	int channel_pos = -1;
	ProgressDialog progDailog;
	private Handler handler = new Handler();

	private Handler updateUIHandler = new Handler();
	/**
	 * Counts download callbacks; downloadCCCallBack resets it to 0 each time it acts.
	 */
	int call_back_num = 0;
	
	VodChannelAdapter vodChannelAdapter;
	ListView timeListView;
	String video_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.video_coverflow_detail);

		// Clears the image cache on every creation, so images are fetched again.
		WebImageCache cache = new WebImageCache(getBaseContext());  
		cache.clear();
		
		vodChannelAdapter = new VodChannelAdapter(this);

		

		
		
		// With no video_id extra the worker does nothing, but the progress dialog is still shown.
		video_id = getIntent().getStringExtra("video_id");
		String channel_name = getIntent().getStringExtra("channel_name");


				// getVideoDetail runs off the UI thread, so onCreate does not wait for it.
				Thread thread = new Thread() {  
					public void run() {
						if (video_id != null) {
							getVideoDetail(video_id);
						}

					}
				};
				thread.start();
				// The dialog is built on a later pass of the main loop and attached to the parent
				// activity that hosts this screen.
				handler.post(new Runnable() {
					@Override
					public void run() {

						progDailog = new ProgressDialog(CoverFlowDetailAct.this.getParent());
						progDailog.setIndeterminate(true);
						progDailog.setCancelable(true);

						progDailog.show();
						progDailog.setContentView(R.layout.home_progress);
					}
				});

		
		if (Constant.reviewChannelList != null) {
			

			
			TextView channel_title = (TextView) CoverFlowDetailAct.this
					.findViewById(R.id.textView1);
			channel_title.setText(channel_name);
		}
	
		initChannel();

		
		ImageView back_btn = (ImageView) findViewById(R.id.back);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				CoverFlowDetailAct.this.finish();
			}
		});
		
		ImageView home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				VODCoverFlowActivityGroup.group.closeGrop();
			}
		});
	}

	void initTitle(){
		if (Constant.videoDetail != null) {
			
		
			VideoDetail videoDetail = Constant.videoDetail;
			TextView video_title = (TextView) CoverFlowDetailAct.this
					.findViewById(R.id.textView2);
			video_title.setText(videoDetail.getTitle());
			
			TextView video_content = (TextView) CoverFlowDetailAct.this
					.findViewById(R.id.textView3);
			video_content.setText(videoDetail.getSummary());
			
			SmartImageView imageView = (SmartImageView) CoverFlowDetailAct.this
					.findViewById(R.id.imageView1);

            imageView.setImageUrl(videoDetail.getImage_path());
		}
	}

	/**
	 * Item clicks are only logged; no other action follows.
	 */
	void initChannel() {
		timeListView = (ListView) findViewById(R.id.tabellist);
		timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> av, View v, int pos,
					long id) {
				Log.d("Click","test");

			}

		});

	}

	
    
	public class VodChannelAdapter extends BaseAdapter {
		private Context mContext;

		public VideoDetail getVideoDetail() {
			return videoDetail;
		}
		public void setVideoDetail(VideoDetail videoDetail) {
			this.videoDetail = videoDetail;
		}

		private VideoDetail videoDetail;

		private Integer[] mImageIds;
		private Integer height;
		private Integer width;
		
		public VodChannelAdapter(Context c) {
			mContext = c;
		}

		public Integer getHeight() {
			return height;
		}
		public void setHeight(Integer height) {
			this.height = height;
		}
		public Integer[] getmImageIds() {
			return mImageIds;
		}
		public void setmImageIds(Integer[] mImageIds) {
			this.mImageIds = mImageIds;
		}
		public Integer getWidth() {
			return width;
		}
		public void setWidth(Integer width) {
			this.width = width;
		}
		
		/**
		 * Media type "0" counts getVideos and any other type counts getVideoObject; with no detail
		 * yet the list shows 6 placeholder rows. getMedia_type must not be null, since equals is
		 * called on it.
		 */
		public int getCount() {
			if (videoDetail != null) {
				if (videoDetail.getMedia_type().equals("0")) {
					return videoDetail.getVideos().size();
				}
				
				else {
					return videoDetail.getVideoObject().size();
				}
			}
			else {
				return 6;
			}
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new TextView for each row and ignores convertView, so no row view is reused.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView name = new TextView(mContext);

			// Reads the adapter's copy, the detail that getCount counts; with none, its 6 rows
			// are numbered like media type "0".
			if (videoDetail == null || videoDetail.getMedia_type().equals("0")) {
				name.setText("\ufffd\ufffd" + (position +1)
						+ "\ufffd\ufffd");
			} else {
				
				// The index stays in range because getCount took its size from this same
				// getVideoObject list.
				VideoObject videObject = videoDetail.getVideoObject().get(position);
				name.setText(videObject.getSub_title());
			}
			return name;

		}

	}

	/**
	 * call_back_num is at least 1 after the increment, so every callback takes this branch and
	 * then resets the count to 0.
	 */
	@Override
	public void downloadCCCallBack(int result_code) {
		Log.i("TAB", "result_code" + result_code);
		call_back_num++;
		if (call_back_num >= 1) {

			handler.postDelayed(new Runnable() {  
				@Override  
				public void run() {  
					progDailog.dismiss(); 
					if (Constant.videoDetail !=null){
						initTitle();
					}
					// The adapter is attached before it gets the detail; notifyDataSetChanged then
					// makes the list recount and redraw, for example 3 rows when media type is "0"
					// and getVideos holds 3.
					timeListView.setAdapter(vodChannelAdapter);
					vodChannelAdapter.setVideoDetail(Constant.videoDetail);
					vodChannelAdapter.notifyDataSetChanged();
				}  
			}, 100);
			
			call_back_num = 0;
		}
	}
}
