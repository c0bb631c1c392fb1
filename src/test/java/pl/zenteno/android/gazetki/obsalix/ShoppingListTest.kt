package pl.zenteno.android.gazetki.obsalix

import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListActivity

class ShoppingListTest : AppTest() {

    @Test
    fun typedItemsAreListedAndCheckEditRemoveReachTheServer() {
        val user = registerAnonymously()

        val activity = Robolectric.buildActivity(
            ShoppingListActivity::class.java,
            ShoppingListActivity.createIntent(ApplicationProvider.getApplicationContext())
        ).setup().get()
        val field = activity.findViewById<AutoCompleteTextView>(ViewIds.searchAutocompleteView)
        val list = activity.findViewById<RecyclerView>(ViewIds.shoppingList)
        fun type(text: String) { field.setText(text); field.onEditorAction(EditorInfo.IME_ACTION_DONE) }
        fun names() = server.shoppingList(user).map { it.name }
        fun shown(): List<String> { list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(ViewIds.tvProductName)?.text?.toString() } }
        fun waitFor(check: () -> Boolean) { repeat(100) { if (check()) return; idle(2) }; assertTrue(check()) }

        type("Milk")
        waitFor { names() == listOf("Milk") }
        type("Bread")
        type("   ")
        waitFor { names().size == 2 && shown().containsAll(listOf("Milk", "Bread")) }
        assertEquals(listOf("Milk", "Bread"), names())

        // check Milk
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.tvProductName)?.text?.toString() == name }
        row("Milk").findViewById<CheckBox>(ViewIds.checkbox).performClick()
        waitFor { server.shoppingList(user).first { it.name == "Milk" }.done }

        // edit Bread: name and count
        shown(); row("Bread").findViewById<android.view.View>(ViewIds.flEdit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(ViewIds.etProductName).setText("Rye bread")
        dialog.findViewById<EditText>(ViewIds.etProductCount).setText("3")
        dialog.findViewById<Button>(ViewIds.btnSave).performClick()
        waitFor { server.shoppingList(user).any { it.name == "Rye bread" && it.quantity == 3 } }
        waitFor { shown().contains("Rye bread") }

        // remove Rye bread from its edit dialog
        row("Rye bread").findViewById<android.view.View>(ViewIds.flEdit).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.tvRemoveProduct).performClick()
        waitFor { names() == listOf("Milk") && !shown().contains("Rye bread") }
    }
}
