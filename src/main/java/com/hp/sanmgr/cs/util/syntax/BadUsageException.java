package com.hp.sanmgr.cs.util.syntax;

/**
 * Thrown when no syntax matches a command line. It carries the closest syntax, if any, and the
 * node of that syntax where matching failed, if the leading keywords matched; its message is the
 * command line.
 */
public class BadUsageException extends Exception {
    private final Syntax syntax;
    private final SyntaxNode node;

    public BadUsageException(String command, Syntax syntax, SyntaxNode node) {
        super(command);
        this.syntax = syntax;
        this.node = node;
    }

    public Syntax getSyntax() {
        return syntax;
    }

    public SyntaxNode getSyntaxNode() {
        return node;
    }
}
