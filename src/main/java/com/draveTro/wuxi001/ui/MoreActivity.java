/*
 * Builds the "more" screen once in onCreate. It sets a title bar whose back button goes to
 * MoreCloseClickListener. Below it is a ListView with no dividers, whose rows come from
 * MoreMenuAdapter and whose taps go to MoreItemClickListener.
 */
package com.draveTro.wuxi001.ui;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.adapter.MoreMenuAdapter;
import com.draveTro.wuxi001.update.VersionChecker;

public class MoreActivity extends BaseActivity {
    private final String tag = getClass().getSimpleName();
    private ListView listView = null;
    private MoreMenuAdapter adapter = null;
    VersionChecker versionChecker;
    /**
     * Built during field initialisation, before onCreate runs, so none of this activity's views
     * exist when the listener is constructed.
     */
    AdapterView.OnItemClickListener itemClickListener = new MoreItemClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.moreview);        
        final TextView titleText = (TextView) this.findViewById(R.id.id_main_title);
        titleText.setText(getResources().getString(R.string.title_more));
        final Button button = (Button)findViewById(R.id.back);
        button.setOnClickListener(new MoreCloseClickListener(this));
        listView = (ListView) findViewById(R.id.moreItemsListView);
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
        adapter = new MoreMenuAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
   }
}
