package org.ow2.util.protocol.ssh.impl.jsch;

import org.ow2.util.protocol.api.IShellFactory;

/**
 * Factory of ssh shells.
 */
public class SshShellFactory implements IShellFactory<SshProtocolSession> {
}
