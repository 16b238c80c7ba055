// Stand-in for the deploy toolkit of the deployment server: the tool definitions, read from the
// file named by the system property deploy.toolkit (default stubs/toolkit.txt under the root: the
// system property rteroot, else the working directory); that file describes its format.
package com.hp.sanmgr.cs.deploy.toolkit;

import com.hp.sanmgr.cs.deploy.common.OperatingSystem;
import com.hp.sanmgr.cs.deploy.common.Version;
import com.hp.sanmgr.cs.deploy.common.util.CommonParser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeployToolkit {
    private final List definitions = new ArrayList();

    public DeployToolkit() {
        readDefinitions();
    }

    /** Reads the definitions file again, in place of the definitions read before. */
    public synchronized void readDefinitions() {
        definitions.clear();
        String path = System.getProperty("deploy.toolkit", System.getProperty("rteroot", System.getProperty("user.dir")) + "/stubs/toolkit.txt");
        try {
            BufferedReader in = new BufferedReader(new FileReader(path));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] w = line.trim().split("\\s+", 5);
                if (w.length == 5 && !w[0].startsWith("#")) {
                    Version version = w[3].equals("*") ? Version.ANY_VERSION : CommonParser.parseVersion(w[3]);
                    definitions.add(new ToolDefinition(w[0], new OperatingSystem(w[1], w[2], version), w[4]));
                }
            }
            in.close();
        } catch (IOException e) {
            System.err.println("The deploy toolkit has no definitions: " + e);
        }
    }

    public synchronized List getDefinitions() {
        return new ArrayList(definitions);
    }
}
