package app.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

/**
 * A dialog built from a layout, with the content dimmed behind it. Subclasses set it up in
 * initView, initViews or initContent; the animator hooks may give an Animator to play on show and
 * dismiss, and the header and footer hooks views to put above and below the layout.
 */
abstract class BaseDialog(private val hostContext: Context) : Dialog(hostContext) {

    abstract fun getLayoutId(): Int

    open fun getDimAmount(): Float = 0.5f

    fun getHostContext(): Context = hostContext

    open fun getHeaderView(): View? = null

    open fun getFooterView(): View? = null

    open fun getEnterAnimator(): Any? = createEnterAnimator()

    open fun getExitAnimator(): Any? = createExitAnimator()

    open fun createEnterAnimator(): Any? = null

    open fun createExitAnimator(): Any? = null

    open fun initView() {}

    open fun initViews() {}

    open fun initContent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val header = getHeaderView()
        val footer = getFooterView()
        if (header == null && footer == null) {
            setContentView(getLayoutId())
        } else {
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            header?.let { column.addView(it) }
            layoutInflater.inflate(getLayoutId(), column, true)
            footer?.let { column.addView(it) }
            setContentView(column)
        }
        window?.setDimAmount(getDimAmount())
        initView()
        initViews()
        initContent()
    }

    override fun show() {
        super.show()
        play(getEnterAnimator())
    }

    override fun dismiss() {
        play(getExitAnimator())
        super.dismiss()
    }

    private fun play(animator: Any?) {
        if (animator is Animator) {
            animator.setTarget(window?.decorView)
            animator.start()
        }
    }
}
