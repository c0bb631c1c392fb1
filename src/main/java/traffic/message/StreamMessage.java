/*
 * Media stream message recording the string forms of a stream type and action, the video and
 * action numbers, and an optional title, origin and attachment id. Stream data can be attached
 * afterward with setStreamData. It activates in the constructor, so it takes a page view id, and
 * it is not persistent.
 */
package traffic.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import messaging.Sendable;
import pl.obsalix.iwamobilesdk.traffic.StreamAction;
import pl.obsalix.iwamobilesdk.traffic.StreamType;
import pl.obsalix.iwamobilesdk.traffic.datatype.Type;

public class StreamMessage extends Message implements Sendable {

  @Expose
  @SerializedName("Msg_Type")
  private final String msgType = getType().name();
  @Expose
  @SerializedName("Timestamp")
  private final long timestamp = System.currentTimeMillis() / 1000;
  @Expose
  @SerializedName("Type")
  private final String type;
  @Expose
  @SerializedName("Action")
  private final String action;
  @Expose
  @SerializedName("Title")
  private String title;
  @Expose
  @SerializedName("Origin")
  private String origin;
  @Expose
  @SerializedName("Attachment_ID")
  private String attachmentId;
  @Expose
  @SerializedName("Video_Nr")
  private final int videoNr;
  @Expose
  @SerializedName("Action_Nr")
  private final int actionNr;
  @Expose
  @SerializedName("Stream_Data")
  private String streamData;

  public StreamMessage(StreamType type, StreamAction action, int videoNr, int actionNr, String title, String origin, String attachmentId) {
    // Both type and action go through toString(), so passing null for either throws
    // NullPointerException.
    this.type = type.toString();
    this.action = action.toString();
    this.title = title;
    this.origin = origin;
    this.attachmentId = attachmentId;
    this.videoNr = videoNr;
    this.actionNr = actionNr;
    activate();
  }

  public void setStreamData(String streamData) {
    this.streamData = streamData;
  }

  @Override
  public Type getType() {
    return Type.STREAM;
  }

  @Override
  public boolean isPersistent() {
    return false;
  }

}
