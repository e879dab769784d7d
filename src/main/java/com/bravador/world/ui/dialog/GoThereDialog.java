/*
 * Lists, as tappable rows, every activity on the device that answers a geo: view intent for the
 * given place. Tapping a row launches that app on the place and closes the dialog. The rows are
 * only filled in setPoi, so it must run before the dialog is useful; calling it again replaces the
 * old rows.
 */
package com.bravador.world.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravador.world.ui.bean.PoiModel;
import com.lorvoria.jiejing.R;

/**
 * Offers each installed app that can show a geo: location, to navigate to the place.
 */
public class GoThereDialog extends Dialog {

    public GoThereDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_go_there);
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }

    public void setPoi(PoiModel poi) {
        // The coordinates go in twice, as the center and in the q= query with the name as label.
        // The name is encoded so characters such as parentheses or spaces stay inside the label.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + poi.getLatitude() + "," + poi.getLongitude()
                + "?q=" + poi.getLatitude() + "," + poi.getLongitude() + "(" + Uri.encode(poi.getName()) + ")"));
        PackageManager packageManager = getContext().getPackageManager();
        LinearLayout apps = findViewById(R.id.llApps);
        apps.removeAllViews();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_go_there, apps, false);
            item.setText(info.loadLabel(packageManager));
            item.setOnClickListener(v -> {
                // A copy of the shared intent is pinned to the chosen package, so the system opens
                // that app directly instead of asking which one.
                getContext().startActivity(new Intent(intent).setPackage(info.activityInfo.packageName));
                dismiss();
            });
            apps.addView(item);
        }
        // The empty-list note shows only when no app matched the intent.
        findViewById(R.id.tvNoApp).setVisibility(apps.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
