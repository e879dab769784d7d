// Stand-in for a remote notice dialog: it shows nothing and reads nothing of its hidden argument.
package mutil;

import android.app.Activity;

public class OnlineDialog {
    public static void show(Activity activity, String hidden) {
    }
}
