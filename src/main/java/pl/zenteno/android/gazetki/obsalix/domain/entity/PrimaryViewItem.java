/*
 * Feed item with no data whose only trait is view type 1.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

public final class PrimaryViewItem implements FeedItem {
    @Override
    public int getViewType() {
        return 1;
    }
}
