/*
 * Converts dp to pixels with the system display density; the Int form truncates.
 */
package com.landalia.commons

import android.content.res.Resources

fun Float.getDpToPx(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.getDpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
