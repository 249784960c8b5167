package org.ow2.util.protocol.api;

/**
 * Factory of shells, registered as an OSGi service.
 * @param <S> the session type
 */
public interface IShellFactory<S> {
}
