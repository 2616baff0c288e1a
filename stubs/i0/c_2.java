// Stand-in for DataStore's SharedPreferencesMigration: moves the named preferences file into a data store.
package i0;

import android.content.Context;

import java.util.Set;

/**
 * Only keeps its arguments; unlike DataStore's class, it migrates nothing.
 */
public final class c_2 {
    public final Context context;
    public final String sharedPreferencesName;
    public final Set<String> keysToMigrate;
    public final j0.k_2 shouldRunMigration;
    public final j0.j_2 migrate;

    public c_2(Context context, String sharedPreferencesName, Set<String> keysToMigrate,
            j0.k_2 shouldRunMigration, j0.j_2 migrate) {
        this.context = context;
        this.sharedPreferencesName = sharedPreferencesName;
        this.keysToMigrate = keysToMigrate;
        this.shouldRunMigration = shouldRunMigration;
        this.migrate = migrate;
    }
}
