/*
 * Info message carrying time spent, a profiling-agreement flag and an agreement string. It is
 * activated in the constructor so a page view id can be set, and it is not persistent.
 */
package traffic.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import messaging.Sendable;
import pl.obsalix.iwamobilesdk.traffic.datatype.Type;

public class InfoMessage extends Message implements Sendable {

  @Expose
  @SerializedName("Msg_Type")
  private final String msgType = getType().name();
  @Expose
  @SerializedName("Timestamp")
  private final long timestamp = System.currentTimeMillis() / 1000;
  @Expose
  @SerializedName("Time_Spent")
  private long timeSpent;
  @Expose
  @SerializedName("Prof_Agree")
  private boolean profAgree;
  @Expose
  @SerializedName("Agree")
  private String agree;

  /**
   * All three values are stored as given; the timestamp and type name come from field
   * initializers, which run before this body.
   */
  public InfoMessage(long timeSpent, boolean profAgree, String agree) {
    this.timeSpent = timeSpent;
    this.profAgree = profAgree;
    this.agree = agree;
    activate();
  }

  @Override
  public Type getType() {
    return Type.INFO;
  }

  @Override
  public boolean isPersistent() {
    return false;
  }

}
