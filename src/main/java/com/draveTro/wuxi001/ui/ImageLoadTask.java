/*
 * Downloads one image for ImageTouchViewer in the background and shows it in the touch view, with
 * the progress bar visible while the download runs.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.net.HttpUtils;
import com.draveTro.wuxi001.util.BitmapUtil;

final class ImageLoadTask extends AsyncTask {

    final ImageTouchViewer viewer;

    ImageLoadTask(ImageTouchViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Expects a String[] of URLs and uses only the first. Null or empty input, or a failed
     * download, returns null; otherwise the bitmap passes through BitmapUtil.processBitmap before
     * it reaches onPostExecute.
     */
    @Override
    protected final Object doInBackground(Object params[]) {
        Object obj = null;
        String urls[] = (String[]) params;
        Bitmap bitmap;
        if(urls == null || urls.length == 0) {
            bitmap = null;
        } else {
            bitmap = HttpUtils.loadBitmap(urls[0]);
            if(bitmap != null)
                obj = BitmapUtil.processBitmap(bitmap);
        }
        return obj;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap)obj;
        super.onPostExecute(bitmap);
        // The spinner is hidden on success and failure alike.
        viewer.progressBar.setVisibility(View.GONE);
        // A null result shows a failure toast instead of an image.
        if(bitmap != null)
            viewer.touchView.setImageBitmap(bitmap);
        else
            ToastUtil.show("\u56FE\u7247\u52A0\u8F7D\u5931\u8D25!");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        viewer.progressBar.setVisibility(View.VISIBLE);
    }
}
