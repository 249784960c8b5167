package org.ow2.util.protocol.osgi.ssh.jsch;

import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.ow2.util.protocol.api.IProtocol;
import org.ow2.util.protocol.api.IShellFactory;
import org.ow2.util.protocol.api.ITransferProviderFactory;
import org.ow2.util.protocol.ssh.impl.jsch.ScpTransferProviderFactory;
import org.ow2.util.protocol.ssh.impl.jsch.SftpShellFactory;
import org.ow2.util.protocol.ssh.impl.jsch.SftpTransferProviderFactory;
import org.ow2.util.protocol.ssh.impl.jsch.SshProtocol;
import org.ow2.util.protocol.ssh.impl.jsch.SshProtocolSession;
import org.ow2.util.protocol.ssh.impl.jsch.SshShellFactory;

/**
 * Activator for registering ssh protocol.
 */
public class Activator implements BundleActivator {

    /**
     * SshProtocol ServiceRegistration.
     */
    private ServiceRegistration sshProtocolReg = null;

    /**
     * SshShellFactory ServiceRegistration.
     */
    private ServiceRegistration sshShellReg = null;

    /**
     * SftpShellFactory ServiceRegistration.
     */
    private ServiceRegistration sftpShellReg = null;

    /**
     * ScpTransferProviderFactory ServiceRegistration.
     */
    private ServiceRegistration scpTransferProviderReg = null;

    /**
     * SftpTransferProviderFactory ServiceRegistration.
     */
    private ServiceRegistration sftpTransferProviderReg = null;

    /**
     * {@inheritDoc}
     */
    public void start(final BundleContext context) throws Exception {
        // Create a service of class IProtocol
        IProtocol sshProtocol = new SshProtocol();

        // Set a property named protocol.name="ssh"
        // to identify protocol
        Properties sshProtocolProps = new Properties();
        // A lookup of IProtocol can filter on this key to pick the ssh implementation out of other
        // registered protocols.
        sshProtocolProps.put("protocol.name", "ssh");

        // Register the service to OSGi framework
        this.sshProtocolReg = context.registerService(IProtocol.class.getName(), sshProtocol, sshProtocolProps);

        // Create a service of class IShellFactory
        IShellFactory<SshProtocolSession> sshShellFactory = new SshShellFactory();

        // Set a property named shell-provider.name="ssh"
        // to identify shell provider factory
        Properties sshShellProps = new Properties();
        // Each service kind has its own key, so shell factories are selected by
        // shell-provider.name rather than by protocol.name.
        sshShellProps.put("shell-provider.name", "ssh");

        // Register the service to OSGi framework
        this.sshShellReg = context.registerService(IShellFactory.class.getName(), sshShellFactory, sshShellProps);

        // Create a service of class IShellFactory
        IShellFactory<SshProtocolSession> sftpShellFactory = new SftpShellFactory();

        // Set a property named shell-provider.name="sftp"
        // to identify shell provider factory
        Properties sftpShellProps = new Properties();
        // This factory is registered under the same IShellFactory interface as the ssh one, so
        // this property value is the only thing a service filter can use to tell the two apart.
        sftpShellProps.put("shell-provider.name", "sftp");

        // Register the service to OSGi framework
        this.sftpShellReg = context.registerService(IShellFactory.class.getName(), sftpShellFactory, sftpShellProps);

        // Create a service of class ITransferProviderFactory
        ITransferProviderFactory<SshProtocolSession> scpTransferProviderFactory = new ScpTransferProviderFactory();

        // Set a property named transfert-provider.name="scp"
        // to identify transfert provider factory
        Properties scpTransferFactoryProps = new Properties();
        scpTransferFactoryProps.put("transfert-provider.name", "scp");

        // Register the service to OSGi framework
        this.scpTransferProviderReg = context.registerService(ITransferProviderFactory.class.getName(),
                scpTransferProviderFactory, scpTransferFactoryProps);

        // Create a service of class ITransferProviderFactory
        ITransferProviderFactory<SshProtocolSession> sftpTransferProviderFactory = new SftpTransferProviderFactory();

        // Set a property named transfert-provider.name="sftp"
        // to identify transfert provider factory
        Properties sftpTransferFactoryProps = new Properties();
        // Both transfer factories share ITransferProviderFactory, so "sftp" here versus "scp"
        // above is what selects one of them. The key is matched exactly as spelled, and a filter
        // using any other spelling matches neither.
        sftpTransferFactoryProps.put("transfert-provider.name", "sftp");

        // Register the service to OSGi framework
        this.sftpTransferProviderReg = context.registerService(ITransferProviderFactory.class.getName(),
                sftpTransferProviderFactory, sftpTransferFactoryProps);
    }

    /**
     * {@inheritDoc}
     */
    public void stop(final BundleContext context) throws Exception {

        // Unregister created services
        if (this.sshProtocolReg != null) {
            // A field is still null when start failed before reaching that registration, so each
            // check lets stop release only the services that were actually registered.
            this.sshProtocolReg.unregister();
        }

        if (this.sshShellReg != null) {
            this.sshShellReg.unregister();
        }

        if (this.sftpShellReg != null) {
            this.sftpShellReg.unregister();
        }

        if (this.scpTransferProviderReg != null) {
            this.scpTransferProviderReg.unregister();
        }

        if (this.sftpTransferProviderReg != null) {
            this.sftpTransferProviderReg.unregister();
        }
    }
}
