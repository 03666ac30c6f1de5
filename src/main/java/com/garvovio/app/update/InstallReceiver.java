/*
 * Reacts to package-installer status broadcasts. Pending user action launches the supplied
 * confirmation intent, and success leaves the updater state untouched. Every other status moves
 * the shared Updater state to Available or Failed, recovering the UpdateInfo only when the current
 * state is Installing.
 */
package com.garvovio.app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.garvovio.app.data.UpdateInfo;

public final class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status extra defaults to STATUS_FAILURE, so such broadcasts take the failure
        // path.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirmIntent != null) {
                    // A receiver's context is not an Activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from here.
                    context.startActivity(confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return;
            case PackageInstaller.STATUS_SUCCESS:
                return;
            default:
                Updater updater = Updater.INSTANCE;
                UpdateState current = updater.getState();
                UpdateState.Installing installing = current instanceof UpdateState.Installing ? (UpdateState.Installing) current : null;
                UpdateInfo info = installing == null ? null : installing.getInfo();
                String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
                UpdateState next;
                // An aborted install keeps the update available for another attempt
                if (status == PackageInstaller.STATUS_FAILURE_ABORTED && info != null) {
                    next = new UpdateState.Available(info);
                } else {
                    // For example, an aborted install while the state is not Installing has null
                    // info, so it becomes Failed with null info and the status message, or
                    // "Install failed" when no message is present.
                    next = new UpdateState.Failed(info, message == null ? "Install failed" : message);
                }
                updater.setState$app(next);
        }
    }
}
