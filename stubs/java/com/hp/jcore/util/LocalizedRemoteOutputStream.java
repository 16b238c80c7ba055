// Replacement for the jcore localized output stream: a java.io.OutputStream over a remote stream.
package com.hp.jcore.util;

import java.io.IOException;
import java.io.OutputStream;

public class LocalizedRemoteOutputStream extends OutputStream {
    private final RemoteOutputStreamIF remote;

    public LocalizedRemoteOutputStream(RemoteOutputStreamIF remote) {
        this.remote = remote;
    }

    public void write(int b) throws IOException {
        write(new byte[] { (byte)b }, 0, 1);
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        remote.write(bytes, offset, length);
    }
}
