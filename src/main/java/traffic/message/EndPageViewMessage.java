/*
 * Message sent when a page view ends, carrying time spent and how far a web view was scrolled as a
 * percentage. The constructor computes the scroll value and activates the message so it accepts a
 * page view id.
 */
package traffic.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import messaging.Sendable;
import pl.obsalix.iwamobilesdk.traffic.datatype.Type;

public class EndPageViewMessage extends Message implements Sendable {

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
  @SerializedName("Scroll")
  private int scroll;

  public EndPageViewMessage(long timeSpent, float scrollY, float webViewHContentHeightPx, float webViewHeightPx,  boolean isScrollingDisable) {
    this.timeSpent = timeSpent;
    // -1 marks scrolling disabled, which is distinct from the -100 computeScroll returns when the
    // content fits in the view.
    scroll = isScrollingDisable ? -1 : computeScroll(scrollY, webViewHContentHeightPx, webViewHeightPx);
    activate();
  }

  public final int computeScroll(float scrollY, float webViewHContentHeightPx, float webViewHeightPx) {
    if (webViewHContentHeightPx <= webViewHeightPx) {
      return -100;
    } else {
      // Example: scrollY 500, content 2000, view 1000 gives 500*100/1000 = 50; the cast truncates
      // toward zero.
      return (int) (scrollY * 100 / (webViewHContentHeightPx - webViewHeightPx));
    }
  }

  @Override
  public Type getType() {
    return Type.END_PAGE_VIEW;
  }

  @Override
  public boolean isPersistent() {
    return false;
  }

}
