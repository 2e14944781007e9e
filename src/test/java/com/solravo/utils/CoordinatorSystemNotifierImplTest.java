/*
 * Registers one listener twice, plus another listener that is then unregistered, and starts the
 * notifier's monitor. It then saves a new value under CurrentCoordinateSystemMonitor.KEY through
 * the local config DAO. After the main looper idles, the twice-registered listener must have
 * received CGCS2000 exactly once and the unregistered one nothing.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solravo.ICoordinatorSystemListener;
import com.solravo.data.cache.CurrentCoordinateSystemMonitor;
import com.solravo.data.database.AppDataBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A change of the current coordinate system reaches each registered listener once. */
@RunWith(RobolectricTestRunner.class)
public class CoordinatorSystemNotifierImplTest {

    @Test
    public void aChangeReachesEachRegisteredListenerOnce() {
        List<String> a = new ArrayList<>();
        List<String> gone = new ArrayList<>();
        ICoordinatorSystemListener listenerA = a::add;
        ICoordinatorSystemListener unregistered = gone::add;

        CoordinatorSystemNotifierImpl notifier = new CoordinatorSystemNotifierImpl();
        notifier.registerListener(listenerA);
        // The second registration of the same listener must not lead to a second delivery.
        notifier.registerListener(listenerA);
        notifier.registerListener(unregistered);
        notifier.unregisterListener(unregistered);
        notifier.startMonitor();

        // Saved after startMonitor, so the monitor is running when the stored value changes.
        AppDataBase.getInstance().localConfigDao().saveData(CurrentCoordinateSystemMonitor.KEY, "CGCS2000");
        // Delivery happens on the main looper, so the lists only fill once it has idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("CGCS2000"), a);
        assertTrue(gone.isEmpty());
    }
}
