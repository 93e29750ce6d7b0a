/*
 * Subclasses supply layoutId, which onCreateView inflates without attaching it to the container,
 * and may override setupListeners. onViewCreated calls setupListeners after the base call, so the
 * views it looks up already exist.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A DialogFragment built from a layout; listeners are set once its view exists.
 */
abstract class LayoutDialogFragment : DialogFragment() {

    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    open fun setupListeners() {}
}
