package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.view.View;

final class CloseClickListener2 implements android.view.View.OnClickListener {
	final ServiceProtocol protocol;

	CloseClickListener2(ServiceProtocol serviceprotocol) {
		protocol = serviceprotocol;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// -1 equals Activity.RESULT_OK; the intent carries no extras.
		protocol.setResult(-1, intent);
		protocol.finish();
	}
}
