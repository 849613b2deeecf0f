/*
 * Activity group for the archive tab. It shows a gallery of covers built from Constant.videoList
 * and opens a detail child for the tapped video under one fixed id. Instead of the
 * ChildActivityGroup history, back checks that single slot: it destroys the detail child if one
 * exists and puts the kept gallery view back; otherwise it finishes the group.
 */
package com.gardara.tvbapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;
import com.soltalix.tv.R;

public class VODCoverFlowActivityGroup extends ChildActivityGroup {
	public static VODCoverFlowActivityGroup group;
	View coverflow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		// The inflated gallery is kept in a field so that back can show it again without inflating
		// it a second time.
		coverflow = getLayoutInflater().inflate(R.layout.video_coverflow, null);
		setContentView(coverflow);

		ChannelGallery gallery = (ChannelGallery) findViewById(R.id.coverFlow);
		gallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				return Constant.videoList.size();
			}

			public Object getItem(int position) {
				return Constant.videoList.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				SmartImageView cover = new SmartImageView(VODCoverFlowActivityGroup.this);
				cover.setLayoutParams(new Gallery.LayoutParams(200, 280));
				cover.setScaleType(ImageView.ScaleType.FIT_XY);
				cover.setImageUrl(Constant.videoList.get(position).getImage());
				return cover;
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				Intent intent = new Intent(VODCoverFlowActivityGroup.this, CoverFlowDetailAct.class);
				intent.putExtra("video_id", Constant.videoList.get(pos).getId());
				// The channel name comes from the live channel at Constant.channel_pos, not from
				// the tapped video.
				intent.putExtra("channel_name", Constant.liveChannelList.get(Constant.channel_pos).getLc_name());
				startChildActivity("CoverFlowDetailAct", intent);
			}
		});
	}

	// Back from the detail shows the gallery again; back from the gallery closes the group
	@Override
	public void back() {
		// destroyActivity returns null when no child has this id, which means the gallery is
		// already showing and back should leave the group.
		if (getLocalActivityManager().destroyActivity("CoverFlowDetailAct", true) == null) {
			finish();
		} else {
			setContentView(coverflow);
		}
	}

	public void closeGrop() {
		finish();
	}
}
