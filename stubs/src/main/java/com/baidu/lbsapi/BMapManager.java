// Stand-in for the Baidu panorama SDK's engine manager: it remembers the application context for the
// other map SDK stand-ins; there is no engine to start.
package com.baidu.lbsapi;

import android.content.Context;

import com.baidu.platform.comapi.util.NetworkUtil;

public class BMapManager {
    public BMapManager(Context context) {
        NetworkUtil.remember(context);
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
