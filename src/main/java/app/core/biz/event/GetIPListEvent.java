package app.core.biz.event;

/**
 * Asks for the device connections to be reloaded.
 */
public final class GetIPListEvent {

}
