package app.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment that inflates its view through a view binding and holds that binding while the view
 * lives (from onCreateView to onDestroyView).
 *
 * A subclass gives the function that inflates its binding by overriding one of the members below;
 * the screens use different names for it, so each name is open here and the first one given wins.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    /**
     * The binding of the current view; only valid between onCreateView and onDestroyView.
     */
    open val binding: VB
        get() = requireBinding()

    val viewBinding: VB
        get() = binding

    fun requireBinding(): VB =
        _binding ?: throw IllegalStateException("${javaClass.simpleName}: binding is used outside of its view's lifetime")

    open val bindingInflater: ((LayoutInflater, ViewGroup?) -> VB)? get() = null

    open fun bindingInflater(): ((LayoutInflater, ViewGroup?) -> VB)? = null

    open val bindingFactory: ((LayoutInflater, ViewGroup?) -> VB)? get() = null

    open fun bindingFactory(): ((LayoutInflater, ViewGroup?) -> VB)? = null

    open val inflater: ((LayoutInflater, ViewGroup?) -> VB)? get() = null

    open val viewBindingFactory: ((LayoutInflater, ViewGroup?) -> VB)? get() = null

    open val viewInflater: ((LayoutInflater, ViewGroup?) -> VB)? get() = null

    private fun resolveBindingInflater(): (LayoutInflater, ViewGroup?) -> VB =
        bindingInflater ?: bindingInflater() ?: bindingFactory ?: bindingFactory() ?: this.inflater
        ?: viewBindingFactory ?: viewInflater
        ?: throw IllegalStateException("${javaClass.simpleName} gives no binding inflater")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val newBinding = resolveBindingInflater().invoke(inflater, container)
        _binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
