// Stand-in for the IWA mobile SDK (pl.obsalix.iwamobilesdk, the maker's traffic-measurement SDK), which no
// registry serves: page views, events, custom variables and activity states are kept in memory instead of
// being sent.
package pl.obsalix.iwamobilesdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static state serves the whole process: init keeps the application context and the name, page
 * views and events are appended in call order, and custom variables overwrite by key.
 */
public final class IWA {
    public static final AppState appState = new AppState();

    private static Context context;
    private static String appName;
    private static String currentPageView;
    private static final List<String> pageViews = Collections.synchronizedList(new ArrayList<>());
    private static final List<List<String>> events = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> customVariables = Collections.synchronizedMap(new HashMap<>());

    private IWA() {
    }

    public static void init(Context ctx, String name) {
        context = ctx.getApplicationContext();
        appName = name;
    }

    public static void onPageView(String name, String objectType, String objectId, String continueFlag,
                                  Double longitude, Double latitude, boolean continuePageView) {
        currentPageView = name;
        pageViews.add(name);
    }

    public static void onEndPageView() {
        currentPageView = null;
    }

    public static void onEndPageView(float scroll, float width, float height, boolean visible) {
        currentPageView = null;
    }

    public static void onEvent(String... parts) {
        events.add(Arrays.asList(parts));
    }

    public static void onEvent(List<?> consents, String consent, String savedId, String usedId) {
        List<String> event = new ArrayList<>();
        event.add(String.valueOf(consents));
        event.add(consent);
        event.add(savedId);
        event.add(usedId);
        events.add(event);
    }

    public static void setCustomVariable(String key, String value) {
        customVariables.put(key, value);
    }

    public static void clearAllCustomVariables() {
        customVariables.clear();
    }

    /**
     * The state of the app's screens, keyed by an id of the screen (its hash code): the several names of
     * each transition are the ones the app calls.
     */
    public static final class AppState {
        private final Map<Integer, String> states = Collections.synchronizedMap(new HashMap<>());

        public void onActivityCreate(int id) {
            states.put(id, "CREATED");
        }

        public void onActivityPause(int id) {
            states.put(id, "PAUSED");
        }

        public void onActivityResume(int id) {
            states.put(id, "RUNNING");
        }

        public void activityCreated(int id) {
            onActivityCreate(id);
        }

        public void activityPaused(int id) {
            onActivityPause(id);
        }

        public void activityResumed(int id) {
            onActivityResume(id);
        }

        public void setCreated(int id) {
            onActivityCreate(id);
        }

        public void setPause(int id) {
            onActivityPause(id);
        }

        public void setRunning(int id) {
            onActivityResume(id);
        }

        public void begin(int id) {
            onActivityResume(id);
        }

        public void end(int id) {
            onActivityPause(id);
        }
    }
}
