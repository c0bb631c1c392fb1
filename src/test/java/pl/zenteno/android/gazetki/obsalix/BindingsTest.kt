/*
 * Reads the app.binding class files from the test classpath. It keeps only the classes with a
 * static inflate(LayoutInflater, ViewGroup, Boolean) and calls each one against a FrameLayout
 * under an AppCompatActivity. Every inflation error is collected, so one run reports all the
 * failing bindings together.
 */
package pl.zenteno.android.gazetki.obsalix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every view binding that inflates its own layout finds each view it binds (under the app's theme). */
class BindingsTest : AppTest() {

    @Test
    fun everyBindingInflatesItsLayoutAndFindsItsViews() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        // The class names come from listing the directory that the package resource resolves to,
        // so the package must sit in a directory on the classpath.
        val dir = File(javaClass.classLoader!!.getResource("app/binding")!!.toURI())
        // Matches names such as XBinding.class and XBinding2.class; each name is then loaded as
        // app.binding.<name>.
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") || it.matches(Regex(".*Binding\\d\\.class")) }
            .map { Class.forName("app.binding." + it.removeSuffix(".class")) }
        val inflating = bindings.mapNotNull {
            try {
                it.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                null
            }
        }
        // A floor on the count, so that a scan that finds few or no bindings fails instead of
        // passing with nothing checked.
        assertTrue(inflating.size > 80)
        val failures = inflating.mapNotNull { inflate ->
            try {
                // inflate is static, so the receiver is null; passing false leaves the parent
                // without children.
                inflate.invoke(null, inflater, parent, false)
                null
            } catch (e: InvocationTargetException) {
                "${inflate.declaringClass.simpleName}: ${e.targetException}"
            }
        }
        // The message lists each failing binding with the exception its layout threw.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
