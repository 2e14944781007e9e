package com.solravo.utils

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import android.view.Display

val SIZE_1080P : SmartSize = SmartSize(1920, 1080)

/**
 * Return a [SmartSize] object for the given [Display]
 */
fun getDisplaySmartSize(display: Display) = Point().let { outPoint ->
    display.getRealSize(outPoint)
    // The real size follows the current rotation; SmartSize's long/short make the checks below
    // orientation-independent.
    SmartSize(outPoint.x, outPoint.y)
}

/**
 * Find the largest supported output size that is no larger than
 * the screen size or 1080p, whichever is smaller.
 *
 * @param display The display whose size limits the result.
 * @param characteristics The CameraCharacteristics to query for the supported sizes.
 * @param targetClass The target class to collect our sizes.
 * @param format The desired output format, used instead of [targetClass] when given.
 */
fun <T> getPreviewOutputSize(
    display: Display,
    characteristics: CameraCharacteristics,
    targetClass: Class<T>,
    format: Int? = null
): Size {

    val screenSize = getDisplaySmartSize(display)
    // The cap applies if either side reaches 1080p: a 2340x1080 screen is capped to 1920x1080,
    // while a 1280x720 screen keeps 1280x720.
    val hdScreen = screenSize.long >= SIZE_1080P.long || screenSize.short >= SIZE_1080P.short
    val maxSize = if (hdScreen) SIZE_1080P else screenSize

    // Retrieve the sizes supported by the configuration map
    val config = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!

    // Make sure the required format is supported by the camera
    if (format == null) {
        // Kotlin assert checks only when JVM assertions are enabled; otherwise an unsupported
        // output is not caught here.
        assert(StreamConfigurationMap.isOutputSupportedFor(targetClass))
    } else {
        assert(config.isOutputSupportedFor(format))
    }

    // Retrieve the supported sizes and order them in ascending order
    val allSizes = if (format == null) {
        config.getOutputSizes(targetClass)
    } else {
        config.getOutputSizes(format)
    }!!.sortedBy { it.height * it.width }

    // Sorted largest area first, so the first size fitting inside maxSize is the largest; if none
    // fits, first() throws NoSuchElementException.
    val validSizes = allSizes.map { SmartSize(it.width, it.height) }.reversed()

    // Get the largest possible size
    return validSizes.first { it.long <= maxSize.long && it.short <= maxSize.short }.size
}
