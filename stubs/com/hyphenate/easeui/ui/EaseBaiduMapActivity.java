/* Stand-in for the EaseUI library's EaseBaiduMapActivity (not in the project, not served): shows
 * a location, or finds the current one and gives it back to the chat screen to send. */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.easeui.R;

/**
 * Started with the extras "latitude", "longitude" and "address" it shows that place. Started
 * without them (for a result) it asks the location client for the current position and, when the
 * user taps send, finishes with RESULT_OK and the same three extras.
 */
public class EaseBaiduMapActivity extends Activity {

    private TextView addressView;
    private Button sendButton;
    private BDLocation lastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_baidumap);
        addressView = (TextView) findViewById(R.id.ease_map_address);
        sendButton = (Button) findViewById(R.id.ease_map_send);

        Intent intent = getIntent();
        if (intent.hasExtra("latitude")) {
            sendButton.setVisibility(View.GONE);
            showPlace(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0),
                    intent.getStringExtra("address"));
            return;
        }
        sendButton.setEnabled(false);
        addressView.setText(R.string.ease_map_locating);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
        LocationClient client = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null || isFinishing()) {
                    return;
                }
                lastLocation = location;
                showPlace(location.getLatitude(), location.getLongitude(), location.getAddrStr());
                sendButton.setEnabled(true);
            }
        });
        client.start();
    }

    private void showPlace(double latitude, double longitude, String address) {
        addressView.setText(getString(R.string.ease_map_place, address == null ? "" : address, latitude, longitude));
    }

    private void sendLocation() {
        if (lastLocation == null) {
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("latitude", lastLocation.getLatitude())
                .putExtra("longitude", lastLocation.getLongitude())
                .putExtra("address", lastLocation.getAddrStr()));
        finish();
    }
}
