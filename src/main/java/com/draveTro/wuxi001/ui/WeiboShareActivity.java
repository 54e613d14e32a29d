/*
 * Lets the user edit the prefilled share text and send it. onCreate reads the intent, wires the
 * text counter and the close and send buttons, and prepares the progress dialog and the Tencent
 * client. The send button copies the edited text into the text field and then starts the share
 * task for the chosen service.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.PrefUtils;
import com.tencent.weibo.TencentWeiboClient;

/**
 * Shares the article text (and its screenshot, when EXTRA_STREAM holds a file path) to Sina
 * Weibo (weibo_type 1) or Tencent Weibo (weibo_type 2). Without a stored token the sign-in screen
 * opens first.
 */
public class WeiboShareActivity extends Activity implements View.OnClickListener {

	final String tag = getClass().getSimpleName();
	ProgressDialog progressDialog;
	String text;
	String streamUri;
	EditText contentEdit;
	TextView sizeView;
	TencentWeiboClient weiboClient;
	private int weiboType;

	static com.a.a.g getWeiboClient() {
		return new com.a.a.g();
	}

	String postTencentWeibo(TencentWeiboClient client, String text, String picPath) throws Exception {
		// Reads token_tencent at the moment of the call, so a token stored by a sign-in that
		// finished after onCreate is still used.
		return client.add(PrefUtils.getString(this, "token_tencent"), text, picPath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_share);

		Intent intent = getIntent();
		// Defaults to 1 (Sina). Any other value, not only 2, selects Tencent both here and in
		// onClick.
		weiboType = intent.getIntExtra("weibo_type", 1);
		streamUri = intent.getStringExtra(Intent.EXTRA_STREAM);
		((TextView) findViewById(R.id.id_main_title)).setText(intent.getStringExtra(Intent.EXTRA_SUBJECT));

		sizeView = (TextView) findViewById(R.id.weibo_size);
		contentEdit = (EditText) findViewById(R.id.weibo_content);
		// The watcher is added before setText, so it also sees the prefilled text.
		contentEdit.addTextChangedListener(new WeiboTextCounter(this));
		contentEdit.setText(intent.getStringExtra(Intent.EXTRA_TEXT));

		findViewById(R.id.back).setOnClickListener(new WeiboShareCloseListener(this));
		findViewById(R.id.weibo_send).setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.weibo_sending));
		progressDialog.setOnCancelListener(new WeiboShareCancelListener(this));
		weiboClient = new TencentWeiboClient();

		// The sign-in screen is started on top of this one. This screen stays underneath and shows
		// again when sign-in closes.
		if (PrefUtils.getString(this, weiboType == 1 ? "token_sina" : "token_tencent") == null) {
			startActivity(new Intent(this, weiboType == 1 ? WeiboLoginActivity.class : TencentLoginActivity.class));
		}
	}

	@Override
	public void onClick(View sendButton) {
		text = contentEdit.getText().toString();
		if (weiboType == 1) {
			new SinaShareTask(this).execute(new Object[0]);
		} else {
			new TencentShareTask(this).execute(new Object[0]);
		}
	}
}
