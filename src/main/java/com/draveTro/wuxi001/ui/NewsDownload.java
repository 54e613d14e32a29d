package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Downloads every paper in paperCodes and shows progress in percent.
 */
public class NewsDownload extends Activity implements PaperCodes {
    private final int maxProgress = 100;
    final String tag = this.getClass().getSimpleName();
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条是明确显示进度的
        progressDialog.setMax(maxProgress);
        // The download starts at creation for all entries of paperCodes.
        new DownloadTask(this).execute(paperCodes);
    }
}
