// Stand-in for androidx.credentials' HiddenActivity: w, the static part that its result callbacks load first.
package androidx.credentials.playservices;

public final class HiddenActivity {
    public static final Object w = new Object();

    private HiddenActivity() {
    }
}
