/*
 * Holds the remote version's code, description and download URL, filled by VersionCheckTask and
 * read by the update listener.
 */
package com.draveTro.wuxi001.update;

import java.io.Serializable;

final class VersionInfo implements Serializable {
	final VersionChecker checker;
	public String versionCode;
	public String description;
	public String downloadUrl;

	VersionInfo(VersionChecker c) {
		this.checker = c;
	}
}
