// Replacement for the jcore remote output stream interface: where a command writes its answer.
package com.hp.jcore.util;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteOutputStreamIF extends Remote {
    void println(String line) throws RemoteException;

    void write(byte[] bytes, int offset, int length) throws IOException;
}
