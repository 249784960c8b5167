package org.ow2.util.protocol.ssh.impl.jsch;

import org.ow2.util.protocol.api.IShellFactory;

/**
 * Factory of sftp shells.
 */
public class SftpShellFactory implements IShellFactory<SshProtocolSession> {
}
