/*
 * Declares plain synchronous getters and setters with no reactive types, so each tutorial flag or
 * state is read and written in place. Tutorials 300, 303 and 310 are simple shown flags, while
 * 301, 302, 304 and 305 each store a state object of its own type. The geolocation hint keeps an
 * int count and a close date held as a String.
 */
package app.domain;

import pl.zenteno.android.gazetki.obsalix.domain.entity.FirstTimeCountTutorialState;
import pl.zenteno.android.gazetki.obsalix.domain.entity.LoadingCountTutorialState;
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTutorialState;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTutorialState;

/**
 * Which tutorials (show-case hints) the user has seen, and when the geolocation hint was last
 * closed.
 */
public interface TutorialRepository {
    void setTutorial300Shown(boolean tutorialShown);

    boolean isTutorial300Shown();

    void setTutorial301(ShoppingListTutorialState tutorial301);

    ShoppingListTutorialState getTutorial301();

    void setTutorial302(OfferTutorialState tutorial302);

    OfferTutorialState getTutorial302();

    void setTutorial303Shown(boolean tutorialShown);

    boolean isTutorial303Shown();

    void setTutorial304(LoadingCountTutorialState tutorial304);

    LoadingCountTutorialState getTutorial304();

    void setTutorial310Shown(boolean tutorialShown);

    boolean isTutorial310Shown();

    void setTutorial305(FirstTimeCountTutorialState tutorial305);

    FirstTimeCountTutorialState getTutorial305();

    int getGeolocationNotificationCount();

    void setGeolocationNotificationCount(int count);

    String getGeolocationNotificationCloseDate();

    void setGeolocationNotificationCloseDate(String date);
}
