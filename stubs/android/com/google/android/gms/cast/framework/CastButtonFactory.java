/*
 * Stand-in for the cast framework of Google Play services, a device service that this machine
 * doesn't have, with a stand-in cast device: the cast menu item, which starts a session with the stand-in device or ends the one that runs.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public class CastButtonFactory {

    public static MenuItem setUpMediaRouteButton(final Context context, Menu menu, int menuResourceId) {
        final SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
        MenuItem item = menu.findItem(menuResourceId);
        item.setTitle(sessionManager.getCurrentCastSession() == null ? "Cast" : "Stop casting");
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (sessionManager.getCurrentCastSession() == null) {
                    sessionManager.startSession();
                } else {
                    sessionManager.endCurrentSession();
                }
                return true;
            }
        });
        return item;
    }
}
