package com.app.biz.event;

/**
 * Sent when the Connect list has been reloaded or changed.
 */
public final class RefreshRecord {

}
