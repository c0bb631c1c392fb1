/*
 * Callbacks for accept, dismiss, error and show events, a URL to open, and the consent code, flag
 * code, query and pairs after changes.
 */
package pl.obsalix.rodo;

import android.util.Pair;

import java.util.List;

public interface RodoTrafficListener {
    void onAccept();
    void onDismiss();
    void onError(int code);
    void onShow(int code);
    void onOpenUrl(String url, String title, String text);
    void onConsentsChanged(String consentCode, String consentFlagCode, String consentQuery,  List<Pair<String, String>> args);
}
