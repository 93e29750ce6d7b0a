/*
 * Shows a dialog where the user types up to 1000 characters and saves them as a new DustbinItem in
 * DustbinStore. initContent computes the next id from the stored "dustbin_id", restores any
 * unsaved draft from "dustbin_history", and keeps a live character counter. Cancel stores the
 * current text as the draft and closes. Confirm ignores blank input; otherwise it clears the
 * draft, calls saveItem, calls the listener and dismisses. saveItem writes the new id before
 * adding the item, so the next dialog continues numbering from it.
 */
package app.dustbin.core

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.TextView
import com.weldetec.booking.zhehang.R
import com.common.widget.input.ContentEditText
import app.dialog.BaseDialog
import app.map.location.PrefsHelper
import app.util.adjustViewGroup
import app.util.setOnClickAction

/**
 * 添加垃圾箱弹窗
 */
class DustbinDialog(mContext: Context) : BaseDialog(mContext) {

    /**
     * Assigned only in initContent, so saveItem relies on initContent having run first.
     */
    private var nextId: Int = 0

    private var listener: OnSavedListener? = null

    /**
     * Cast to Activity in initContent, so a non-Activity context makes that cast throw
     * ClassCastException.
     */
    private var context: Context = mContext

    fun setOnSavedListener(onClickListener: OnSavedListener) {
        listener = onClickListener
    }

    @SuppressLint("SetTextI18n")
    override fun initContent() {

        val flAdDeleteWardrobeContainer = findViewById<FrameLayout>(R.id.fl_ad_delete_wardrobe)
        (this.context as Activity).adjustViewGroup(flAdDeleteWardrobeContainer, 1)

        // An empty store restarts numbering at 1; otherwise numbering continues from the persisted
        // id, e.g. a saved id of 4 gives nextId 5.
        if (DustbinStore.load().size == 0) {
            nextId = 1
        } else {
            nextId = savedId + 1
        }
        // Restores a draft left by a cancel and shows its length against the limit, e.g. a
        // 12-character draft shows "12/1000".
        if (PrefsHelper.getString("dustbin_history").isNullOrEmpty().not()) {
            findViewById<ContentEditText>(R.id.edt_content).setText(PrefsHelper.getString("dustbin_history"))
            findViewById<TextView>(R.id.tv_count).text = findViewById<ContentEditText>(R.id.edt_content).text.toString().length.toString() + "/1000"
        }

        findViewById<ContentEditText>(R.id.edt_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                findViewById<TextView>(R.id.tv_count).text = findViewById<ContentEditText>(R.id.edt_content).text.toString().length.toString() + "/1000"
            }
        })

        findViewById<TextView>(R.id.tv_cancel).setOnClickAction {
            PrefsHelper.putString("dustbin_history", findViewById<ContentEditText>(R.id.edt_content).text.toString())
            dismiss()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickAction {
            // Whitespace-only input keeps the dialog open and leaves any stored draft untouched.
            if (TextUtils.isEmpty(findViewById<ContentEditText>(R.id.edt_content).text.toString().trim())) {
                return@setOnClickAction
            } else {
                PrefsHelper.putString("dustbin_history", "")
            }
            // Saving happens before onSaved, so a listener that reloads DustbinStore sees the new
            // item.
            saveItem()
            listener?.onSaved()
            dismiss()
        }
    }

    fun saveId(id: Int) {
        PrefsHelper.putInt("dustbin_id", id)
    }

    val savedId: Int
        get() = PrefsHelper.getInt("dustbin_id")

    fun saveItem() {
        // Persists the id first, so later dialogs derive their next id from it.
        saveId(nextId)

        val item = DustbinItem()
        item.id = nextId
        item.content = findViewById<ContentEditText>(R.id.edt_content).text.toString().trim()
        // add removes any entry with the same id and puts this one at the front.
        DustbinStore.add(item)
    }

    override fun createEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun createExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_dustbin
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    interface OnSavedListener {
        fun onSaved()
    }
}
