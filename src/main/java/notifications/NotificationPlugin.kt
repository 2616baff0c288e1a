/*
 * Connects a Flutter method channel to Android's notification APIs so Dart code can ask for the
 * notification permission, post a notification, check or open the notification settings, and list
 * or create notification channels. Each Dart call arrives at onMethodCall, which picks a branch by
 * method name and answers through the given Result. The activity lifecycle callbacks keep
 * activityBinding pointing at the current host activity. Every branch takes its Context from that
 * activity, so while no activity is attached most calls return an error or a fallback value. The
 * channel is created in onAttachedToEngine, and onDetachedFromEngine depends on that having run
 * first.
 */
package notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** NotificationPlugin */
class NotificationPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Set in onAttachedToEngine; because it is lateinit, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel
    /**
     * Null while no activity is attached, including the gap between
     * onDetachedFromActivityForConfigChanges and onReattachedToActivityForConfigChanges; calls
     * arriving in that gap take the null-activity paths.
     */
    private var activityBinding: ActivityPluginBinding? = null

    /**
     * Stores the binding so later calls can read the activity from it.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        // The name must match the one used on the Dart side, or calls never reach this handler.
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "amazingfood.co.il/admin/notification"
        )
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activityBinding = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activityBinding = null
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Removes the handler so the messenger no longer routes calls to this instance.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Method names are checked in one if-else chain, and any name that matches no branch falls
        // through to notImplemented.
        if (call.method == "requestPermission") {
            // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so the reply is
            // "granted" without any check; the user can still turn notifications off, which
            // getNotificationStatus reports.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                result.success("granted")
            } else {
                val activity = activityBinding?.activity
                    ?: return result.error("ACTIVITY_NULL", "Activity is null.", null)
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // The request runs asynchronously and its answer goes to the activity's
                    // onRequestPermissionsResult under request code 100; this class does not
                    // implement a listener for it.
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        100
                    )
                }
                // The reply is "unknown" both when a request was just started and when the
                // permission was already held, so Dart has to call getNotificationStatus to learn
                // the outcome.
                result.success("unknown")
            }
        } else if (call.method == "postNotification") {
            // If the arguments are not a map, or a key is missing or holds a non-string value,
            // these casts throw instead of replying with a named error code.
            val args = call.arguments as Map<*, *>
            val title = args["title"] as String
            val body = args["body"] as String

            // Ensure activity is available
            val activity = activityBinding?.activity
            if (activity != null) {
                // Create the notification

                val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Oreo on a notification is only shown in an existing channel, so posts go
                    // to this one; creating it again changes nothing that the user has set.
                    val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(
                        NotificationChannel("notifications", "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
                    )
                    // The channel id must equal the one created just above; from Oreo on, a
                    // notification posted to a channel that does not exist is not shown.
                    Notification.Builder(activity, "notifications")
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(title)
                        .setContentText(body)
                        .build()
                } else {
                    // For Android versions below Oreo, use NotificationCompat
                    NotificationCompat.Builder(activity)
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(title)
                        .setContentText(body)
                        .build()
                }

                // Post the notification
                val notificationManager = NotificationManagerCompat.from(activity)
                // Because the id is always 1, each post replaces the previous notification instead
                // of adding another; success(true) only means notify was called.
                notificationManager.notify(1, notification)

                // Return success
                result.success(true)
            } else {
                result.error("ACTIVITY_NULL", "Activity is null.", null)
            }
        } else if (call.method == "canSendNotification") {
            val activity = activityBinding?.activity
            if (activity != null) {
                // This reflects the app-wide notification switch, not the setting of any single
                // channel.
                val enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
                result.success(enabled)
            } else {
                // If activity is null, we can't check notification permissions
                // so we return false.
                result.success(false)
            }
        } else if (call.method == "getNotificationStatus") {
            val activity = activityBinding?.activity
            if (activity != null) {
                // check areNotificationsEnabled on `NotificationManagerCompat`
                val enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
                // Maps the same boolean onto the strings that requestPermission uses, so Dart can
                // treat both replies alike.
                if (enabled) {
                    result.success("granted")
                } else {
                    result.success("denied")
                }
            } else {
                // If activity is null, we are not sure about the status.
                // return the status as "unknown".
                result.success("unknown")
            }
        } else if (call.method == "openSettings") {

            // open settings screen
            val activity = activityBinding?.activity
            if (activity != null) {
                val intent: Intent
                // From Q on, the intent opens the app's own notification page, found through the
                // package extra; on older versions it opens the app details page, addressed by a
                // package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                } else {
                    intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                }
                // The activity itself starts the intent, so no NEW_TASK flag is needed.
                activity.startActivity(intent)
                result.success(true)
            } else {
                result.error("ACTIVITY_NULL", "Activity is null.", null)
            }
        } else if (call.method == "getCurrentCategories") {
            val activity = activityBinding?.activity
            if (activity == null) {
                result.error("ACTIVITY_NULL", "Activity is null.", null)
                return
            }

            // Unlike registerCategory, this branch replies with an error below Oreo, so Dart has
            // to handle the UNSUPPORTED_VERSION code.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Android < Oreo (API 26), notification channels aren't supported
                result.error("UNSUPPORTED_VERSION",
                    "This feature is only available on Android Oreo (API level 26) and above.",
                    null)
                return
            }

            // Get the notification manager
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Get all notification channels
            val channels = notificationManager.notificationChannels

            // Convert channels to the format expected by Flutter
            val channelList = ArrayList<Map<String, Any?>>()
            // After postNotification has run once on Oreo or later, this list also holds its
            // "notifications" channel, reported with importance 3 (IMPORTANCE_DEFAULT).
            for (channel in channels) {
                // Create a map for each channel
                val channelMap = LinkedHashMap<String, Any?>()
                channelMap["id"] = channel.id
                // The channel name is a CharSequence, so it is turned into a String for the codec;
                // description can be null and is passed on as null.
                channelMap["title"] = channel.name.toString()
                channelMap["description"] = channel.description
                channelMap["importance"] = channel.importance

                channelList.add(channelMap)
            }

            // Return the list of channels
            result.success(channelList)

        } else if (call.method == "registerCategory") {
            val args = call.arguments as Map<*, *>
            val categoryId = args["id"] as String
            val categoryTitle = args["title"] as String
            val categoryDescription = args["description"] as String
            val categoryActions = args["actions"] as List<Map<String, Any>>  // List of actions

            val activity = activityBinding?.activity
            if (activity == null) {
                result.error("ACTIVITY_NULL", "Activity is null.", null)
                return
            }

            // Below Oreo the reply is still success, even though no channel is created.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Android < Oreo (API 26), notification channels aren't supported
                result.success(true)
                return
            }


            // Get the notification manager
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Create a new notification channel
            val channel = NotificationChannel(categoryId, categoryTitle, NotificationManager.IMPORTANCE_DEFAULT)

            channel.setDescription(categoryDescription)

            notificationManager.createNotificationChannel(channel)

            result.success(true)

        } else {
            // On the Dart side this surfaces as a MissingPluginException.
            result.notImplemented()
        }
    }
    
    /**
     * Restores the binding after a configuration change, which ends the null-activity replies.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activityBinding = binding
    }

}
