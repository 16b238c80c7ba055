// Replacement for the jcore remote output stream: writes lines and bytes to a local stream.
package com.hp.jcore.util;

import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;

public class RemoteOutputStream implements RemoteOutputStreamIF {
    private final OutputStream out;

    public RemoteOutputStream(OutputStream out) {
        this.out = out;
    }

    public void println(String line) throws RemoteException {
        try {
            out.write((line + System.lineSeparator()).getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            throw new RemoteException("write failed", e);
        }
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
        out.flush();
    }
}
