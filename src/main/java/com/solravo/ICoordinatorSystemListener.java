/*
 * Callback that receives the name of the coordinate system now current.
 */
package com.solravo;

public interface ICoordinatorSystemListener {
    void onCurrentCoordinateSystemChanged(String coordinateSystem);
}
