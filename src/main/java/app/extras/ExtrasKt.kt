/*
 * Reads typed values out of Fragment arguments and Activity intent extras in three layers per
 * type: get functions read the Bundle directly, the optional variants may return null, and the
 * lazy wrappers defer a get call until first access so they can back delegated properties. The
 * non-optional readers throw IllegalStateException through error() when the value cannot be
 * produced. Parcelable and Serializable readers use the class-typed Bundle getter on API 33 and up
 * and the untyped getter below it. A few notification helpers cancel tray notifications, including
 * one whose id arrives in the launching intent.
 */
package app.extras

import android.os.Build
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.core.app.NotificationManagerCompat
import java.io.Serializable
import java.util.ArrayList

/**
 * The Bundle is read on the first access of the Lazy, not here, so arguments must be set by then;
 * Lazy then caches the value, and the cast to T is unchecked, so a wrong type only fails where the
 * value is used.
 */
public fun <T : Parcelable> Fragment.fragmentParcelable(key: String): Lazy<T> = lazy { @Suppress("UNCHECKED_CAST") (getFragmentParcelable(key) as T) }

public fun <T : Parcelable> FragmentActivity.extraParcelable(key: String): Lazy<T> = lazy { @Suppress("UNCHECKED_CAST") (getExtraParcelable(key) as T) }

/**
 * With checkPresence false the absence check is skipped, so the result is still null when the
 * extra is missing or the intent has no extras.
 */
public fun <T : Parcelable> FragmentActivity.optionalExtraParcelable(key: String, checkPresence: Boolean): Lazy<T?> = lazy { @Suppress("UNCHECKED_CAST") (getOptionalExtraParcelable(checkPresence, key) as T?) }

/**
 * Both branches throw when arguments is null or the key holds no Parcelable; only the getter
 * chosen for the API level differs.
 */
public fun Fragment.getFragmentParcelable(name: String): Parcelable = if (Build.VERSION.SDK_INT >= 33) arguments?.getParcelable(name, Parcelable::class.java) ?: error("Argument $name is missing") else arguments?.getParcelable<Parcelable>(name) ?: error("Argument $name is missing")

public fun FragmentActivity.getExtraParcelable(name: String): Parcelable = if (Build.VERSION.SDK_INT >= 33) this.intent.extras?.getParcelable(name, Parcelable::class.java) ?: error("Intent Argument $name is missing") else this.intent.extras?.getParcelable<Parcelable>(name) ?: error("Intent Argument $name is missing")

// With checkPresence set, a missing extra yields null without reading the bundle
public fun FragmentActivity.getOptionalExtraParcelable(checkPresence: Boolean, name: String): Parcelable? = if (checkPresence && !this.intent.hasExtra(name)) null else if (Build.VERSION.SDK_INT >= 33) this.intent.extras?.getParcelable(name, Parcelable::class.java) else this.intent.extras?.getParcelable<Parcelable>(name)

/**
 * The element type is not checked when narrowing to ArrayList<T>; a list holding another
 * Parcelable type fails only when an element is used.
 */
public fun <T : Parcelable> Fragment.fragmentParcelableList(key: String): Lazy<ArrayList<T>> = lazy { @Suppress("UNCHECKED_CAST") (getFragmentParcelableList(key) as ArrayList<T>) }

public fun Fragment.getFragmentParcelableList(name: String): ArrayList<Parcelable> = if (Build.VERSION.SDK_INT >= 33) arguments?.getParcelableArrayList(name, Parcelable::class.java) ?: error("Argument $name is missing") else arguments?.getParcelableArrayList<Parcelable>(name) ?: error("Argument $name is missing")

public fun <T : Serializable> Fragment.fragmentSerializable(key: String): Lazy<T> = lazy { @Suppress("UNCHECKED_CAST") (getFragmentSerializable(key) as T) }

public fun <T : Serializable> FragmentActivity.extraSerializable(key: String): Lazy<T> = lazy { @Suppress("UNCHECKED_CAST") (getExtraSerializable(key) as T) }

public fun <T : Serializable> FragmentActivity.optionalExtraSerializable(key: String, checkPresence: Boolean): Lazy<T?> = lazy { @Suppress("UNCHECKED_CAST") (getOptionalExtraSerializable(checkPresence, key) as T?) }

/**
 * getSerializable yields null for an absent key, so a missing argument and a missing arguments
 * Bundle both end in error().
 */
public fun Fragment.getFragmentSerializable(name: String): Serializable = if (Build.VERSION.SDK_INT >= 33) arguments?.getSerializable(name, Serializable::class.java) ?: error("Argument $name is missing") else arguments?.getSerializable(name) ?: error("Argument $name is missing")

public fun FragmentActivity.getExtraSerializable(name: String): Serializable = if (Build.VERSION.SDK_INT >= 33) this.intent.extras?.getSerializable(name, Serializable::class.java) ?: error("Intent Argument $name is missing") else this.intent.extras?.getSerializable(name) ?: error("Intent Argument $name is missing")

public fun FragmentActivity.getOptionalExtraSerializable(checkPresence: Boolean, name: String): Serializable? = if (checkPresence && !this.intent.hasExtra(name)) null else if (Build.VERSION.SDK_INT >= 33) this.intent.extras?.getSerializable(name, Serializable::class.java) else this.intent.extras?.getSerializable(name)

public fun Fragment.fragmentString(key: String): Lazy<String> = lazy { getFragmentString(key) }

public fun FragmentActivity.extraString(key: String): Lazy<String> = lazy { getExtraString(key) }

public fun FragmentActivity.optionalExtraString(key: String, checkPresence: Boolean): Lazy<String?> = lazy { getOptionalExtraString(checkPresence, key) }

/**
 * Bundle.getString returns null for an absent key, so this throws both when the key is missing and
 * when there are no arguments.
 */
public fun Fragment.getFragmentString(name: String): String = arguments?.getString(name) ?: error("Argument $name is missing")

public fun FragmentActivity.getExtraString(name: String): String = this.intent.extras?.getString(name) ?: error("Intent Argument $name is missing")

public fun FragmentActivity.getOptionalExtraString(checkPresence: Boolean, name: String): String? = if (checkPresence && !this.intent.hasExtra(name)) null else this.intent.extras?.getString(name)

/**
 * An intent without the flag reads as false.
 */
public fun AppCompatActivity.isPushNotification(): Boolean = intent.getBooleanExtra("PUSH_NOTIFICATION_FLAG", false)

public fun AppCompatActivity.cancelNotificationFromIntent() {
  // Nothing is cancelled unless the intent carries the id extra.
  if (intent.hasExtra("EXTRA_NOTIFICATION_ID")) {
    NotificationManagerCompat.from(applicationContext).cancel(intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1))
  }
}

public fun AppCompatActivity.cancelAllNotifications() {
  NotificationManagerCompat.from(applicationContext).cancelAll()
}

/**
 * Extensions compile to static methods taking the receiver first, so this Java-facing wrapper
 * needs its own JVM name to avoid a clashing signature.
 */
@JvmName("cancelAllNotificationsOf")
public fun cancelAllNotifications(activity: AppCompatActivity) = activity.cancelAllNotifications()

/**
 * After a tab's notifications are marked read, the ones still shown in the system tray are
 * dismissed too.
 */
public fun AppCompatActivity.changeNotificationStatus() = cancelAllNotifications()

/**
 * Same JVM name split as cancelAllNotificationsOf, for calling the extension from Java.
 */
@JvmName("cancelNotificationFromIntentOf")
public fun cancelNotificationFromIntent(activity: AppCompatActivity) = activity.cancelNotificationFromIntent()

public fun Fragment.fragmentBoolean(key: String): Lazy<Boolean> = lazy { getFragmentBoolean(key) }

public fun FragmentActivity.extraBoolean(key: String): Lazy<Boolean> = lazy { getExtraBoolean(key) }

public fun FragmentActivity.optionalExtraBoolean(key: String, checkPresence: Boolean): Lazy<Boolean?> = lazy { getOptionalExtraBoolean(checkPresence, key) }

/**
 * Bundle.getBoolean returns false for an absent key, so error() here fires only when there is no
 * arguments Bundle.
 */
public fun Fragment.getFragmentBoolean(name: String): Boolean = arguments?.getBoolean(name) ?: error("Argument $name is missing")

public fun FragmentActivity.getExtraBoolean(name: String): Boolean = this.intent.extras?.getBoolean(name) ?: error("Intent Argument $name is missing")

public fun FragmentActivity.getOptionalExtraBoolean(checkPresence: Boolean, name: String): Boolean? = if (checkPresence && !this.intent.hasExtra(name)) null else this.intent.extras?.getBoolean(name)

public fun Fragment.fragmentInt(key: String): Lazy<Int> = lazy { getFragmentInt(key) }

public fun FragmentActivity.extraInt(key: String): Lazy<Int> = lazy { getExtraInt(key) }

public fun FragmentActivity.optionalExtraInt(key: String, checkPresence: Boolean): Lazy<Int?> = lazy { getOptionalExtraInt(checkPresence, key) }

/**
 * Bundle.getInt returns 0 for an absent key, so error() fires only when arguments is null; a
 * missing key reads as 0.
 */
public fun Fragment.getFragmentInt(name: String): Int = arguments?.getInt(name) ?: error("Argument $name is missing")

public fun FragmentActivity.getExtraInt(name: String): Int = this.intent.extras?.getInt(name) ?: error("Intent Argument $name is missing")

/**
 * Only checkPresence true tells absence from zero: a missing key then gives null, while with it
 * false the same intent gives 0.
 */
public fun FragmentActivity.getOptionalExtraInt(checkPresence: Boolean, name: String): Int? = if (checkPresence && !this.intent.hasExtra(name)) null else this.intent.extras?.getInt(name)
