// Stand-in for the Gemius Audience SDK (com.gemius.sdk), which no registry serves: sent events are
// kept in memory instead of going to the hit collector.
package com.gemius.sdk.audience;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudienceEvent extends BaseEvent {
    private static final List<AudienceEvent> SENT = Collections.synchronizedList(new ArrayList<>());

    public AudienceEvent(Context context) {
        super(context);
    }

    public void sendEvent() {
        SENT.add(this);
    }
}
