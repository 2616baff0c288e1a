// Stand-in for the plugin binding that the intent-sender flow is given; the flow only checks that it is there.
package X0;

public final class b_2 {
}
