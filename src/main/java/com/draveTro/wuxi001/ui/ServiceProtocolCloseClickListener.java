/*
 * Close button of the terms screen: sets RESULT_OK with an empty intent on the ServiceProtocol it
 * holds and then finishes it, so the caller receives OK.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ServiceProtocolCloseClickListener implements android.view.View.OnClickListener {
	final ServiceProtocol protocol;

	ServiceProtocolCloseClickListener(ServiceProtocol serviceprotocol) {
		protocol = serviceprotocol;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// The intent carries no extras.
		protocol.setResult(Activity.RESULT_OK, intent);
		protocol.finish();
	}
}
