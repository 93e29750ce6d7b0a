package com.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateParser {
    /** Null when the text does not fit the pattern. */
    fun formateToDate(text: String?, pattern: String): Date? =
        try {
            text?.let { SimpleDateFormat(pattern).parse(it) }
        } catch (e: ParseException) {
            null
        }
}
