// Stand-in for geolocator's PositionChangedCallback: told each new position.
package b1;

import android.location.Location;

public interface m_2 {
    void a(Location location);
}
