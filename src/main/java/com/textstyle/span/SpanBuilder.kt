package com.textstyle.span

import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * Collects text pieces for a TextView; create() sets them on it.
 */
class SpanBuilder private constructor(private val view: TextView) {
    private val text = SpannableStringBuilder()

    fun append(piece: CharSequence): SpanBuilder {
        text.append(piece)
        return this
    }

    fun create(): SpannableStringBuilder {
        view.text = text
        return text
    }

    companion object {
        fun with(view: TextView) = SpanBuilder(view)
    }
}
