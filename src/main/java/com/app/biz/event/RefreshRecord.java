package com.app.biz.event;

/**
 * Sent by the Connect screen after its list or a row's pin changes; carries no state.
 */
public final class RefreshRecord {

}
