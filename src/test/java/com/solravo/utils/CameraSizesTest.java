/*
 * Checks getPreviewOutputSize with a shadow display and camera characteristics whose stream map
 * offers five output sizes. previewSize sets the display's real size, builds the map and asks for
 * a SurfaceTexture preview size. On a 1080×2340 screen the answer is 1920×1080, even though
 * 3840×2160 is offered. On a 1366×768 screen it is 1280×720, since 1440×1080 and 1920×1080 exceed
 * the screen.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The largest supported preview size within the screen or 1080p. */
@RunWith(RobolectricTestRunner.class)
public class CameraSizesTest {

    private static Size previewSize(int screenWidth, int screenHeight) {
        Display display = ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setRealWidth(screenWidth);
        shadowOf(display).setRealHeight(screenHeight);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        // The offered sizes are unsorted and include one above 1080p, so the result must come from
        // comparing sizes, not from list order.
        for (Size size : new Size[]{new Size(640, 480), new Size(3840, 2160), new Size(1280, 720),
                new Size(1920, 1080), new Size(1440, 1080)}) {
            map.addOutputSize(size);
        }
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        // The final argument is passed as null.
        return CameraSizesKt.getPreviewOutputSize(display, characteristics, SurfaceTexture.class, null);
    }

    @Test
    public void aLargeScreenIsCappedAt1080pAndASmallerScreenCapsItself() {
        assertEquals(new Size(1920, 1080), previewSize(1080, 2340));
        assertEquals(new Size(1280, 720), previewSize(1366, 768));
    }
}
