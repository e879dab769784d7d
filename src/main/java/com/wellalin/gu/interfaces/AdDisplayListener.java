/*
 * Callbacks reporting whether an ad view showed its ad. SelfKPView passes null to onFailed.
 */
package com.wellalin.gu.interfaces;

import com.wellalin.gu.bean.ADBean;

public interface AdDisplayListener {
    void onShown(ADBean data);

    void onFailed(ADBean data);
}
