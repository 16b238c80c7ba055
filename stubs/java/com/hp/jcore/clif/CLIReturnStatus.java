// Replacement for the jcore CLI return status: the code, command and text a command reports.
package com.hp.jcore.clif;

public class CLIReturnStatus {
    private boolean mute;
    private int code;
    private String command;
    private String text;

    public void setMute(boolean mute) { this.mute = mute; }
    public void setCode(int code) { this.code = code; }
    public int getCode() { return code; }
    public void setCommand(String command) { this.command = command; }
    public String getCommand() { return command; }
    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
