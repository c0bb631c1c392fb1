/*
 * Turns a leaflet's pages into the ordered list of entries a pager moves through, and into
 * thumbnail groups for the same pages. rebuildPages fills both lists in place from leafletViewer,
 * the layout mode and adInterval. The constructor calls it, so both lists are ready after
 * construction, and resolveTargetPosition calls it again after reading an entry of the old list.
 * The lookup methods map between pager positions, ad ordinals, LeafletPage ids and 1-based page
 * numbers. Page numbers are written into the LeafletPage objects themselves, so every rebuild also
 * rewrites their page index.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.controller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.InsertPage;
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage;
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer;
import pl.zenteno.android.gazetki.obsalix.domain.entity.Page;

public class PagesController {
    public final Boolean hasPreviousLeaflet;
    public final LeafletViewer leafletViewer;
    /**
     * Both lists are final and refilled in place by rebuildPages, so a caller holding one, for
     * example through getThumbnailGroups, sees each rebuild.
     */
    public final List<PagerPage> pagerPages = new ArrayList();
    public final List<PageThumbnailGroup> thumbnailGroups = new ArrayList();
    public final int layoutMode;
    /**
     * Number of non-insert entries between ads; zero or less means no ads at all.
     */
    public final int adInterval;

    /**
     * One pager entry: the pages shown together (one or two as rebuildPages builds them, null for
     * ads, recommended and neighbour-leaflet entries). pageIndex is the 0-based number of the
     * first page for paper entries, -1 for inserts and ads, and the entry's own position for the
     * other types.
     */
    public static class PagerPage {
        public final int pageIndex;
        public final Page[] pages;
        public final Type type;

        public enum Type {
            PAPER_PAGE,
            ADS,
            INSERT,
            RECOMMENDED_PAGE,
            NEXT_LEAFLET_FIRST_PAGE,
            PREVIOUS_LEAFLET_LAST_PAGE
        }

        public PagerPage(Page[] pages, Type type, int pageIndex) {
            this.pages = pages;
            this.type = type;
            this.pageIndex = pageIndex;
            // Each LeafletPage gets a 1-based number: an entry with pageIndex 1 holding two pages
            // numbers them 2 and 3.
            if (pages != null) {
                for (int i = 0; i < pages.length; i++) {
                    Page page = pages[i];
                    if (page instanceof LeafletPage) {
                        ((LeafletPage) page).setPageIndex(pageIndex + 1 + i);
                    }
                }
            }
        }

        public Page[] getPages() {
            return this.pages;
        }

        public Type getType() {
            return this.type;
        }

        /**
         * 0-based counterparts of the numbers the constructor writes: pageIndex 1 with two pages
         * gives {1, 2}; an entry with no pages gives an empty array.
         */
        public int[] getPageIndexes() {
            Page[] currentPages = this.pages;
            if (currentPages != null) {
                int[] pageIndexes = new int[currentPages.length];
                for (int i = 0; i < pageIndexes.length; i++) {
                    pageIndexes[i] = this.pageIndex + i;
                }
                return pageIndexes;
            }
            return new int[0];
        }

        @Override
        public String toString() {
            // Joins the 1-based numbers of the LeafletPage entries with '-', e.g. "2-3" for a
            // pair; an entry with no pages gives an empty string, which getPageLabel turns into no
            // label.
            if (this.pages != null) {
                StringBuilder sb = new StringBuilder();
                for (Page page : this.pages) {
                    if (page instanceof LeafletPage) {
                        sb.append(((LeafletPage) page).getPageIndex());
                        sb.append("-");
                    }
                }
                if (sb.length() > 0) {
                    // Drops the trailing '-' left by the loop.
                    sb.setLength(sb.length() - 1);
                }
                return sb.toString();
            }
            return "";
        }
    }

    /**
     * Order of the rebuilt list: optional previous-leaflet entry, content entries with ads between
     * them, the recommended entry, then, after the thumbnail groups are built, the next-leaflet
     * entry. The argument only decides pairing and thumbnail grouping; adInterval and
     * hasPreviousLeaflet come from the fields.
     */
    public final void rebuildPages(int layoutMode) {
        this.pagerPages.clear();
        if (Boolean.TRUE.equals(this.hasPreviousLeaflet)) {
            List<PagerPage> list = this.pagerPages;
            PagerPage.Type type = PagerPage.Type.PREVIOUS_LEAFLET_LAST_PAGE;
            // Takes position 0, shifting every later position by one.
            list.add(new PagerPage(null, type, list.size()));
        }
        ArrayList contentPages = new ArrayList();
        int pageNumber = 0;
        // pageNumber counts leaflet pages placed so far and becomes each paper entry's pageIndex.
        for (int pageIt = 0; pageIt < this.leafletViewer.getPages().size(); pageIt++) {
            LeafletPage leafletPage = this.leafletViewer.getPages().get(pageIt);
            PagerPage pagerPage = null;
            // Layout mode 2 pairs pages: six pages give [1] [2-3] [4-5] [6], but five pages give
            // [1] [2-3] [4-5], because page 4 still has a following page when the check runs.
            if (layoutMode == 2) {
                // the first and the last page stand alone, the others are shown in pairs
                if (pageIt == 0 || pageIt + 1 >= this.leafletViewer.getPages().size()) {
                    LeafletPage[] singlePage = {leafletPage};
                    PagerPage.Type singleType = PagerPage.Type.PAPER_PAGE;
                    int startIndex = pageNumber;
                    pageNumber++;
                    pagerPage = new PagerPage(singlePage, singleType, startIndex);
                } else {
                    LeafletPage[] pagePair = {leafletPage, this.leafletViewer.getPages().get(pageIt + 1)};
                    PagerPage.Type pairType = PagerPage.Type.PAPER_PAGE;
                    int startIndex = pageNumber;
                    pageNumber += 2;
                    pagerPage = new PagerPage(pagePair, pairType, startIndex);
                    // Skips the partner page, which is already in this pair.
                    pageIt++;
                }
            } else {
                // In every other mode each page's inserts go just before it as separate INSERT
                // entries with pageIndex -1; mode 2 leaves inserts out.
                Iterator<InsertPage> it = leafletPage.getInserts().iterator();
                while (it.hasNext()) {
                    InsertPage next = it.next();
                    InsertPage[] insertPages = {next};
                    PagerPage.Type insertType = PagerPage.Type.INSERT;
                    contentPages.add(new PagerPage(insertPages, insertType, -1));
                }
                LeafletPage[] singlePage = {leafletPage};
                PagerPage.Type paperType = PagerPage.Type.PAPER_PAGE;
                int startIndex = pageNumber;
                pageNumber++;
                pagerPage = new PagerPage(singlePage, paperType, startIndex);
            }
            contentPages.add(pagerPage);
        }
        int interval = this.adInterval;
        // With no positive interval the content goes in unchanged.
        if (interval <= 0) {
            this.pagerPages.addAll(contentPages);
        } else {
            int insertCount = 0;
            for (int contentIt = 0; contentIt < contentPages.size(); contentIt++) {
                if (((PagerPage) contentPages.get(contentIt)).getType() == PagerPage.Type.INSERT) {
                    insertCount++;
                }
                // an ad page goes after every interval of non-insert pages
                int paperCount = contentIt - insertCount;
                // paperCount is the number of non-insert entries before this one, so interval 2
                // with pages P1 to P5 gives P1 P2 AD P3 P4 AD P5. No ad ever follows the last
                // page, and an ad placed before a page lands after that page's inserts.
                if (paperCount != 0 && paperCount % interval == 0
                        && ((PagerPage) contentPages.get(contentIt)).getType() != PagerPage.Type.INSERT) {
                    List<PagerPage> list2 = this.pagerPages;
                    PagerPage.Type adsType = PagerPage.Type.ADS;
                    list2.add(new PagerPage(null, adsType, -1));
                }
                this.pagerPages.add((PagerPage) contentPages.get(contentIt));
            }
        }
        List<PagerPage> list3 = this.pagerPages;
        PagerPage.Type recommendedType = PagerPage.Type.RECOMMENDED_PAGE;
        // Ends up second to last once the next-leaflet entry is appended, which is what
        // getLastContentPosition relies on.
        list3.add(new PagerPage(null, recommendedType, list3.size()));
        // thumbnailIndex rises by two for each group, so the nth group's slots get 2n and 2n+1,
        // with -1 passed for a slot that has no page.
        int thumbnailIndex = 0;
        this.thumbnailGroups.clear();
        int position = 0;
        // Only paper entries form groups. In single-page mode with pages A to D and nothing else,
        // the groups are [empty, A], [B, C], [D, empty]: position 0 gets an empty left slot, later
        // entries pair with the next paper entry, and an entry with no paper entry after it gets
        // an empty right slot.
        while (position < this.pagerPages.size()) {
            PagerPage currentPage = this.pagerPages.get(position);
            if (currentPage.getType() == PagerPage.Type.PAPER_PAGE) {
                // Position 0 holds a paper entry only when there is no previous-leaflet entry and
                // the first page has no inserts.
                if (position != 0) {
                    int nextPosition = position + 1;
                    LeafletPage nextFirstPage;
                    while (true) {
                        if (nextPosition >= this.pagerPages.size()) {
                            nextFirstPage = null;
                            break;
                        }
                        PagerPage nextPage = this.pagerPages.get(nextPosition);
                        if (this.pagerPages.get(nextPosition).getType() == PagerPage.Type.PAPER_PAGE) {
                            nextFirstPage = (LeafletPage) nextPage.getPages()[0];
                            break;
                        }
                        nextPosition++;
                    }
                    if (nextFirstPage == null) {
                        this.thumbnailGroups.add(new PageThumbnailGroup(new PageThumbnail((LeafletPage) currentPage.getPages()[0], position, thumbnailIndex), new PageThumbnail(null, position, -1)));
                        thumbnailIndex++;
                    } else if (layoutMode == 2) {
                        List<PageThumbnailGroup> groups = this.thumbnailGroups;
                        PageThumbnail firstThumbnail = new PageThumbnail((LeafletPage) currentPage.getPages()[0], position, thumbnailIndex);
                        LeafletPage secondPage = currentPage.getPages().length > 1 ? (LeafletPage) currentPage.getPages()[1] : null;
                        thumbnailIndex++;
                        groups.add(new PageThumbnailGroup(firstThumbnail, new PageThumbnail(secondPage, position, thumbnailIndex)));
                    } else {
                        this.thumbnailGroups.add(new PageThumbnailGroup(new PageThumbnail((LeafletPage) currentPage.getPages()[0], position, thumbnailIndex), new PageThumbnail(nextFirstPage, nextPosition, thumbnailIndex + 1)));
                        thumbnailIndex++;
                        // Jumps to the partner entry so the position++ below moves past it; ads or
                        // inserts between the two are passed over as well.
                        position = nextPosition;
                    }
                } else {
                    // The first page takes the right slot and the left slot stays empty;
                    // thumbnailIndex is still 0 here, equal to the position.
                    this.thumbnailGroups.add(new PageThumbnailGroup(new PageThumbnail(null, thumbnailIndex, -1), new PageThumbnail((LeafletPage) currentPage.getPages()[0], thumbnailIndex, thumbnailIndex + 1)));
                    thumbnailIndex++;
                }
                thumbnailIndex++;
            }
            position++;
        }
        List<PagerPage> list5 = this.pagerPages;
        PagerPage.Type nextLeafletType = PagerPage.Type.NEXT_LEAFLET_FIRST_PAGE;
        // Appended after the thumbnails are built, so it never gets a group, and it is always the
        // last entry.
        list5.add(new PagerPage(null, nextLeafletType, list5.size()));
    }

    /**
     * Stores the inputs and builds both lists at once; the boxed hasPreviousLeaflet is never null.
     */
    public PagesController(LeafletViewer leafletViewer, int layoutMode, int adInterval, boolean hasPreviousLeaflet) {
        this.leafletViewer = leafletViewer;
        this.layoutMode = layoutMode;
        this.adInterval = adInterval;
        this.hasPreviousLeaflet = Boolean.valueOf(hasPreviousLeaflet);
        rebuildPages(layoutMode);
    }

    public List<PageThumbnailGroup> getThumbnailGroups() {
        return this.thumbnailGroups;
    }

    /**
     * Matches by LeafletPage id, not by page number, and returns the position of the first paper
     * entry holding that id, or the entry count when none does. The cast holds because
     * rebuildPages builds paper entries from LeafletPage arrays.
     */
    public int findPagePosition(int pageIndex) {
        int position = 0;
        for (int pagerIt = 0; pagerIt < this.pagerPages.size(); pagerIt++) {
            if (this.pagerPages.get(pagerIt).getType() == PagerPage.Type.PAPER_PAGE) {
                for (LeafletPage leafletPage : (LeafletPage[]) this.pagerPages.get(pagerIt).getPages()) {
                    if (leafletPage.getId() == pageIndex) {
                        return position;
                    }
                }
            }
            position++;
        }
        return position;
    }

    public PagerPage getPagerPageOrNull(int position) {
        if (position >= 0 && position < this.pagerPages.size()) {
            return this.pagerPages.get(position);
        }
        return null;
    }

    /**
     * Unlike getPagerPageOrNull, this throws IndexOutOfBoundsException for a position outside 0 to
     * size - 1.
     */
    public PagerPage getPagerPage(int position) {
        return this.pagerPages.get(position);
    }

    public int[] getPageIndexes(int position) {
        if (position >= this.pagerPages.size() || position < 0) {
            return new int[0];
        }
        return this.pagerPages.get(position).getPageIndexes();
    }

    public int getPagerPageCount() {
        return this.pagerPages.size();
    }

    /**
     * Gives e.g. "2-3/12" for a pair in a 12-page leaflet; entries with no pages, such as ads and
     * the recommended and neighbour-leaflet entries, give an empty label.
     */
    public CharSequence getPageLabel(int position) {
        if (position >= this.pagerPages.size() || position < 0) {
            return "";
        }
        String pagerPage = this.pagerPages.get(position).toString();
        if (!pagerPage.isEmpty()) {
            return pagerPage + "/" + this.leafletViewer.getPages().size();
        }
        return pagerPage;
    }

    /**
     * Takes a 1-based page number and walks paper entries, subtracting their page counts until the
     * remainder is zero or below: with entries [1] [2-3] [4-5] at positions 0 to 2, page 3 gives
     * position 1. Zero or a negative number gives the first paper entry; a number past the end
     * gives the entry count.
     */
    public int findPagerPositionForPage(int leafletPageIndex) {
        int remaining = leafletPageIndex;
        int position = 0;
        for (int pagerIt = 0; pagerIt < this.pagerPages.size(); pagerIt++) {
            if (this.pagerPages.get(pagerIt).getType() == PagerPage.Type.PAPER_PAGE) {
                LeafletPage[] leafletPages = (LeafletPage[]) this.pagerPages.get(pagerIt).getPages();
                remaining -= leafletPages != null ? leafletPages.length : 0;
                if (remaining <= 0) {
                    return position;
                }
            }
            position++;
        }
        return position;
    }

    /**
     * Returns the first value other than -1 that a group's widthOf gives for the page, or -1 when
     * no group gives one.
     */
    public final int findThumbnailIndex(LeafletPage leafletPage) {
        Iterator<PageThumbnailGroup> it = this.thumbnailGroups.iterator();
        while (it.hasNext()) {
            int widthOf = it.next().widthOf(leafletPage);
            if (widthOf != -1) {
                return widthOf;
            }
        }
        return -1;
    }

    /**
     * adsCount is a 1-based ordinal, so 2 finds the second ADS entry; a count of 0 or less, or
     * more than the ads present, returns defaultValue.
     */
    public final int findAdPosition(int adsCount, int defaultValue) {
        for (int i = 0; i < this.pagerPages.size(); i++) {
            if (this.pagerPages.get(i).getType() == PagerPage.Type.ADS) {
                adsCount--;
                if (adsCount == 0) {
                    return i;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Counts every non-INSERT entry before position, ads and the previous-leaflet entry included,
     * and halves it with integer division: position 5 with one insert before it gives (5 - 1) / 2
     * = 2.
     */
    public final int countPaperPagesBefore(int position) {
        int insertCount = 0;
        for (int i = 0; i < position; i++) {
            if (this.pagerPages.get(i).getType() == PagerPage.Type.INSERT) {
                insertCount++;
            }
        }
        return (position - insertCount) / 2;
    }

    /**
     * Includes position itself, so a position at or past the entry count throws.
     */
    public int countAdsUpTo(int position) {
        int adsCount = 0;
        for (int i = 0; i <= position; i++) {
            if (this.pagerPages.get(i).getType() == PagerPage.Type.ADS) {
                adsCount++;
            }
        }
        return adsCount;
    }

    /**
     * Reads the entry from the current list, rebuilds both lists, and maps the entry to a result
     * in the rebuilt ones. Ad and insert counts are taken from the old list, while the thumbnail
     * and recommended lookups run on the new one. Paper entries give their first page's thumbnail
     * index, and the recommended entry gives getLastContentPosition. An ad gives the position of
     * the same-numbered ad, falling back to findPagerPositionForPage with the selected position.
     * Inserts give countPaperPagesBefore, and the remaining types give 0.
     */
    public int resolveTargetPosition(int selectedPosition) {
        PagerPage pagerPage = this.pagerPages.get(selectedPosition);
        if (pagerPage.getType() == PagerPage.Type.PAPER_PAGE) {
            rebuildPages(this.layoutMode);
            return findThumbnailIndex((LeafletPage) pagerPage.getPages()[0]);
        } else if (pagerPage.getType() == PagerPage.Type.RECOMMENDED_PAGE) {
            rebuildPages(this.layoutMode);
            return getLastContentPosition();
        } else if (pagerPage.getType() == PagerPage.Type.ADS) {
            int countAdsUpTo = countAdsUpTo(selectedPosition);
            rebuildPages(this.layoutMode);
            return findAdPosition(countAdsUpTo, findPagerPositionForPage(selectedPosition));
        } else if (pagerPage.getType() == PagerPage.Type.INSERT) {
            if (this.layoutMode == 1) {
                int countPaperPagesBefore = countPaperPagesBefore(selectedPosition);
                rebuildPages(this.layoutMode);
                return countPaperPagesBefore;
            }
            // Inserts exist only outside mode 2, and only mode 1 has a mapping here; any other
            // mode throws before rebuilding.
            throw new UnsupportedOperationException();
        } else {
            rebuildPages(this.layoutMode);
            return 0;
        }
    }

    /**
     * Position of the recommended entry, since the next-leaflet entry is always last; the list
     * always holds both, so the result is at least 0.
     */
    public int getLastContentPosition() {
        return this.pagerPages.size() - 2;
    }

    public LeafletViewer getLeafletViewer() {
        return this.leafletViewer;
    }
}
