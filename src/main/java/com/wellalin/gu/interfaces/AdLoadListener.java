/*
 * Reports the result of loading an ad: the loaded ADBean, or failure with no data.
 */
package com.wellalin.gu.interfaces;

import com.wellalin.gu.bean.ADBean;

public interface AdLoadListener {
    public void onLoaded(ADBean data);

    public void onFailed();
}
