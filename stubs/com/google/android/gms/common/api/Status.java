// Stand-in for Google Play services, which this machine lacks (see README): only what the app calls.
package com.google.android.gms.common.api;

public final class Status {

    private final String statusMessage;

    /**
     * Takes only a message; the real Status also holds a status code.
     */
    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
