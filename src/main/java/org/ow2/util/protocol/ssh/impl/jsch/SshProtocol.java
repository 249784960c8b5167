package org.ow2.util.protocol.ssh.impl.jsch;

import org.ow2.util.protocol.api.IProtocol;

/**
 * The ssh protocol.
 */
public class SshProtocol implements IProtocol {
}
