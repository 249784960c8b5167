package org.ow2.util.protocol.api;

/**
 * A protocol, registered as an OSGi service.
 */
public interface IProtocol {
}
