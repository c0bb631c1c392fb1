package traffic.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class Message {
  @Expose
  @SerializedName("PageView_ID")
  private String pageViewId;

  /**
   * Set by activate() and never cleared here; it gates setPageViewId.
   */
  public transient boolean active = false;

  // The page view id is only taken once the message has been activated.
  public void setPageViewId(String pageViewId) {
    if (active) {
      this.pageViewId = pageViewId;
    }
  }

  public void activate() {
    active = true;
  }

}
