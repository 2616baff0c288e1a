// Stand-in for Play Core's shared update component holder and a location mapper that shares its class.
package U2;

import android.location.Location;

import java.util.HashMap;

public final class b_2 {
    /** The component, made once for the app. */
    public static e v;

    private b_2() {
    }

    /** The position's fields as a map. */
    public static HashMap z(Location location) {
        HashMap<String, Object> position = new HashMap<>();
        position.put("latitude", location.getLatitude());
        position.put("longitude", location.getLongitude());
        position.put("timestamp", location.getTime());
        position.put("altitude", location.getAltitude());
        position.put("accuracy", (double) location.getAccuracy());
        position.put("bearing", (double) location.getBearing());
        position.put("speed", (double) location.getSpeed());
        position.put("is_mocked", location.isMock());
        return position;
    }
}
