/*
 * Builds the user identity query string from the setup params; setParams must be called first or
 * toQueryString throws NullPointerException.
 */
package traffic.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class IdentityInfo extends BaseMessage {

    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        // LinkedHashMap keeps IDFA ahead of Email_Sha1 in the output.
        Map<String, String> identityParams = new LinkedHashMap<>();
        identityParams.put("IDFA=", setupParams.getUserIDFA());
        identityParams.put("Email_Sha1=", setupParams.getAppAccount());
        for (Map.Entry<String, String> entry : identityParams.entrySet()) {
            // Null values are skipped entirely: with only an IDFA the result is IDFA= plus its
            // value with no ampersand, and with neither it is empty.
            if (entry.getValue() != null) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(entry.getKey()).append(entry.getValue());
            }
        }
        return builder.toString();
    }
}
