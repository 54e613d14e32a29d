/*
 * Runs on the IntentService worker thread to refresh the static news list that
 * DeskTop.buildRemoteViews reads. It first loads an update text for the WeatherAndTopPage key and
 * then builds the top-page list from that text.
 */
package com.draveTro.wuxi001.widget;

import android.app.IntentService;
import android.content.Intent;

import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.util.List;

public class WidgetUpdateService extends IntentService
{

    public WidgetUpdateService()
    {
        super("WidgetUpdateService");
        tag = getClass().getSimpleName();
    }

    public WidgetUpdateService(String name)
    {
        super(name);
        tag = getClass().getSimpleName();
    }

    protected void onHandleIntent(Intent intent)
    {
        Logger.logDebug(tag, ".................[Service]onStart.................");
        try
        {
            String updateText = ServerApi.loadUpdateText("WeatherAndTopPage");
            if(StringUtils.isNotBlank(updateText))
            {
                List list = ServerApi.loadTopPageList(updateText);
                // A null or empty result keeps the previous list, so the widget goes on rotating
                // the older items instead of going blank; any exception is only logged.
                if(list != null && list.size() != 0)
                    newsList = list;
            }
        }
        catch(Exception e)
        {
            Logger.logErrorWithThrowable(tag, e.getMessage(), e);
        }
    }

    public static List newsList = null;
    private final String tag;

}
