/*
 * Captures device and system details and renders them as a fixed-order query string, which
 * LoadMessage stores as Device_Info. Display density and pixel size are read once from the
 * context's DisplayMetrics at construction, so later rotation or configuration changes are not
 * reflected.
 */
package traffic.message;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemInfo extends BaseMessage {

    public final String language;
    public final String systemName;
    public final String systemVersion;
    public final String deviceModel;
    public final String producer;
    public final float xdpi;
    public final float ydpi;
    public final int widthPx;
    public final int heightPx;

    public SystemInfo(String language, String systemName, String systemVersion, String deviceModel, String producer, Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        this.language = language;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.deviceModel = deviceModel;
        this.producer = producer;
        // xdpi and ydpi are physical pixels per inch; widthPixels and heightPixels reflect the
        // orientation at construction time.
        this.xdpi = metric.xdpi;
        this.ydpi = metric.ydpi;
        this.widthPx = metric.widthPixels;
        this.heightPx = metric.heightPixels;
    }

    public String toQueryString() {
        // Values are concatenated as-is: floats print in Java's default form such as 420.0, and a
        // null string field appears as the text null.
        return "System_Language=" + language
                + "&System_Name=" + systemName
                + "&System_Version=" + systemVersion
                + "&System_Producer=" + producer
                + "&Device_Model=" + deviceModel
                + "&Device_Display_Xdpi=" + xdpi
                + "&Device_Display_Ydpi=" + ydpi
                + "&Device_Display_Px_Width=" + widthPx
                + "&Device_Display_Px_Height=" + heightPx;
    }
}
