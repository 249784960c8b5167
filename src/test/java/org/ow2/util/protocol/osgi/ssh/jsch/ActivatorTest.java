package org.ow2.util.protocol.osgi.ssh.jsch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.felix.framework.Felix;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * Tests the jobs of the {@link Activator}: registering the services, and unregistering them.
 */
public class ActivatorTest {

    /**
     * Storage of the embedded framework.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Felix starts the bundle from target/classes: each filter picks its one service; stopping removes them all.
     * @throws Exception if the framework fails
     */
    @Test
    public void startRegistersFiveServicesAndStopRemovesThem() throws Exception {
        // Start an embedded Felix
        Felix felix = new Felix(Collections.singletonMap("org.osgi.framework.storage", this.storage.getRoot().getPath()));
        felix.start();
        try {
            // Install and start the bundle, so that Felix calls the Activator
            BundleContext context = felix.getBundleContext();
            Bundle bundle = context.installBundle("reference:" + new File("target/classes").toURI());
            bundle.start();

            // Each filter picks exactly one service, of the class registered for it
            String api = "org.ow2.util.protocol.api.";
            String impl = "org.ow2.util.protocol.ssh.impl.jsch.";
            String[][] expected = {
                {api + "IProtocol", "(protocol.name=ssh)", impl + "SshProtocol"},
                {api + "IShellFactory", "(shell-provider.name=ssh)", impl + "SshShellFactory"},
                {api + "IShellFactory", "(shell-provider.name=sftp)", impl + "SftpShellFactory"},
                {api + "ITransferProviderFactory", "(transfert-provider.name=scp)", impl + "ScpTransferProviderFactory"},
                {api + "ITransferProviderFactory", "(transfert-provider.name=sftp)", impl + "SftpTransferProviderFactory"}};
            for (String[] service : expected) {
                ServiceReference[] refs = context.getAllServiceReferences(service[0], service[1]);
                assertEquals(service[1], 1, refs == null ? 0 : refs.length);
                assertEquals(service[1], service[2], context.getService(refs[0]).getClass().getName());
            }

            // The key is matched as it is spelled
            assertNull(context.getAllServiceReferences(null, "(transfer-provider.name=sftp)"));

            // Stopping the bundle leaves none of its services
            bundle.stop();
            assertNull(bundle.getRegisteredServices());
        } finally {
            // Stop the framework
            felix.stop();
            felix.waitForStop(10000);
        }
    }

    /**
     * After a start that failed at the third registration, stop unregisters the two registered services only.
     * @throws Exception if stop fails
     */
    @Test
    public void stopAfterFailedStartUnregistersOnlyRegisteredServices() throws Exception {
        // A context whose third registration fails, and whose registrations record their unregistering
        final List<String> unregistered = new ArrayList<String>();
        final int[] registrations = {0};
        BundleContext context = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BundleContext.class}, (proxy, method, args) -> {
                    final int id = registrations[0]++;
                    if (id == 2) {
                        throw new IllegalStateException("third registration refused");
                    }
                    return Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[] {ServiceRegistration.class},
                            (r, m, a) -> unregistered.add(m.getName() + " " + id));
                });

        // Start fails part way
        Activator activator = new Activator();
        try {
            activator.start(context);
            fail("start should have failed");
        } catch (IllegalStateException e) {
            // expected
        }

        // Stop unregisters exactly the two registered services
        activator.stop(context);
        assertEquals(Arrays.asList("unregister 0", "unregister 1"), unregistered);
    }
}
