// Stand-in for DataStore's Preferences.Key: a preference's name; keys with one name are equal.
package k0;

public final class e {
    public final String name;

    public e(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e && ((e) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
