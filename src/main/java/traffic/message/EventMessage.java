/*
 * Custom event message: a category plus up to five optional positional strings mapped to ec1
 * through ec5, with free-form event data settable after construction. The constructor activates
 * it, so a later setPageViewId takes effect; it is not persistent.
 */
package traffic.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import messaging.Sendable;
import pl.obsalix.iwamobilesdk.traffic.datatype.Type;

public class EventMessage extends Message implements Sendable {

  @Expose
  @SerializedName("Msg_Type")
  private final String msgType = getType().name();
  @Expose
  @SerializedName("Timestamp")
  private final long timestamp = System.currentTimeMillis() / 1000;

  @Expose
  @SerializedName("ec0")
  private final String category;
  @Expose
  @SerializedName("ec1")
  private String action;
  @Expose
  @SerializedName("ec2")
  private String label;
  @Expose
  @SerializedName("ec3")
  private String value;
  @Expose
  @SerializedName("ec4")
  private String extra1;
  @Expose
  @SerializedName("ec5")
  private String extra2;
  @Expose
  @SerializedName("Event_Data")
  private String eventData;

  /**
   * args fill action, label, value, extra1 and extra2 in order; missing trailing ones stay null
   * and any beyond the fifth are ignored, e.g. two args set only action and label. A null array
   * throws NullPointerException at args.length.
   */
  public EventMessage(String category, String... args) {
    this.category = category;
    if (args.length > 0) {
      action = args[0];
    }
    if (args.length > 1) {
      label = args[1];
    }
    if (args.length > 2) {
      value = args[2];
    }
    if (args.length > 3) {
      extra1 = args[3];
    }
    if (args.length > 4) {
      extra2 = args[4];
    }
    activate();
  }

  public void setEventData(String eventData) {
    this.eventData = eventData;
  }

  @Override
  public Type getType() {
    return Type.EVENT;
  }

  @Override
  public boolean isPersistent() {
    return false;
  }

}
