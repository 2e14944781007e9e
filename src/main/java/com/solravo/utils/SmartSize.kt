/*
 * Holds a Size plus its larger side as long and smaller as short, so 1080x1920 and 1920x1080
 * compare alike.
 */
package com.solravo.utils

import android.util.Size
import kotlin.math.max
import kotlin.math.min

class SmartSize(width: Int, height: Int) {
    var size: Size
    var long: Int
    var short: Int

    init {
        size = Size(width, height)
        long = max(size.width, size.height)
        short = min(size.width, size.height)
    }

    override fun toString() = "SmartSize(${long}x${short})"
}
