/*
 * Page view message with page, referrer, visit timestamps, an optional typed object and an
 * optional location. Coordinates are kept raw for copy() and also as integers scaled by one
 * million for serialization. Only messages built with the continue flag are activated. copy()
 * always sets that flag, so a copy accepts a page view id even when the original does not.
 */
package traffic.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import messaging.Sendable;
import pl.obsalix.iwamobilesdk.traffic.ObjectType;
import pl.obsalix.iwamobilesdk.traffic.datatype.Type;

public class PageViewMessage extends Message implements Sendable {

  @Expose
  @SerializedName("Msg_Type")
  private final String msgType = getType().name();
  @Expose
  @SerializedName("Timestamp")
  private final long timestamp = System.currentTimeMillis() / 1000;
  @Expose
  @SerializedName("App_Visit_Curr_Timestamp")
  private long visitCurrentTimestamp = timestamp;
  @Expose
  @SerializedName("App_Visit_First_Timestamp")
  private long visitFirstTimestamp;
  @Expose
  @SerializedName("Page_Name")
  private String pageName;
  @Expose
  @SerializedName("Title")
  private String title;
  @Expose
  @SerializedName("Referer")
  private String referer;
  @Expose
  @SerializedName("App_Visit_Referer")
  private String visitReferer;
  public final transient ObjectType objectType;
  @Expose
  @SerializedName("Object_Type")
  private String objectTypeName;
  @Expose
  @SerializedName("Object_ID")
  private Integer objectId;
  @Expose
  @SerializedName("Continue")
  private Integer continueFlag;
  public final transient Double rawLongitude;
  public final transient Double rawLatitude;
  @Expose
  @SerializedName("Longitude")
  private final Integer longitude;
  @Expose
  @SerializedName("Latitude")
  private final Integer latitude;
  @Expose
  @SerializedName("PageView")
  private boolean pageView;

  public PageViewMessage(long visitFirstTimestamp, String pageName, String title, String referer, String visitReferer,
                         ObjectType objectType, Integer objectId, boolean continueFlag, Double longitude, Double latitude, boolean pageView) {
    this.visitFirstTimestamp = visitFirstTimestamp;
    this.pageName = pageName;
    this.title = title;
    this.referer = referer;
    this.visitReferer = visitReferer;
    this.objectType = objectType;
    // Without an object type the object id is dropped as well, so both stay null.
    if (objectType != null) {
      objectTypeName = objectType.name();
      this.objectId = objectId;
    }
    // Stores null rather than 0 when the flag is false.
    this.continueFlag = continueFlag ? 1 : null;
    if (continueFlag) {
      activate();
    }
    this.rawLongitude = longitude;
    this.rawLatitude = latitude;
    // Example: 21.012345 becomes 21012345; the cast truncates toward zero, so fractions below one
    // millionth are lost.
    this.longitude = longitude == null ? null : (int) (longitude * Math.pow(10, 6));
    this.latitude = latitude == null ? null : (int) (latitude * Math.pow(10, 6));
    this.pageView = pageView;
  }

  /**
   * The copy gets a fresh Timestamp and App_Visit_Curr_Timestamp, since those come from field
   * initializers, and its continue flag is 1.
   */
  public PageViewMessage copy() {
    return new PageViewMessage(visitFirstTimestamp, pageName, title, referer, visitReferer, objectType, objectId, true,
        rawLongitude, rawLatitude, pageView);
  }

  @Override
  public Type getType() {
    return Type.PAGE_VIEW;
  }

  @Override
  public boolean isPersistent() {
    return true;
  }

}
