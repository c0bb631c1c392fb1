/*
 * Feed item carrying no data whose view type is always 2.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

public final class SecondaryViewItem implements FeedItem {
    @Override
    public int getViewType() {
        return 2;
    }
}
