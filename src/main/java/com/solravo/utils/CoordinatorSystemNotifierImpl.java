/*
 * Sends coordinate-system changes on to registered listeners. The CurrentCoordinateSystemMonitor
 * built with this instance calls a lambda that logs the change and passes the new system to each
 * listener in the order they registered. startMonitor hands the start-up to that monitor.
 */
package com.solravo.utils;

import android.util.Log;

import com.solravo.ICoordinatorSystemListener;
import com.solravo.ICoordinatorSystemNotifier;
import com.solravo.data.cache.CurrentCoordinateSystemMonitor;
import com.solravo.log.BCLog;

import java.util.ArrayList;
import java.util.List;

public final class CoordinatorSystemNotifierImpl implements ICoordinatorSystemNotifier {

    private final List<ICoordinatorSystemListener> listenerList = new ArrayList<>();

    private final CurrentCoordinateSystemMonitor currentCoordinateSystemMonitor
            = new CurrentCoordinateSystemMonitor(coordinateSystem ->  {
        Log.d("__test___load", "CurrentCoordinateSystemMonitor changed");
        // The loop walks the live list, so a listener that registers or unregisters from inside
        // its callback can cause a ConcurrentModificationException.
        for (ICoordinatorSystemListener listener : listenerList) {
            BCLog.BugCoordinateSystem.log(coordinateSystem , () -> "onCurrentCoordinateSystemChanged(" + listener.toString() + ")");
            listener.onCurrentCoordinateSystemChanged(coordinateSystem);
        }
    });

    @Override
    public void registerListener(ICoordinatorSystemListener listener) {
        // Duplicates are judged by equals, so a listener registered twice still gets one callback
        // per change.
        if (listenerList.contains(listener)) {
            return;
        }
        listenerList.add(listener);
    }

    @Override
    public void unregisterListener(ICoordinatorSystemListener listener) {
        listenerList.remove(listener);
    }

    public void startMonitor() {
        Log.d("__test___cs", "startMonitor");

        currentCoordinateSystemMonitor.startMonitor();
    }
}
