/*
 * Heartbeat message serialized by Gson with its type name and a Unix timestamp in seconds; it is
 * not persistent and never activated, so setPageViewId has no effect on it.
 */
package traffic.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import messaging.Sendable;
import pl.obsalix.iwamobilesdk.traffic.datatype.Type;

public class AliveMessage extends Message implements Sendable {

  @Expose
  @SerializedName("Msg_Type")
  private final String msgType = getType().name();
  @Expose
  @SerializedName("Timestamp")
  private final long timestamp = System.currentTimeMillis() / 1000;

  @Override
  public Type getType() {
    return Type.ALIVE;
  }

  @Override
  public boolean isPersistent() {
    return false;
  }

}
