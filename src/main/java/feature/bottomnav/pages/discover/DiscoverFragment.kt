/*
 * Keeps the list a mirror of DustbinStore: initView attaches the adapter and loads it, and every
 * change made here reloads the whole list from the store instead of editing rows. Each button
 * builds a fresh dialog with its own listener. Saving a note or confirming the clear reloads the
 * list, confirming exit finishes the host activity, and the gear opens SettingsActivity without a
 * dialog.
 */
package feature.bottomnav.pages.discover

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DustbinAdapter
import app.dustbin.core.DustbinDialog
import app.dustbin.core.DustbinStore
import app.dustbin.core.ExitDialog
import app.dustbin.core.QuitDialog
import app.ui.bill.base.BaseFragment
import com.velmerio.amndsergf.mdiajeskrg.SettingsActivity
import com.weldetec.booking.zhehang.R

/**
 * The notes tab: the stored notes newest first, adding one, clearing all, and the ways to
 * settings and out of the app.
 */
class DiscoverFragment : BaseFragment() {
    /**
     * Set in initView; reload reads it, so a listener that fired before initView would throw.
     */
    private lateinit var adapter: DustbinAdapter

    override fun getLayoutId(): Int = R.layout.fragment_discover

    override fun initView() {
        adapter = DustbinAdapter(requireContext())
        val list = requireView().findViewById<RecyclerView>(R.id.rv_dustbin)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        reload()
    }

    override fun initListeners() {
        val view = requireView()
        view.findViewById<View>(R.id.tv_add).setOnClickListener {
            val dialog = DustbinDialog(requireActivity())
            dialog.setOnSavedListener(object : DustbinDialog.OnSavedListener {
                override fun onSaved() = reload()
            })
            dialog.show()
        }
        view.findViewById<View>(R.id.tv_clear).setOnClickListener {
            val dialog = QuitDialog(requireActivity())
            dialog.listener = object : QuitDialog.OnSavedListener {
                override fun onSaved() {
                    // The store is emptied before the reload, so the list comes back with no rows.
                    DustbinStore.clear()
                    reload()
                }
            }
            dialog.show()
        }
        view.findViewById<View>(R.id.iv_setting).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        view.findViewById<View>(R.id.tv_exit).setOnClickListener {
            val dialog = ExitDialog(requireActivity())
            dialog.setQuitListener(object : ExitDialog.QuitListener {
                override fun onQuit() = requireActivity().finish()
            })
            dialog.show()
        }
    }

    private fun reload() {
        // setList swaps in the store's current list, in the order the store returns it.
        adapter.setList(DustbinStore.load())
    }
}
