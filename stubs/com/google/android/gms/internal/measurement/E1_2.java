// Stand-in for the Play services task helpers: o makes a failed task, p a task that holds its source.
package com.google.android.gms.internal.measurement;

public final class E1_2 {
    private E1_2() {
    }

    public static s2.p_2 o(Exception exception) {
        s2.i source = new s2.i();
        source.setException(exception);
        return source.task;
    }

    public static s2.p_2 p(Object result) {
        s2.i source = new s2.i();
        source.setResult(result);
        return source.task;
    }
}
