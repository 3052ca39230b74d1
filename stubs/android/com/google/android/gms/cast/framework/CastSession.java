/*
 * Stand-in for the cast framework of Google Play services, a device service that this machine
 * doesn't have, with a stand-in cast device: a session with the stand-in device and its media client.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private boolean connected = true;

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public boolean isConnected() {
        return connected;
    }

    void disconnect() {
        connected = false;
    }
}
