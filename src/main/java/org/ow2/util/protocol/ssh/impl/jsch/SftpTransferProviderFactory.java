package org.ow2.util.protocol.ssh.impl.jsch;

import org.ow2.util.protocol.api.ITransferProviderFactory;

/**
 * Factory of sftp transfert providers.
 */
public class SftpTransferProviderFactory implements ITransferProviderFactory<SshProtocolSession> {
}
