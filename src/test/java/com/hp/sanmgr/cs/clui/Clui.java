package com.hp.sanmgr.cs.clui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Runs command lines the way the start does, and keeps what each printed and its status.
 */
public class Clui {
    public final CluiServer server;
    public int status;

    /** A management server (or host agent) over the shipped syntax files. */
    public Clui(boolean hostAgent) {
        this(hostAgent, System.getProperty("user.dir"));
    }

    public Clui(boolean hostAgent, String rteRoot) {
        try {
            server = new CluiServer(hostAgent, rteRoot);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs line, which must end with that status; returns its output, status lines included. */
    public String run(String line, int expectedStatus) throws IOException {
        String out = run(line);
        org.junit.Assert.assertEquals(out, expectedStatus, status);
        return out;
    }

    /** Runs line; returns its output, status lines included. */
    public String run(String line) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        status = server.run(line, new PrintStream(bytes, true, "UTF-8"));
        return bytes.toString("UTF-8");
    }
}
