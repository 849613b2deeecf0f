package com.gardara.tvbapp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Handler;
import android.view.Window;

import java.util.ArrayList;

/**
 * An ActivityGroup that shows one child activity's window at a time through its
 * LocalActivityManager and keeps the children's history, so that back goes one child back and
 * finishes the group after its first child.
 */
public abstract class ChildActivityGroup extends ActivityGroup {
	private final ArrayList<String> history = new ArrayList<String>();
	private boolean starting;

	/**
	 * Removing the id first keeps each id only once in history, ordered by when it was last
	 * started.
	 */
	public void startChildActivity(final String id, final Intent intent) {
		if (starting) {
			// A child that forwards from its onCreate: its own start finishes first
			new Handler().post(new Runnable() {
				public void run() {
					startChildActivity(id, intent);
				}
			});
			return;
		}
		// Set around the start, so a start made from inside a child's onCreate is posted rather
		// than nested in this one.
		starting = true;
		Window window = getLocalActivityManager().startActivity(id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		starting = false;
		if (window != null) {
			history.remove(id);
			history.add(id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void finishFromChild(Activity child) {
		back();
	}

	public void back() {
		if (history.size() > 1) {
			// Destroys the top child and shows the one below it. With one child or none, the group
			// finishes instead.
			getLocalActivityManager().destroyActivity(history.remove(history.size() - 1), true);
			String id = history.get(history.size() - 1);
			Activity current = getLocalActivityManager().getActivity(id);
			setContentView(current.getWindow().getDecorView());
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	// Starts the group's first child
	protected void startFirstChild(Class<?> first) {
		startChildActivity(first.getSimpleName(), new Intent(this, first));
	}
}
