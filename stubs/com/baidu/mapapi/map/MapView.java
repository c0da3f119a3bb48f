/* Stand-in for the Baidu map SDK (not served; a renderer): a plain view that holds a BaiduMap and draws no tiles. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view carrying a {@link BaiduMap}, which records overlays and map status.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Drops every overlay; the view is not used after this.
     */
    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    public boolean isResumed() {
        return resumed;
    }
}
