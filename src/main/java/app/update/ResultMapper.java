/*
 * The constructor fixes kind and the one captured object that kind reads. Each branch casts that
 * object to a different type, so a mismatched pair fails with ClassCastException only when invoke
 * runs. Kind 0 is the success step of checkForUpdates in AppUpdatePlugin and replies through the
 * captured result instead of returning a value. Kinds 1 and 2 return their output, and the last
 * kind writes to the preferences and returns null.
 */
package app.update;

import U2.m_2;

import android.content.Context;

import io.flutter.plugin.common.MethodChannel;

import j0.j_2;
import j0.k_2;
import j0.l_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import l3.g_2;

/**
 * A {@link Function1} whose work is chosen by {@code kind}: 0 maps a {@link U2.a_2}
 * result into a {@link Map} for the Dart bridge, 1 builds a JavaScript proxy function
 * for a method name, 2 creates a data store migrated from shared preferences, and any
 * other kind trims set-valued preferences to the current stamp.
 */
public final class ResultMapper implements Function1 {
    public final int kind;
    public final Object captured;

    public ResultMapper(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                U2.a_2 updateInfo = (U2.a_2) p1;
                MethodChannel.Result reply = (MethodChannel.Result) captured;
                // A null info still gets a reply, holding only hasUpdate false and no other keys.
                if (updateInfo == null) {
                    reply.success(MapsKt.mapOf(new Pair("hasUpdate", Boolean.FALSE)));
                } else {
                    int status = updateInfo.b;
                    // Only status 2 or 3 counts as an update; for example, status 1 gives
                    // hasUpdate false while extra is still filled in.
                    Boolean hasUpdate = status == 2 || status == 3;
                    // Each flag is true when the info returns an entry for that option, option 0
                    // for flex and option 1 for immediate, the same options triggerUpdate picks.
                    Boolean canFlex = updateInfo.a(m_2.a(0).a()) != null;
                    Boolean canImmediate = updateInfo.a(m_2.a(1).a()) != null;
                    Map extra = MapsKt.mapOf(new Pair[] {
                            new Pair("clientVersionStalenessDays", updateInfo.d),
                            new Pair("installStatus", updateInfo.c),
                            new Pair("bytesDownloaded", updateInfo.f),
                            new Pair("totalBytesToDownload", updateInfo.g),
                            new Pair("canFlex", canFlex),
                            new Pair("canImmediate", canImmediate)
                    });
                    reply.success(MapsKt.mapOf(new Pair[] {
                            new Pair("hasUpdate", hasUpdate),
                            new Pair("priority", updateInfo.e),
                            new Pair("availableVersionCode", updateInfo.a),
                            new Pair("extra", extra)
                    }));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String method = (String) p1;
                Intrinsics.checkNotNullParameter(method, "method");
                // Example: captured "bridge" and method "send" give send: function(message)
                // {window.bridge_proxy.postMessage(JSON.stringify({message: message,method: 'send'
                // }));} with the method inserted as is.
                return method + ": function(message) {window." + (String) captured
                        + "_proxy.postMessage(JSON.stringify({message: message,method: '" + method + "' }));}";
            }
            case 2: {
                Context context = (Context) p1;
                Intrinsics.checkNotNullParameter(context, "it");
                // The preferences name comes from the captured holder, and the key set l_2.a, the
                // key check and the step object all go into a single migration in the returned
                // list.
                String preferencesName = ((g_2) captured).a;
                LinkedHashSet keysToMigrate = l_2.a;
                Intrinsics.checkNotNullParameter(preferencesName, "sharedPreferencesName");
                Intrinsics.checkNotNullParameter(keysToMigrate, "keysToMigrate");
                k_2 keyCheck = new k_2(keysToMigrate, null);
                j_2 migrateStep = new j_2(3, null);
                LinkedHashSet allKeys = i0.d_2.a;
                return CollectionsKt.listOf(new i0.c_2(context, preferencesName, allKeys, keyCheck, migrateStep));
            }
            default: {
                k0.b_2 preferences = (k0.b_2) p1;
                t3.i store = (t3.i) captured;
                long count = 0L;
                // Only set-valued entries are touched; every other value is left as it is.
                for (Map.Entry entry : (Set<Map.Entry>) preferences.a().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        k0.e key = (k0.e) entry.getKey();
                        Set value = (Set) entry.getValue();
                        // The stamp is computed from the current time once for each set entry.
                        String stamp = store.b(System.currentTimeMillis());
                        // A set holding the current stamp is replaced by a set containing just
                        // that stamp and is counted; any other set has its key removed. Example:
                        // sets {a, s}, {b} and {s} with stamp s become {s}, removed and {s},
                        // leaving count 2.
                        if (value.contains(stamp)) {
                            // Keep only the current stamp in the set.
                            HashSet set = new HashSet<>(1);
                            Objects.requireNonNull(stamp);
                            if (!set.add(stamp)) {
                                throw new IllegalArgumentException("duplicate element: " + stamp);
                            }
                            preferences.e(key, Collections.unmodifiableSet(set));
                            count += 1L;
                            continue;
                        }
                        preferences.d(key);
                    }
                }
                k0.e countKey = t3.i.c;
                // The count is stored under t3.i.c, or that key is removed when no set held the
                // stamp.
                if (count == 0L) {
                    preferences.d(countKey);
                } else {
                    preferences.e(countKey, count);
                }
                return null;
            }
        }
    }
}
