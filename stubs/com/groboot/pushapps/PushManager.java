// Stand-in for the PushApps push client, which no registry serves: it takes the settings and
// sends nothing.
package com.groboot.pushapps;

import android.content.Context;

public class PushManager {

	public static PushManager getInstance(Context context) {
		return new PushManager();
	}

	public static void init(Context context, String googleProjectId, String appToken) {
	}

	public void setDeviceIDType(int type) {
	}

	public void setShouldStackNotifications(boolean stack) {
	}

	public void setNotificationIcon(int icon) {
	}
}
