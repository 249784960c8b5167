package org.ow2.util.protocol.api;

/**
 * Factory of transfert providers, registered as an OSGi service.
 * @param <S> the session type
 */
public interface ITransferProviderFactory<S> {
}
