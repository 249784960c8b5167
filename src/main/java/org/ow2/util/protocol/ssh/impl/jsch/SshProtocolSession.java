package org.ow2.util.protocol.ssh.impl.jsch;

/**
 * A session of the ssh protocol.
 */
public class SshProtocolSession {
}
