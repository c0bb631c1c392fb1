/*
 * Supplies a shared scheduler that runs work on the Android main thread. The holder class creates
 * the HandlerScheduler when it is first read, the static field passes it through the RxAndroid
 * init hook once, and mainThread() applies the per-call hook each time it is called.
 */
package concurrent.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.Scheduler;

/**
 * Android-specific {@link Scheduler} implementations.
 */
public abstract class AndroidSchedulers {

  public static final Scheduler mainThread =
      RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() {
          return MainThreadHolder.scheduler;
        }
      });

  /**
   * A {@link Scheduler} which executes actions on the Android main thread.
   */
  public static Scheduler mainThread() {
    return RxAndroidPlugins.onMainThreadScheduler(mainThread);
  }

  /**
   * Nested holder defers creating the main-looper Handler until the init callable first reads it;
   * the scheduler posts non-asynchronous messages.
   */
  public abstract static class MainThreadHolder {
    public static final Scheduler scheduler =
        new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }
}
