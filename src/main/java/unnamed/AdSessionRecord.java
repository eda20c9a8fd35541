/*
 * Each record creates its own state publisher when constructed and keeps that same instance for
 * its whole life.
 */
package unnamed;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

/**
 * One Open Measurement ad session, with the publisher of its state.
 */
public class AdSessionRecord {
    public final AdSessionStatePublisher adSessionStatePublisher = new AdSessionStatePublisher();
}
