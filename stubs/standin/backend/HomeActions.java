/* Stand-in for the app's own server (not available): the actions the home screen and its scan
 * router call. */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The home tabs' first requests (the work-circle badge; the friends, video channels and job
 * postings are ContactsActions', VideoActions' and JobsActions'), the position shared for "people
 * nearby". Tables: cards, card_checks, locations.
 */
final class HomeActions {

    /** Page size of the job list (the jobs tab takes a shorter page as the last one). */
    static final int RECRUIT_PAGE = 10;
    /** "People nearby" reach, in metres. */
    static final int NEARBY_METRES = 10000;

    private final BackendStandIn b;
    private final BackendStore store;

    private HomeActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    static void register(BackendStandIn b) {
        HomeActions a = new HomeActions(b);
        b.on("C_Card.ashx", "GetCardCountByUserId", a::cardCount);
        b.on("C_User.ashx", "vicinityUser", a::vicinityUser);
    }

    /**
     * C_Card.ashx GetCardCountByUserId (loginUserID): a one-element list of
     * DuKeCircleMessageStatus, NotCheckCardCount being the cards of others posted after the
     * user's last look at the work circle (card_checks.Check_Time; all of them when none).
     */
    private JsonObject cardCount(BackendStandIn.Received r) {
        String user = r.field("loginUserID");
        JsonObject check = store.find("card_checks", "User_Id", user);
        String since = check == null ? "" : text(check, "Check_Time");
        int count = 0;
        for (JsonObject card : store.table("cards")) {
            if (!user.equals(text(card, "User_Id")) && text(card, "Create_Time").compareTo(since) > 0) {
                count++;
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("NotCheckCardCount", count);
        JsonArray list = new JsonArray();
        list.add(status);
        return b.ok(list);
    }

    /** Whether two salary ranges "low-high" (a single number is both ends) share a value. */
    private static boolean overlaps(String a, String b) {
        long[] x = range(a);
        long[] y = range(b);
        return x != null && y != null && x[0] <= y[1] && y[0] <= x[1];
    }

    private static long[] range(String s) {
        String[] parts = s.split("-");
        try {
            long low = Long.parseLong(parts[0].trim());
            long high = parts.length > 1 ? Long.parseLong(parts[1].trim()) : low;
            return new long[]{low, high};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * C_User.ashx vicinityUser (Longitude, Latitude, loginUserID): keeps the user's position in
     * locations (one row per user) and answers the other users within NEARBY_METRES as
     * NearbyUserInfo, nearest first, Distance in whole metres.
     */
    private JsonObject vicinityUser(BackendStandIn.Received r) {
        String user = r.field("loginUserID");
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(r.field("Longitude"));
            lat = Double.parseDouble(r.field("Latitude"));
        } catch (NumberFormatException e) {
            return BackendStandIn.fail("位置无效");
        }
        if (store.find("users", "User_Id", user) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        store.table("locations").removeIf(l -> user.equals(text(l, "User_Id")));
        JsonObject mine = new JsonObject();
        mine.addProperty("User_Id", user);
        mine.addProperty("Longitude", r.field("Longitude"));
        mine.addProperty("Latitude", r.field("Latitude"));
        mine.addProperty("Update_Time", now());
        store.insert("locations", mine);
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject l : store.table("locations")) {
            JsonObject other = store.find("users", "User_Id", text(l, "User_Id"));
            if (other == null || user.equals(text(l, "User_Id"))) {
                continue;
            }
            long metres = Math.round(metres(lat, lng, Double.parseDouble(text(l, "Latitude")),
                    Double.parseDouble(text(l, "Longitude"))));
            if (metres <= NEARBY_METRES) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"User_Id", "User_Name", "User_Logo", "Signature"}) {
                    o.addProperty(k, text(other, k));
                }
                o.addProperty("Distance", String.valueOf(metres));
                near.add(o);
            }
        }
        near.sort((x, y) -> Long.compare(Long.parseLong(text(x, "Distance")), Long.parseLong(text(y, "Distance"))));
        JsonArray list = new JsonArray();
        near.forEach(list::add);
        return b.ok(list);
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String text(JsonObject row, String field) {
        String v = BackendStore.text(row, field);
        return v == null ? "" : v;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
