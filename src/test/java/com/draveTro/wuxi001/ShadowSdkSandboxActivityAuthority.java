/*
 * Replaces the static sandbox-intent check of a framework class outside the public SDK
 * (isInAndroidSdk = false) with one that answers false for any context and intent, including null.
 */
package com.draveTro.wuxi001;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Lets LocalActivityManager start embedded activities on SDK 35 under Robolectric. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
