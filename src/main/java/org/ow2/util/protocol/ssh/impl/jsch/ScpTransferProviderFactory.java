package org.ow2.util.protocol.ssh.impl.jsch;

import org.ow2.util.protocol.api.ITransferProviderFactory;

/**
 * Factory of scp transfert providers.
 */
public class ScpTransferProviderFactory implements ITransferProviderFactory<SshProtocolSession> {
}
