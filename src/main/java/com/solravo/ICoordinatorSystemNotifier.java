/*
 * Registration contract for listeners of current coordinate system changes.
 */
package com.solravo;

public interface ICoordinatorSystemNotifier {
    void registerListener(ICoordinatorSystemListener listener);

    void unregisterListener(ICoordinatorSystemListener listener);
}
