package com.velmerio.amndsergf.bdakjsksrg.vakdjesmrg

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The remark of a bill.
 */
class RemarksEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
