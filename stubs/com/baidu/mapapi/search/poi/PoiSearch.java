/*
 * Stand-in for the Baidu map SDK's place search (not served; an outside service): answers from
 * the small place list shipped as res/raw/baidu_map_places.json (name, address, city, category,
 * lat, lng), matching the keyword against name, address and category. Not a rebuild of the SDK.
 */
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the shipped place list; answers reach the listener on the main thread.
 */
public class PoiSearch {

    private static final String PLACES_RESOURCE = "baidu_map_places";

    private final List<Place> places;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch(List<Place> places) {
        this.places = places;
    }

    /**
     * Needs {@link SDKInitializer#initialize} first.
     */
    public static PoiSearch newInstance() {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize was not called");
        }
        return new PoiSearch(loadPlaces(context));
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the places whose name, address or category contains the keyword, within the radius
     * of the centre, and posts the answer to the listener.
     *
     * @return false when the option has no keyword (nothing is searched)
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        final LatLng centre = option.location;
        List<Place> found = new ArrayList<Place>();
        for (Place p : places) {
            if (p.matches(option.keyword) && (centre == null || centre.distanceTo(p.info.location) <= option.radius)) {
                found.add(p);
            }
        }
        if (centre != null && option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(centre.distanceTo(a.info.location), centre.distanceTo(b.info.location));
                }
            });
        }
        List<PoiInfo> page = new ArrayList<PoiInfo>();
        for (Place p : found) {
            if (page.size() >= Math.max(1, option.pageCapacity)) {
                break;
            }
            page.add(p.info);
        }
        final PoiResult result = new PoiResult(page.isEmpty() ? null : page);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static List<Place> loadPlaces(Context context) {
        int id = context.getResources().getIdentifier(PLACES_RESOURCE, "raw", context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("res/raw/" + PLACES_RESOURCE + ".json is missing");
        }
        List<Place> list = new ArrayList<Place>();
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiInfo info = new PoiInfo();
                info.name = o.getString("name");
                info.address = o.optString("address");
                info.city = o.optString("city");
                info.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                list.add(new Place(info, o.optString("category")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the place list", e);
        }
        return list;
    }

    /** A place of the list with its category. */
    private static final class Place {
        final PoiInfo info;
        final String category;

        Place(PoiInfo info, String category) {
            this.info = info;
            this.category = category;
        }

        boolean matches(String keyword) {
            return info.name.contains(keyword) || (info.address != null && info.address.contains(keyword))
                    || category.contains(keyword);
        }
    }

    /** Releases the search: answers still on their way reach no listener. */
    public void destroy() {
        listener = null;
    }
}
