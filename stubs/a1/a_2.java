// Stand-in for geolocator's ErrorCallback: told the code of an error.
package a1;

public interface a_2 {
    void c(int errorCode);
}
