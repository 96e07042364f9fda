/*
 * Callback through which an implementer is asked to remove a given Baidu MapView.
 */
package com.braredor.skoda.skodacare.inter;

import com.baidu.mapapi.map.MapView;

public interface IntShowHappyPopByList {
    void removeView(MapView view);
}
