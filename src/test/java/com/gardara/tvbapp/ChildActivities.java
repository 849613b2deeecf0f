package com.gardara.tvbapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Lets the activity groups' LocalActivityManager start their children under Robolectric. */
final class ChildActivities {

	static void enable() {
		// LocalActivityManager launches children through ActivityThread, whose SDK-sandbox check
		// needs a system context that Robolectric lacks: that check's flag is turned off
		Object flags = ReflectionHelpers.getStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS");
		// A second call finds the proxy already installed and does not wrap it again.
		if (!Proxy.isProxyClass(flags.getClass())) {
			// The proxy answers false only for that flag and forwards every other method to the
			// original flags object.
			ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS",
					Proxy.newProxyInstance(ChildActivities.class.getClassLoader(), flags.getClass().getInterfaces(),
							(p, m, a) -> m.getName().equals("sandboxActivitySdkBasedContext") ? false : m.invoke(flags, a)));
		}
		// and Robolectric's getParent() answers only what its shadow was given
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy
				.newProxyInstance(ChildActivities.class.getClassLoader(), new Class<?>[] { ActivityLifecycleCallbacks.class }, (p, m, a) -> {
					// Only child activities have mParent set. Copying it to the shadow makes
					// getParent() return the group.
					if (m.getName().equals("onActivityPreCreated") && ReflectionHelpers.getField(a[0], "mParent") != null) {
						shadowOf((Activity) a[0]).setParent(ReflectionHelpers.getField(a[0], "mParent"));
					}
					// Every ActivityLifecycleCallbacks method returns void, so null fits them all.
					return null;
				}));
	}
}
