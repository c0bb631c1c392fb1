/*
 * Two Robolectric tests of the liked-tags screen against the test server. The first registers an
 * anonymous user, types a prefix and picks the server's suggestion. It then waits until both the
 * server's user record and the list hold the tag, and checks that offer 1 shows the tag's bell
 * filled. Finally it removes the tag and waits until the server forgets it. The second likes two
 * tags through the use case and clears the phone's tags table, so the screen can only show them by
 * loading them from the server.
 */
package pl.zenteno.android.gazetki.obsalix

import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.DrawableIds
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowListPopupWindow
import pl.zenteno.android.gazetki.obsalix.view.liked_tags.LikedTagsActivity

class LikedTagsTest : AppTest() {

    @Test
    fun tagFoundBySearchAndLikedIsListedAndHeldByTheServerUntilRemoved() {
        // The returned user's id is how the server's record is found in the later waits.
        val user = registerAnonymously()
        val activity = Robolectric.buildActivity(
            LikedTagsActivity::class.java,
            LikedTagsActivity.createIntent(ApplicationProvider.getApplicationContext())
        ).setup().get()
        val field = activity.findViewById<AutoCompleteTextView>(ViewIds.searchAutocompleteView)
        val liked = activity.findViewById<RecyclerView>(ViewIds.likedProductsList)
        // Measuring with spec 0 (unspecified) and laying out at 1080×2000 makes the RecyclerView
        // bind its rows; the names come back in row order.
        fun shown(): List<String> { liked.measure(0, 0); liked.layout(0, 0, 1080, 2000)
            return (0 until liked.childCount).map { liked.getChildAt(it).findViewById<TextView>(ViewIds.tvTagName).text.toString() } }

        // Typing the text starts the lookup; a count of 2 means the header row plus exactly one
        // tag.
        field.setText("kaw")
        // the suggestions: a header row with the typed text, then the tags the server found
        waitFor { field.adapter.count == 2 }
        field.showDropDown()
        val dropDown = ShadowListPopupWindow.getLatestListPopupWindow()
        // The popup's list has no children until it is measured and laid out, so row 1 could not
        // be read otherwise.
        dropDown.listView!!.run { measure(0, 0); layout(0, 0, 1080, 1000) }
        assertTrue(dropDown.listView!!.getChildAt(1).findViewById<TextView>(ViewIds.tvTagName).text == "kawa")
        // Row 1 is the first tag after the header, so clicking it likes "kawa".
        dropDown.performItemClick(1)

        // The server keeps liked tags by id; the liked "kawa" must show up there as the single id
        // 1.
        waitFor { server.users().first { it.id == user.id }.favouriteTags == setOf(1) }
        waitFor { shown() == listOf("kawa") }

        // the offers of the tag show it liked (a filled bell)
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val offer = Robolectric.buildActivity(OfferActivity::class.java,
            OfferActivity.createIntent(ApplicationProvider.getApplicationContext(), 1)).setup().get()
        val tags = offer.findViewById<RecyclerView>(ViewIds.telvoBexRecycler)
        // This is null until the offer's tag list has bound a row named "kawa"; after that it
        // returns that row's tagSwitch image.
        fun bell() = tags.run { measure(0, 0); layout(0, 0, 1080, 400) }.let { (0 until tags.childCount).map { tags.getChildAt(it) } }
            .firstOrNull { it.findViewById<TextView>(ViewIds.tvProductName)?.text == "kawa" }?.findViewById<ImageView>(ViewIds.tagSwitch)
        waitFor { bell() != null }
        // The bell is compared by the drawable resource it was created from.
        assertEquals(DrawableIds.ic_bell_filled, shadowOf(bell()!!.drawable).createdFromResId)

        // its remove button unlikes it
        liked.getChildAt(0).findViewById<android.view.View>(ViewIds.btnRemove).performClick()
        waitFor { server.users().first { it.id == user.id }.favouriteTags.isEmpty() }
        // When the list becomes empty it may be hidden instead of left empty, so either state is
        // accepted.
        waitFor { liked.visibility != android.view.View.VISIBLE || shown().isEmpty() }
    }

    @Test
    fun likedTagsAreLoadedFromTheServerWhenTheScreenOpens() {
        registerAnonymously()
        val koin = org.koin.core.context.GlobalContext.get()
        // liked on the offer screen (its bell), then the phone's store loses them
        for (name in listOf("kawa", "wino")) koin.get<app.interactor.OfferTagUseCase>().addTag(name)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        // Raw SQL empties the Room table behind the screen's local store, which leaves only the
        // server holding the two tags.
        koin.get<pl.zenteno.android.gazetki.obsalix.data.room.DingDatabase>().openHelper.writableDatabase.execSQL("DELETE FROM tags")

        val activity = Robolectric.buildActivity(LikedTagsActivity::class.java,
            LikedTagsActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val liked = activity.findViewById<RecyclerView>(ViewIds.likedProductsList)
        fun shown(): Set<String> { liked.measure(0, 0); liked.layout(0, 0, 1080, 2000)
            return (0 until liked.childCount).map { liked.getChildAt(it).findViewById<TextView>(ViewIds.tvTagName).text.toString() }.toSet() }
        // A set is compared because the order in which the server returns them is not asserted.
        waitFor { shown() == setOf("kawa", "wino") }
    }
}
