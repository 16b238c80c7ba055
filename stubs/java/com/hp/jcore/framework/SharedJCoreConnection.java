// Replacement for the jcore shared connection to the service of another host. The hosts are in
// process: the start registers one ClientComponentMgr per host name, and a connection to a host
// not registered fails. What the stand-in components of a host's agent keep for the programs that
// reach them can be kept in files, a file per host and component in the folder named by the
// system property "agents", so that a management server and a host agent started as two programs
// share it; without that setting it stays in memory.
package com.hp.jcore.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

public class SharedJCoreConnection {
    private static final Hashtable hosts = new Hashtable();
    private final ClientComponentMgr componentMgr;

    private SharedJCoreConnection(ClientComponentMgr componentMgr) {
        this.componentMgr = componentMgr;
    }

    /** Makes host (a name, ignoring case) reachable, with the components of mgr. */
    public static void addHost(String host, ClientComponentMgr mgr) {
        hosts.put(host.toLowerCase(), mgr);
    }

    /** A connection to the service on the descriptor's SERVER_HOST. */
    public static SharedJCoreConnection createConnection(ServiceDescriptor descriptor, long timeout) throws IOException {
        String host = String.valueOf(descriptor.getStringValue("SERVER_HOST"));
        ClientComponentMgr mgr = (ClientComponentMgr)hosts.get(host.toLowerCase());
        if (mgr == null) {
            throw new IOException("Cannot connect to " + host);
        }
        return new SharedJCoreConnection(mgr);
    }

    public boolean isConnected() {
        return true;
    }

    public ClientComponentMgr getComponentMgr() {
        return componentMgr;
    }

    /** The file of what a component of a host's agent keeps, or null to keep it in memory. */
    public static File stateFile(String host, String component) {
        String folder = System.getProperty("agents");
        return folder == null ? null : new File(folder, host.toLowerCase() + "." + component);
    }

    /** What the file keeps; kept (in memory) without a file or before the first write. */
    public static Object readState(File file, Object kept) {
        if (file == null || !file.exists()) {
            return kept;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file + ": " + e);
        }
    }

    /** Writes state to the file, whole, so that a reader never sees it half written. */
    public static void writeState(File file, Object state) {
        if (file == null) {
            return;
        }
        File folder = file.getAbsoluteFile().getParentFile();
        folder.mkdirs();
        try {
            File written = File.createTempFile(file.getName(), null, folder);
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(written))) {
                out.writeObject(state);
            }
            Files.move(written.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file + ": " + e);
        }
    }
}
