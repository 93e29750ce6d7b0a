/*
 * Lists the wardrobe groups stored as one JSON array in PrefsHelper under a single key. Each group
 * is shown as a row with its name, its picture count and a four-column grid of its pictures.
 * onResume reloads the whole list from the store each time, so a group saved through addWardrobe
 * shows up when this screen returns. addWardrobe reads the list, removes any group with the same
 * typeId and subTypeId, puts the new group first and writes the whole list back.
 */
package app.wardrobe.core.module

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.location.PrefsHelper
import app.ui.bill.base.BaseFragment
import app.util.core.ClickBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmerio.amndsergf.wakrgsg.ChoosePictureActivity
import com.velmerio.amndsergf.wakrgsg.WardrobeItem
import com.velmerio.amndsergf.wakrgsg.showPicture
import com.weldetec.booking.zhehang.R

/**
 * The wardrobe tab: the stored groups with their pictures. Its companion is the wardrobe store.
 */
class AlarmFragment : BaseFragment() {

    private val adapter = GroupAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_wardrobe

    override fun initView() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler_wardrobe)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
    }

    override fun initListeners() {
        ClickBinder.bindClick(requireView().findViewById<TextView>(R.id.tv_wardrobe_add)) {
            startActivity(Intent(requireContext(), ChoosePictureActivity::class.java))
        }
    }

    // Also runs when the picker and the add screen close, so a newly stored group shows.
    override fun onResume() {
        super.onResume()
        val groups = loadWardrobes()
        // setList replaces all rows with the list that was just loaded, so groups removed from the
        // store also leave the screen.
        adapter.setList(groups)
        // The empty hint shows only when the store holds no group, and it is hidden again as soon
        // as one exists.
        requireView().findViewById<View>(R.id.tv_wardrobe_empty).visibility =
            if (groups.isEmpty()) View.VISIBLE else View.GONE
    }

    private class GroupAdapter : BaseQuickAdapter<WardrobeItem, BaseViewHolder>(R.layout.item_wardrobe_group) {
        override fun convert(holder: BaseViewHolder, item: WardrobeItem) {
            holder.setText(R.id.tv_wardrobe_group_name, item.name)
            holder.setText(R.id.tv_wardrobe_group_count, item.wardrobes.size.toString())
            val pictures = holder.getView<RecyclerView>(R.id.recycler_wardrobe_group)
            // Each bind gets a new layout manager and adapter, because a recycled row may have
            // shown another group's pictures.
            pictures.layoutManager = GridLayoutManager(context, 4)
            // Each element of item.wardrobes is itself a WardrobeItem, and only its path is used
            // here.
            pictures.adapter = object : BaseQuickAdapter<WardrobeItem, BaseViewHolder>(R.layout.item_wardrobe_picture, item.wardrobes) {
                override fun convert(holder: BaseViewHolder, item: WardrobeItem) {
                    holder.getView<ImageView>(R.id.iv_wardrobe_picture).showPicture(item.path)
                }
            }
        }
    }

    companion object {
        private const val KEY = "wardrobe"

        fun loadWardrobes(): ArrayList<WardrobeItem> {
            val data = PrefsHelper.getString(KEY)
            // A missing or empty value means nothing has been stored yet, so an empty mutable list
            // is returned and the JSON parse is skipped.
            if (TextUtils.isEmpty(data)) {
                return ArrayList()
            }
            // The TypeToken keeps the generic element type, so Gson builds WardrobeItem objects
            // and not plain maps.
            return Gson().fromJson(data, object : TypeToken<ArrayList<WardrobeItem>>() {}.type)
        }

        // The group replaces a stored one of the same category and goes first.
        fun addWardrobe(group: WardrobeItem) {
            val groups = loadWardrobes()
            // For example, with stored [A(type 1, sub 2), B(3, 4)], adding C(1, 2) leaves [B], and
            // the next line makes it [C, B].
            groups.removeAll { it.typeId == group.typeId && it.subTypeId == group.subTypeId }
            groups.add(0, group)
            // The whole list is serialized and written again on every add.
            PrefsHelper.putString(KEY, Gson().toJson(groups))
        }
    }
}
