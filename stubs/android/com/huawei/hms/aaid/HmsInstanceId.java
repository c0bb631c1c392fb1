// Stand-in for the Huawei HMS / AppGallery Connect SDK (com.huawei.*), which Huawei publishes only in its own
// repository: the app reaches it only on Huawei devices (the msb stand-in reports Google services).
// Tokens are made and kept in memory per app id and scope.
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) {
        synchronized (TOKENS) {
            String key = appId + "/" + scope;
            String token = TOKENS.get(key);
            if (token == null) {
                token = UUID.randomUUID().toString();
                TOKENS.put(key, token);
            }
            return token;
        }
    }

    public void deleteToken(String appId, String scope) {
        synchronized (TOKENS) {
            TOKENS.remove(appId + "/" + scope);
        }
    }
}
