// Replacement for the jcore CLI client: what one command line brings (words, login, locale,
// output format and verbosity) and the streams its answer is written to.
package com.hp.jcore.clif.server;

import com.hp.jcore.util.RemoteOutputStreamIF;

import java.util.Locale;

public class CLIClient {
    private final String[] args;
    private final String user;
    private final String password;
    private final Locale locale;
    private final int format;
    private final boolean verbose;
    private final RemoteOutputStreamIF output;
    private final RemoteOutputStreamIF error;

    /** format is 0 for csv, 1 for text, 2 for xml and -1 when the client asked for none. */
    public CLIClient(String[] args, String user, String password, Locale locale, int format,
                     boolean verbose, RemoteOutputStreamIF output, RemoteOutputStreamIF error) {
        this.args = args;
        this.user = user;
        this.password = password;
        this.locale = locale;
        this.format = format;
        this.verbose = verbose;
        this.output = output;
        this.error = error;
    }

    public String[] getArgs() { return args; }
    public String getUser() { return user; }
    public String getPassword() { return password; }
    public Locale getLocale() { return locale; }
    public int getFormat() { return format; }
    public boolean isVerbose() { return verbose; }
    public RemoteOutputStreamIF getOutputStream() { return output; }
    public RemoteOutputStreamIF getErrorStream() { return error; }
}
