// Stand-in for Play services' ApiException: an API error whose status holds the status code.
package I1;

public class d_2 extends Exception {
    public final Status u;

    public d_2(int statusCode, String message) {
        super(statusCode + ": " + message);
        u = new Status(statusCode);
    }

    public static final class Status {
        public final int u;

        Status(int statusCode) {
            u = statusCode;
        }
    }
}
