/*
 * Exercises the shopping list screen: typed items, tags and offers on the list, and the server
 * state each action leaves. Each test sets user, may seed items through the app's Koin use cases,
 * and then calls open(). The field and list getters look their views up on every access, so they
 * always follow the activity open() built last. rows() measures and lays the list out on each call
 * so freshly bound rows exist, and shown and row read names from them. names() gives the server's
 * order, which the tests compare with the on-screen order.
 */
package pl.zenteno.android.gazetki.obsalix

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.interactor.ShoppingListInteractor
import app.interactor.ShoppingProductUseCase
import app.resources.StringResources
import app.resources.ViewIds
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListActivity
import swipe.SwipeActionCallback

class ShoppingListTest : AppTest() {

    /**
     * Must be set at the start of each test before names() or the waits read it; lateinit throws
     * otherwise.
     */
    private lateinit var user: apistub.State.User
    private lateinit var activity: ShoppingListActivity
    private val field get() = activity.findViewById<AutoCompleteTextView>(ViewIds.searchAutocompleteView)
    private val list get() = activity.findViewById<RecyclerView>(ViewIds.shoppingList)

    private fun open() {
        activity = Robolectric.buildActivity(ShoppingListActivity::class.java,
            ShoppingListActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
    }
    /**
     * The done action is what submits the typed text.
     */
    private fun type(text: String) { field.setText(text); field.onEditorAction(EditorInfo.IME_ACTION_DONE) }
    private fun names() = server.shoppingList(user).map { it.name }
    /**
     * Lays the list out 4000 tall so that every row is bound as a child before it is read.
     */
    private fun rows(): List<View> { list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) } }
    /** The product names the list shows (a tag item shows its name in the tag layout). */
    private fun shown() = rows().mapNotNull { row ->
        val tag = row.findViewById<View>(ViewIds.clTagItem)?.visibility == View.VISIBLE
        // A tag item shows its name in tvProductNameTag rather than tvProductName, so the tag
        // layout's visibility decides which view to read.
        row.findViewById<TextView>(if (tag) ViewIds.tvProductNameTag else ViewIds.tvProductName)?.text?.toString() }
    private fun row(name: String) = rows().first { it.findViewById<TextView>(ViewIds.tvProductName)?.text?.toString() == name }
    /**
     * Returns the view with that id from the first row that has one, such as the share button,
     * delete all or the summary texts.
     */
    private fun rowWith(id: Int) = rows().first { it.findViewById<View>(id) != null }.findViewById<View>(id)
    @Test
    fun typedItemsAreListedAndCheckEditRemoveReachTheServer() {
        user = registerAnonymously()
        open()
        // Counts POSTs that add an item; the difference from before shows how many items were
        // sent.
        fun added() = server.requests().count { it.startsWith("POST ") && it.contains("shopping-list/item") }
        val before = added()
        type("Milk")
        waitFor { names() == listOf("Milk") }
        type("   ")   // an empty entry is not sent
        type("Bread")
        waitFor { names().size == 2 && shown().containsAll(listOf("Milk", "Bread")) }
        idle()
        assertEquals(listOf("Milk", "Bread"), names())
        // Exactly two POSTs: Milk and Bread, none for the blank entry.
        assertEquals(2, added() - before)

        // check Milk
        row("Milk").findViewById<CheckBox>(ViewIds.checkbox).performClick()
        waitFor { server.shoppingList(user).first { it.name == "Milk" }.done }

        // edit Bread: name and count
        row("Bread").findViewById<View>(ViewIds.flEdit).performClick()
        // The edit dialog is taken as the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(ViewIds.etProductName).setText("Rye bread")
        dialog.findViewById<EditText>(ViewIds.etProductCount).setText("3")
        dialog.findViewById<Button>(ViewIds.btnSave).performClick()
        // Both the new name and the count of 3 must reach the server.
        waitFor { server.shoppingList(user).any { it.name == "Rye bread" && it.quantity == 3 } }
        waitFor { shown().contains("Rye bread") }

        // remove Rye bread from its edit dialog
        row("Rye bread").findViewById<View>(ViewIds.flEdit).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.tvRemoveProduct).performClick()
        waitFor { names() == listOf("Milk") && !shown().contains("Rye bread") }
    }

    @Test
    fun tagFromTheTipsIsListedOpensItsOffersAndSharingSendsTheListsText() {
        user = registerAnonymously()
        open()
        type("Milk")
        waitFor { names() == listOf("Milk") }

        // typing shows the server's tag tips under the field; choosing one puts the tag on the list
        field.setText("kaw")
        // Typing "kaw" brings one tip from the server's tags.
        waitFor { field.adapter.count == 1 }
        field.showDropDown()
        val dropDown = ShadowListPopupWindow.getLatestListPopupWindow()
        // The drop-down's list is laid out so its first item exists to be clicked.
        dropDown.listView!!.run { measure(0, 0); layout(0, 0, 1080, 1000) }
        dropDown.performItemClick(0)
        waitFor { names() == listOf("Milk", "kawa") && shown() == listOf("Milk", "kawa") }
        // The tag item stores tag id 1, the id of "kawa".
        assertEquals(1, server.shoppingList(user).last().tagId)

        // the tag opens its offers (shopping-list/tag-results); one of them goes on the list too
        rows().first { it.findViewById<TextView>(ViewIds.tvProductNameTag)?.text?.toString() == "kawa" }
            .findViewById<View>(ViewIds.itemLayout).performClick()
        // The results list is absent until the tag's offers open, hence the null check; it is laid
        // out on each call so its rows are bound.
        fun offer() = activity.findViewById<RecyclerView?>(ViewIds.recyclerSearchResult)?.let { results ->
            results.measure(0, 0); results.layout(0, 0, 1080, 4000); (0 until results.childCount).map { results.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(ViewIds.tvProductName)?.text?.toString() == "Kawa mielona 500 g" }
        waitFor { offer() != null }
        offer()!!.findViewById<View>(ViewIds.btnAddToShoppingList).performClick()
        waitFor { server.shoppingList(user).any { it.productId == 1 } }
        // The results panel is closed so the list rows are shown again.
        activity.closeSearchResults()
        waitFor { shown().toSet() == setOf("Milk", "kawa", "Kawa mielona 500 g") }

        rowWith(ViewIds.btnShareList).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the plain send intent that holds the list as text.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, listOf("Milk", "kawa", "Kawa mielona 500 g").all { it in text })
    }

    @Test
    fun draggedItemKeepsItsPlaceAndDeleteAllRemovesTheCheckedOrSwipedItems() {
        user = registerAnonymously()
        open()
        for (name in listOf("Milk", "Bread", "Eggs")) { type(name); waitFor { name in names() } }
        waitFor { shown() == listOf("Milk", "Bread", "Eggs") }

        // a long-press drag of Eggs over Milk, as ItemTouchHelper drives the list's SwipeActionCallback
        val drag = SwipeActionCallback(activity, list.adapter as SwipeActionCallback.SwipeListener)
        val eggs = list.getChildViewHolder(row("Eggs"))
        val milk = list.getChildViewHolder(row("Milk"))
        drag.onSelectedChanged(eggs, ItemTouchHelper.ACTION_STATE_DRAG)
        assertTrue(drag.canDropOver(list, eggs, milk))
        // onMove reorders the rows at once; the server order is awaited only after clearView ends
        // the drag.
        drag.onMove(list, eggs, milk)
        waitFor { shown() == listOf("Eggs", "Milk", "Bread") }
        drag.clearView(list, eggs)
        waitFor { names() == listOf("Eggs", "Milk", "Bread") }

        // checked items go below the others; "delete all" there removes just them
        row("Milk").findViewById<CheckBox>(ViewIds.checkbox).performClick()
        waitFor { server.shoppingList(user).first { it.name == "Milk" }.done }
        // A right swipe checks Bread, as the checkbox did for Milk.
        drag.onSwiped(list.getChildViewHolder(row("Bread")), ItemTouchHelper.RIGHT)   // a swipe checks it too
        // Both checked items must reach the server and stay below Eggs, and the delete-all row
        // must have appeared.
        waitFor { server.shoppingList(user).count { it.done } == 2 && shown() == listOf("Eggs", "Milk", "Bread") &&
            rows().any { it.findViewById<View>(ViewIds.tvDeleteAll) != null } }
        rowWith(ViewIds.tvDeleteAll).performClick()
        waitFor { names() == listOf("Eggs") && shown() == listOf("Eggs") }
    }

    @Test
    fun movingAStoreDownSendsTheListsNewOrder() {
        user = registerAnonymously()
        // offers 1 (Zielony Koszyk) and 7 (DomBud) on the list, as the offer screen adds them
        val products = GlobalContext.get().get<ShoppingProductUseCase>()
        for (offer in listOf(1, 7)) products.addCustomProduct(ShoppingListItem(type = TypeOfShoppingListItem.OFFER_TYPE.type,
            product = "", offerId = offer)).subscribeOn(Schedulers.io()).blockingGet()
        // Offer rows load images through Picasso, which is set up here through its content
        // provider.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)   // offer rows show images
        open()
        // Reads the store names in visible store headers, in screen order.
        fun stores() = rows().map { it.findViewById<TextView>(ViewIds.tvContractorName) }
            .filter { it?.visibility == View.VISIBLE }.map { it.text.toString() }
        waitFor { stores() == listOf("Zielony Koszyk", "DomBud") }

        val first = rows().first { it.findViewById<TextView>(ViewIds.tvContractorName)?.text == "Zielony Koszyk" }
        assertEquals(View.GONE, first.findViewById<View>(ViewIds.ivButtonUp).visibility)   // the first store can't go up
        first.findViewById<View>(ViewIds.ivButtonDown).performClick()
        // Moving Zielony Koszyk down puts offer 7's item first in the order sent to the server.
        waitFor { server.shoppingList(user).map { it.productId } == listOf(7, 1) }
        waitFor { stores() == listOf("DomBud", "Zielony Koszyk") }
    }

    /**
     * Seeds an item through the app's use case and blocks until it is stored.
     */
    private fun add(item: ShoppingListItem) = GlobalContext.get().get<ShoppingProductUseCase>().addCustomProduct(item)
        .subscribeOn(Schedulers.io()).blockingGet()
    private fun offer(id: Int, count: Int = 1) = ShoppingListItem(type = TypeOfShoppingListItem.OFFER_TYPE.type,
        product = "", offerId = id, itemsCount = count)

    @Test
    fun removingAnOfferInItsTagsResultsRemovesItsItemAndNoOther() {
        user = registerAnonymously()
        add(ShoppingListItem(type = TypeOfShoppingListItem.CUSTOM_TYPE.type, product = "Milk"))
        GlobalContext.get().get<ShoppingProductUseCase>().addTagProduct(ShoppingTag(1, "kawa", 1, 0))
            .subscribeOn(Schedulers.io()).blockingGet()
        // Offer 2 and offer 1 are seeded separately, so removing one must not take the other.
        add(offer(2))
        add(offer(1))
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        open()
        // Four items: Milk, the kawa tag and the two offers.
        waitFor { shown().size == 4 }

        rows().first { it.findViewById<TextView>(ViewIds.tvProductNameTag)?.text?.toString() == "kawa" }
            .findViewById<View>(ViewIds.itemLayout).performClick()
        fun coffee() = activity.findViewById<RecyclerView?>(ViewIds.recyclerSearchResult)?.let { results ->
            results.measure(0, 0); results.layout(0, 0, 1080, 4000); (0 until results.childCount).map { results.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(ViewIds.tvProductName)?.text?.toString() == "Kawa mielona 500 g" }
        // The coffee, already on the list, shows the "added" button, whose click removes it.
        waitFor { coffee()?.findViewById<View>(ViewIds.btnAddedToShoppingList)?.visibility == View.VISIBLE }
        coffee()!!.findViewById<View>(ViewIds.btnAddedToShoppingList).performClick()
        // Only offer 1's item goes; Milk, kawa and offer 2's butter stay.
        waitFor { names() == listOf("Milk", "kawa", "Masło extra 200 g") }
        activity.closeSearchResults()
        waitFor { shown().toSet() == setOf("Milk", "kawa", "Masło extra 200 g") }
    }

    @Test
    fun summaryRowShowsTheCountAndTotalOfTheUncheckedItems() {
        user = registerAnonymously()
        // With the rows below the summary reads 6 pcs (2 + 1 + 3) and 20.48 zł (2 × 5.49 = 10.98,
        // plus 3.50, plus 3 × 2.00 = 6.00).
        add(offer(2, count = 2))   // 2 x 5.49
        add(ShoppingListItem(type = TypeOfShoppingListItem.CUSTOM_TYPE.type, product = "Bread", price = 3.5))
        add(ShoppingListItem(type = TypeOfShoppingListItem.CUSTOM_TYPE.type, product = "Milk", price = 2.0, itemsCount = 3))
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        open()
        fun summary() = listOf(ViewIds.tvSummaryCount, ViewIds.tvSummaryPrice).map { (rowWith(it) as TextView).text.toString() }
        // The wait covers both the three rows and the summary values.
        waitFor { shown().size == 3 && summary() == listOf("6 pcs", "20.48 zł") }

        row("Milk").findViewById<CheckBox>(ViewIds.checkbox).performClick()
        // Checking Milk drops its 3 pieces and 6.00 zł: 3 pcs, 14.48 zł.
        waitFor { summary() == listOf("3 pcs", "14.48 zł") }
    }

    @Test
    fun editDialogKeepsABlankNameReadsSpacedCountsAndRefusesLetters() {
        user = registerAnonymously()
        open()
        type("Milk")
        waitFor { shown() == listOf("Milk") }
        // Opens Milk's edit dialog, fills it, presses save and returns the dialog so the caller
        // can see whether it stayed open.
        fun edit(name: String, count: String, price: String? = null) = row("Milk").findViewById<View>(ViewIds.flEdit).performClick().let {
            ShadowDialog.getLatestDialog().apply {
                findViewById<EditText>(ViewIds.etProductName).setText(name)
                findViewById<EditText>(ViewIds.etProductCount).setText(count)
                price?.let { findViewById<EditText>(ViewIds.etProductPrice).setText(it) }
                findViewById<Button>(ViewIds.btnSave).performClick() } }

        // A blank name with a count in letters is refused, and the dialog stays showing.
        val refused = edit("", "two")
        assertTrue(refused.isShowing)   // a count with letters is not saved
        refused.dismiss()
        val badPrice = edit("", "2", "ten")
        assertTrue(badPrice.isShowing)   // nor a price with letters
        badPrice.dismiss()
        idle()
        // Neither refused save changed the quantity, still 1.
        assertEquals(1, server.shoppingList(user).single().quantity)

        // A blank name keeps "Milk", and "1 000" with a space is read as 1000.
        edit("", "1 000")
        waitFor { server.shoppingList(user).single().let { it.name == "Milk" && it.quantity == 1000 } }
    }

    @Test
    fun aChangeTheServerRefusesShowsTheErrorAndTheListFollowsTheServer() {
        user = registerAnonymously()
        open()
        type("Milk")
        waitFor { shown() == listOf("Milk") }
        // the user's other phone removes it meanwhile
        GlobalContext.get().get<ShoppingListInteractor>().deleteShoppingList(server.shoppingList(user).single().id)
            .subscribeOn(Schedulers.io()).blockingAwait()

        // Checking the removed item is refused by the server; the error toast shows, and the list
        // is then expected to empty, as the server's list is.
        row("Milk").findViewById<CheckBox>(ViewIds.checkbox).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(StringResources.error_default_toast) }
        waitFor { shown().isEmpty() }
    }
}
