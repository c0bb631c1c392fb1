/*
 * Initial load message describing the app, device and user. The constructor fixes app type 3, the
 * library version string and a timestamp in seconds. Device_Info and User_Info stay null until
 * setParams hands the setup params to the held SystemInfo and IdentityInfo and stores their query
 * strings. It extends BaseMessage rather than Message, so it has no page view id, and it is
 * persistent.
 */
package traffic.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import messaging.Sendable;
import pl.obsalix.iwamobilesdk.traffic.datatype.Type;
import pl.obsalix.iwamobilesdk.traffic.datatype.send.SetupParams;

public class LoadMessage extends BaseMessage implements Sendable {

  @Expose
  @SerializedName("Msg_Type")
  private final String msgType = getType().name();
  @Expose
  @SerializedName("App_ID")
  private final String appId;
  @Expose
  @SerializedName("App_Name")
  private final String appName;
  @Expose
  @SerializedName("App_Type")
  private final int appType;
  @Expose
  @SerializedName("App_Version")
  private final String appVersion;
  @Expose
  @SerializedName("App_List")
  private final String appList;
  @Expose
  @SerializedName("Timestamp")
  private final long timestamp;
  @Expose
  @SerializedName("Device_Info")
  private String deviceInfo;
  @Expose
  @SerializedName("User_Info")
  private String userInfo;
  /**
   * Library version sent to the server is in format "1.3.16".
   */
  @Expose
  @SerializedName("Ver_Lib")
  private final String libVersion;

  /**
   * Transient: kept only to build the query strings and left out of serialization.
   */
  public transient SystemInfo systemInfo;
  public transient IdentityInfo identity;

  public LoadMessage(String appId, String appName, String appVersion, String appList, IdentityInfo identity, SystemInfo systemInfo) {
    this.appId = appId;
    this.appName = appName;
    this.appType = 3;
    this.appVersion = appVersion;
    this.appList = appList;
    this.systemInfo = systemInfo;
    this.identity = identity;
    this.timestamp = System.currentTimeMillis() / 1000;
    this.libVersion = "1.3.16";
  }

  @Override
  public Type getType() {
    return Type.LOAD;
  }

  @Override
  public void setParams(SetupParams setupParams) {
    super.setParams(setupParams);
    // systemInfo and identity must be non-null here, or this throws NullPointerException.
    systemInfo.setParams(setupParams);
    deviceInfo = systemInfo.toQueryString();
    identity.setParams(setupParams);
    userInfo = identity.toQueryString();
  }

  @Override
  public boolean isPersistent() {
    return true;
  }

}
