package app.core.biz.model;

/**
 * Sent once a factory reset has had its time to finish.
 */
public final class FactoryResetPacket {

}
