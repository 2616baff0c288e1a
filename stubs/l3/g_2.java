// Stand-in for the data store's settings holder: a, the shared preferences name to migrate from.
package l3;

public final class g_2 {
    public final String a;

    public g_2(String sharedPreferencesName) {
        a = sharedPreferencesName;
    }
}
