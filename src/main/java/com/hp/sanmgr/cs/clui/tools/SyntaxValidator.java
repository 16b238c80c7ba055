/*
 * Checks the CLI syntax files of a management server installation. A SyntaxParser built over the
 * fake component manager loads the files. Each loaded syntax's action is then resolved by
 * reflection to a class and a public method taking the handler parameter types. main derives the
 * paths from the rteroot system property and calls validSyntax before validateHandlers, so the
 * syntaxes are loaded first. It prints each result and exits 0 only when both checks pass.
 */
package com.hp.sanmgr.cs.clui.tools;

import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.cs.util.syntax.SyntaxParser;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Locale;

public class SyntaxValidator {
    /**
     * Created in the constructor; validSyntax loads it and validateHandlers reads its syntaxes.
     */
    private SyntaxParser parser;

    //--------------------------------------------------------------------------
    public SyntaxValidator(String configPath, String syntaxFileExtension,
                           String encryptedFileExtension, String jarPath,
                           String defaultResourceBundle) {
        FakeComponentMgr componentMgr = new FakeComponentMgr();
        parser = new SyntaxParser(configPath, syntaxFileExtension,
            encryptedFileExtension, jarPath, defaultResourceBundle,
            Locale.getDefault(), componentMgr);
    }

    //--------------------------------------------------------------------------
    public boolean validSyntax() {
        try {
            parser.load();
        } catch (Throwable exception) {
            exception.printStackTrace();
            return false;
        }
        return true;
    }

    //--------------------------------------------------------------------------
    public boolean validateHandlers() {
        // The loop keeps going after a failure so every bad handler is reported, not just the
        // first.
        boolean validHandlers = true;
        Iterator iteration = parser.getSyntaxes().iterator();
        while (iteration.hasNext()) {
            Syntax syntax = (Syntax)iteration.next();
            if (!validHandler(syntax)) {
                validHandlers = false;
            }
        }
        return validHandlers;
    }

    //--------------------------------------------------------------------------
    private boolean validHandler(Syntax syntax) {
        boolean validHandler = false;
        Class methodClass = null;

        String action = syntax.getActionName();
        String className = "";
        String methodName = action;
        String handlerPrefix = "object ";
        String classPrefix = "class ";

        // An action has the form class:method and is split at the last colon; for example
        // "a.b.Handlers : list" gives class "a.b.Handlers" and method "list" after trimming.
        int index = action.lastIndexOf(":");
        if (index == -1) {

            // An action with no colon is invalid and prints no message.
            return false;
        }

        className = action.substring(0, index).trim();
        methodName = action.substring(index + 1).trim();
        // A class part like "object deployer" names an instance, so it is only noted and counted
        // as valid without a check.
        if(className.startsWith(handlerPrefix)) {
            System.out.println("Note:  cannot validate instance method '" + methodName + "'" +
                               " on named object '" + className.substring(handlerPrefix.length()) + "' ...");
            return true;
        }
        try {
            methodClass = Class.forName(className);
            if (methodClass != null) {
                // getMethod matches only public methods, inherited ones included, whose parameter
                // types equal HANDLER_TYPES exactly; the return type and the static modifier are
                // not checked.
                Method method =
                    methodClass.getMethod(methodName, CLISyntaxParserHandler.HANDLER_TYPES);

                if (method != null) {
                    validHandler = true;
                }
            }
        } catch (ClassNotFoundException cnfe) {
            System.out.println("Action handler '" + syntax.getActionName() +
                "' is invalid.  No such class '" + className + "' was found.");
        } catch (NoSuchMethodException nsme) {
            System.out.println("Action handler '" + syntax.getActionName() +
                "' is invalid.  No such method '" + methodName + "' on class '" +
                className + "' was found.");
        }
        return validHandler;
    }

    //--------------------------------------------------------------------------
    public static void main(String[] args) {
        // If rteroot is unset, string concatenation yields paths that start with "null".
        String rteRoot = System.getProperty("rteroot");
        String configPath = rteRoot + "/managementserver/config";
        String jarPath = rteRoot +"/managementserver/lib";
        String syntaxFileExtension = ".stx";
        String encryptedFileExtension = ".esx";
        String defaultResourceBundle = "com.hp.sanmgr.cs.clui.handlers.resource.common_30";

        SyntaxValidator validator =
            new SyntaxValidator(configPath, syntaxFileExtension,
                                encryptedFileExtension, jarPath,
                                defaultResourceBundle);
        boolean ok = true;
        if (validator.validSyntax()) {
            System.out.println("Valid syntax files.");
        }
        else {
            ok = false;
            System.out.println("Error. Invalid syntax files.");
        }

        // Runs even when loading failed, checking whatever syntaxes the parser holds.
        if (validator.validateHandlers()) {
            System.out.println("Valid syntax handlers.");
        }
        else {
            ok = false;
            System.out.println("Error. Invalid syntax handlers.");
        }

        // Exit status is 1 if either check failed, otherwise 0.
        System.exit(ok ? 0 : 1);
    }
}
