/*
 * Adapts several listener interfaces into replies on one MethodChannel.Result, and each method
 * answers that result when its event fires. Kind matters only in f; AppUpdatePlugin passes kinds 0
 * and 1 for checkForUpdates.
 */
package app.update;

import android.location.Location;

import b1.m_2;

import errors.ErrorCodes;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import s2.h_2;

/**
 * A listener adapter that reports task and request outcomes to a method-call result.
 * Which failure branch fires is selected by the {@code kind} passed to the constructor.
 */
public final class UpdateResultCallback
        implements s2.d_2, s2.b_2, a1.a_2, m_2, s2.c_2 {
    public final int kind;
    public final MethodChannel.Result callback;

    public UpdateResultCallback(MethodChannel.Result callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void b() {
        callback.success(MapsKt.mapOf(new Pair("hasUpdate", Boolean.FALSE)));
    }

    @Override
    public void c(int p1) {
        // ErrorCodes turns the int into a code and a description, and no details object is sent.
        String code = ErrorCodes.toCode(p1);
        String message = ErrorCodes.toDescription(p1);
        callback.error(code, message, null);
    }

    @Override
    public void a(Location p1) {
        HashMap outMap = U2.b_2.z(p1);
        callback.success(outMap);
    }

    @Override
    public void f(Exception p1) {
        // Kind 0 hides the failure as hasUpdate false, kind 2 logs the stack trace and sends the
        // exception as details, and any other kind, such as 1, sends code "Error" with only the
        // message.
        switch (kind) {
            case 0: {
                callback.success(MapsKt.mapOf(new Pair("hasUpdate", Boolean.FALSE)));
                return;
            }
            case 2: {
                p1.printStackTrace();
                String msg = p1.getMessage();
                callback.error("ERROR", msg, p1);
                return;
            }
            default: {
                String msg = p1.getMessage();
                callback.error("Error", msg, null);
                return;
            }
        }
    }

    @Override
    public void h(h_2 p1) {
        Intrinsics.checkNotNullParameter(p1, "completedTask");
        // g reads the task result and may throw; an I1.d_2 gives its nested code u.u and any other
        // exception gives -1, so a plain failure is reported with code "-1".
        try {
            callback.success(p1.g(I1.d_2.class));
        } catch (Exception e) {
            int code = e instanceof I1.d_2 ? ((I1.d_2) e).u.u : -1;
            callback.error(String.valueOf(code), e.getMessage(), null);
        }
    }
}
