package app.update;

/**
 * Registered with the update manager's listener set; holds the owning plugin.
 */
public final class PluginRef {
    /**
     * Added and removed by identity, since equals is not overridden.
     */
    public final AppUpdatePlugin plugin;

    public PluginRef(AppUpdatePlugin plugin) {
        this.plugin = plugin;
    }
}
