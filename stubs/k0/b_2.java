// Stand-in for DataStore's MutablePreferences: values by key.
package k0;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    private final Map<e, Object> preferences = new LinkedHashMap<>();

    /** A copy of the values, so that the preferences can change while it is read. */
    @SuppressWarnings("rawtypes")
    public Map a() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(preferences));
    }

    public void d(e key) {
        preferences.remove(key);
    }

    public void e(e key, Object value) {
        preferences.put(key, value);
    }
}
