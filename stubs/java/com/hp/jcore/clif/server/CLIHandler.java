// Replacement for the jcore CLI handler base: holds one command's client, component manager and
// configuration; the CLI host calls setClient, then initialize() and execute().
package com.hp.jcore.clif.server;

import com.hp.jcore.clif.CLIReturnStatus;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.util.PropertyDB;
import com.hp.jcore.util.RemoteOutputStreamIF;

import java.rmi.RemoteException;
import java.util.Locale;

public class CLIHandler {
    protected ComponentMgr componentMgr;
    protected PropertyDB config;
    /** Where the client writes its input when the command asked for an input stream. */
    protected RemoteOutputStreamIF outputStream;
    private CLIClient client;
    private boolean statusReported = true;
    private final CLIReturnStatus status = new CLIReturnStatus();

    public CLIHandler() throws RemoteException {
    }

    public void setClient(ComponentMgr componentMgr, PropertyDB config, CLIClient client) {
        this.componentMgr = componentMgr;
        this.config = config;
        this.client = client;
    }

    public CLIClient getClient() throws RemoteException { return client; }
    public CLIClient getLogin() { return client; }
    public RemoteOutputStreamIF getOutputStream() { return outputStream; }
    public CLIReturnStatus getStatus() { return status; }
    public void setStatusReported(boolean reported) { statusReported = reported; }
    public boolean isStatusReported() { return statusReported; }
    public Locale getClientLocale() { return client.getLocale(); }
    public String[] getArgs() { return client.getArgs(); }
    public String getUser() { return client.getUser(); }
    public String getPassword() { return client.getPassword(); }
    public boolean isVerbose() { return client.isVerbose(); }
    public boolean doesFormatMatch(int format) { return client.getFormat() == format; }

    public void initialize() {
    }

    public void execute() {
    }
}
