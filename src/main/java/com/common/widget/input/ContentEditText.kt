package com.common.widget.input

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The multi-line text input of a note.
 */
class ContentEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
