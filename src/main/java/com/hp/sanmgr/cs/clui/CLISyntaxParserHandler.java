package com.hp.sanmgr.cs.clui;

import com.hp.jcore.clif.CLIReturnStatus;
import com.hp.jcore.clif.server.CLIHandler;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.logger.LocalLoggerService;
import com.hp.jcore.logger.Tracer;
import com.hp.jcore.util.PropertyDB;
import com.hp.jcore.util.RemoteOutputStream;
import com.hp.jcore.util.RemoteOutputStreamIF;
import com.hp.sanmgr.cs.aa.hostagent.AAHostAgentInterface;
import com.hp.sanmgr.cs.aa.managementserver.AAServerLocalInterface;
import com.hp.sanmgr.cs.aa.managementserver.InvalidCredentialsException;
import com.hp.sanmgr.cs.aa.managementserver.InvalidPrincipalTokenException;
import com.hp.sanmgr.cs.le.LocalLicensingServerIF;
import com.hp.sanmgr.cs.util.syntax.BadUsageException;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.cs.util.syntax.SyntaxNode;
import com.hp.sanmgr.cs.util.syntax.SyntaxParser;

import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Base class for all server components' SyntaxParser CLI command handlers.  The
 * HANDLER_TYPES attribute defines the interface for the test code (implemented
 * in the test() method) and, by extension, all other handler implementations.
 * Do not change the order of this attribute's members.
 *
 * This class is responsible for validating the license with the licensing engine.
 * See the isLicenseValid() method for details.  The SERVICE_NAME, licenses, and
 * permissions properties and the ^license_ID_tokens,
 * ^license_syntax_tokens, ^permission_syntax_readonly,
 * ^permission_syntax_writeonly, and ^permission_syntax_readwrite elements will
 * be used in this process.
 *
 * This class is also responsible for verifying user permissions with the AA
 * service.  See the isUserAuthorized() method for details.  The SERVICE_NAME,
 * AAHOSTCOMPONENT_NAME, AASERVERCOMPONENT_NAME, and the ^agent_service_name
 * and ^server_service_name elements will be used in this process.
 *
 * Objects may (optionally) be registered to allow commands to be invoked that
 * are not backed by a class (or where the associated class is not accessible).
 * An example of object registration is as follows:
 * <pre>
 * <code>
 *  static {
 *   ... code to instantiate a new object ...
 *   CLISyntaxParserHandler.addHandlerObject("objectName", object);
 *  }
 * </code>
 * </pre>
 * The value of "<code>objectName</code>" can be any arbitrary name.  In the action
 * name it is preceded by the value of "<code>^object_prefix</code>" and a space.  The
 * value of this prefix is specified in the handler's resource bundle.
 */
public class CLISyntaxParserHandler extends CLIHandler {


    /**
     * Separator token between the license components in the 'licenses' attribute
     * of a syntax.
     */
    public static final String LICENSE_SEPARATOR = ",";


    /**
     * Separator token between the permissions components in the 'permissions' attribute
     * of a syntax.
     */
    protected static final String PERMISSIONS_SEPARATOR = ":";


    // Caution:  Changing order changes method signature!
    public static final Class HANDLER_TYPES[] = {
        Parameters.class,
        Syntax.class,
        CLISyntaxParserHandler.class,
        Locale.class
    };

    /**
     * Static, and shared by every handler instance.
     */
    private static Hashtable licenseTypes = new Hashtable();
    private static Hashtable parsers = new Hashtable();
    private static Hashtable objects = new Hashtable();
    static {
        // Must stay below the declaration of objects. Static initializers run in textual order, so
        // addHandlerObject would otherwise meet a null table. This registers the object under the
        // name "test".
        new RegistrationTest();
    }

    private ResourceBundle res = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.resource.CLISyntaxParserHandler");
    private Locale clientLocale = null;
    private InputStream clientInput = null;
    private SyntaxParser parser = null;
    private Parameters parameters = new Parameters();
    private Object object = null;
    private Method method = null;
    private Syntax syntax = null;
    private BadUsageException syntaxException = null;
    private String serviceDescriptor = null;

    private static final String AAHOSTCOMPONENT_NAME = "AAHostComponent";
    private static final String AASERVERCOMPONENT_NAME = "AAServerComponent";
    private static final String SYNTAX_DEFAULT_RESOURCE_BUNDLE = "syntaxDefaultResources";
    private static final String SYNTAX_DIRECTORY = "syntaxDir";
    private static final String SYNTAX_EXTENSION = "syntaxExt";
    private static final String SYNTAX_ENCRYPTED_EXTENSION = "encryptedSyntaxExt";
    private static final String SYNTAX_JAR_DIRECTORY = "syntaxJarBaseDir";

    public CLISyntaxParserHandler() throws RemoteException {
        // Status is not reported; mute the status accordingly
        setStatusReported(false);
        getStatus().setMute(!isStatusReported());
    }

    // Called by registered object constructors to register themselves
    public static void addHandlerObject(String name, Object object) {
        objects.put(name, object);
    }

    // Unregisters an object
    public static void removeHandlerObject(String name) {
        objects.remove(name);
    }

    // Shared table mapping license syntax tokens to component ids
    public static Hashtable getLicenseTypes() {
        return licenseTypes;
    }

    // Called by subclass methods to get handle to component manager
    public ComponentMgr getComponentMgr() {
        return componentMgr;
    }

    // Called by subclass methods to get resource bundle
    public ResourceBundle getResourceBundle() {
        return res;
    }

    // Discards all cached syntax parsers
    public static void clearParsers() {
        parsers.clear();
    }

    // Returns the cached syntax parser for the given locale, or null
    public static SyntaxParser getSyntaxParser(Locale locale) {
        SyntaxParser result = null;
        if (locale != null) {
            result = (SyntaxParser)parsers.get(locale);
        }
        return result;
    }

    // Returns the SyntaxParser instance used by this handler
    public SyntaxParser getSyntaxParser() {
        return parser;
    }

    // Called by subclass methods to get the service descriptor
    public String getServiceDescriptor() {
        return serviceDescriptor;
    }

    // Called by subclass methods to set the service descriptor
    public void setServiceDescriptor(String name) {
        serviceDescriptor = name;
    }

    // Called by subclass methods to determine if executing in host agent
    public boolean isHostAgent() {
        boolean result = false;
        if (getServiceDescriptor() != null) {
            result = getServiceDescriptor().equals(res.getString("^agent_service_name"));
        }
        return result;
    }

    // Called by subclass methods to determine if executing in management server
    public boolean isManagementServer() {
        boolean result = false;
        if (getServiceDescriptor() != null) {
            result = getServiceDescriptor().equals(res.getString("^server_service_name"));
        }
        return result;
    }

    // Called by subclass methods to get the input stream of the client
    // This is needed if user is feeding the server a binary input
    public InputStream getInputStream() {
        return clientInput;
    }

    // Sets the input stream for the client
    public void setInputStream(InputStream stream) {
        clientInput = stream;
    }

    // Called by subclass methods to get handle to original locale
    public Locale getLocale() {
        return clientLocale;
    }

    // Called by subclass methods to determine if return status is to be comma-separated
    public boolean isFormatCsv() {
        return doesFormatMatch(0);
    }

    // Called by subclass methods to determine if return status is to be textual, free-form
    public boolean isFormatText() {
        return doesFormatMatch(1);
    }

    // Called by subclass methods to determine if return status is to be XML encoded
    public boolean isFormatXml() {
        return doesFormatMatch(2);
    }

    // Called by subclass construction methods to initialize handler
    public void initialize() {

        // A BadUsageException is an expected condition in the course of finding the right syntax
        try {
            // The code becomes 0 only when a method is resolved or a usage error is captured for
            // execute to report. Any early exit therefore leaves the code at 1.
            getStatus().setCode(1);
            getStatus().setCommand(null);
            getStatus().setText(null);

            // Obtain new syntax parser to use -- will be one per locale
            clientLocale = getClientLocale();
            // Reloads messages in the client's locale. Every later res lookup, including the
            // service-name comparisons, uses this bundle.
            res = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.resource.CLISyntaxParserHandler", clientLocale);
            // Must come before execute, because isHostAgent and isManagementServer return false
            // while the descriptor is null.
            setServiceDescriptor(getComponentMgr().getFramework().getProfile().getStringValue("SERVICE_NAME"));
            initializeLicenseData();
            // Parsers are shared by all handlers, one per locale. A parser is stored only after
            // load succeeds, so a failed load is retried on the next command.
            parser = (SyntaxParser)parsers.get(clientLocale);
            if (parser == null) {
                parser = new SyntaxParser(config.getString(null, SYNTAX_DIRECTORY),
                                          config.getString(null, SYNTAX_EXTENSION),
                                          config.getString(null, SYNTAX_ENCRYPTED_EXTENSION),
                                          config.getString(null, SYNTAX_JAR_DIRECTORY),
                                          config.getString(null, SYNTAX_DEFAULT_RESOURCE_BUNDLE),
                                          clientLocale,
                                          getComponentMgr());
                try {
                    parser.load();
                    parsers.put(clientLocale, parser);
                } catch (Exception e) {
                    getStatus().setText(res.getString("no_parser"));
                    System.err.println(getStatus().getText());
                    e.printStackTrace();
                    if (getArgs().length != 0) {
                        getStatus().setCommand(getArgs()[0]);
                    } else {
                        getStatus().setCommand(res.getString("no_command"));
                    }
                    // Returning here skips the setStatusCommand call at the end of initialize,
                    // which is why the command is filled in just above.
                    return;
                }
            }
            syntax = parser.getMatchingSyntax(getArgs(), parameters, clientLocale);

            // Break jar/package and class/object from method name and get interface Method
            try {
                Class methodClass = null;
                String action = syntax.getActionName();
                String className = "";
                String methodName = action;
                String prefix = res.getString("^object_prefix") + " ";
                // Everything after the last colon is the method name. For "com.x.Foo:run",
                // className is "com.x.Foo" and methodName is "run". With no colon, i is the full
                // length, so the whole action serves as both the class name and the method name.
                int i = action.lastIndexOf(":");
                if (i != -1) {
                    className = action.substring(0, i);
                    className = className.trim();
                    methodName = action.substring(i + 1);
                } else {
                    i = action.length();
                }
                try {

                    // The action names a class rather than a registered object
                    if (!action.startsWith(prefix)) {
                        // This is not an object action. The class prefix is optional, and the text
                        // up to the last colon must be loadable with Class.forName.
                        prefix = res.getString("^class_prefix") + " ";
                        className = action.startsWith(prefix)
                            ? action.substring(prefix.length(), i)
                            : action.substring(0, i);
                        methodClass = Class.forName(className);
                    } else {
                        // For "<object prefix> test:test" the name looked up is "test", the name
                        // RegistrationTest registers.
                        String objectName = action.substring(prefix.length(), i);
                        object = objects.get(objectName);
                        if (object != null) {
                            methodClass = object.getClass();
                            className = methodClass.getName();
                        } else {
                            getStatus().setText(format("unable_to_find_object", new Object[] { objectName }));
                            System.out.println(getStatus().getText());
                        }
                    }
                    // An unregistered object name is reported through the same path as a missing
                    // class.
                    if (methodClass == null) {
                        throw new ClassNotFoundException();
                    }
                    // The method must be public and take exactly the HANDLER_TYPES in that order,
                    // because execute passes {parameters, syntax, this, clientLocale} by position.
                    // For a class-backed action the object stays null, so the method must be
                    // static, as test() is. A registered object may supply an instance method. It
                    // must return an int, since execute unboxes the result as an Integer.
                    method = methodClass.getMethod(methodName, HANDLER_TYPES);
                    getStatus().setCode(0);
                } catch (ClassNotFoundException cnfe) {
                    getStatus().setText(format("unable_to_find_class", new Object[] { className }));
                    printErrorMessage(action, className, methodName);
                    cnfe.printStackTrace();
                } catch (NoSuchMethodException nsme) {
                    getStatus().setText(format("unable_to_find_method", new Object[] { methodName }));
                    printErrorMessage(action, className, methodName);
                    nsme.printStackTrace();
                }

                // Create input stream[s] if needed
                if (syntax.needsInputStream()) {
                    // Data the client writes to outputStream is piped into getInputStream for the
                    // handler method. Piped streams expect the writer and the reader on different
                    // threads. Reading and writing on one thread can block.
                    PipedInputStream newInput = new PipedInputStream();
                    setInputStream(newInput);
                    outputStream = new RemoteOutputStream(new PipedOutputStream(newInput));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (BadUsageException e) {
            // Matching failed. The exception and the partly matched syntax are kept so execute can
            // print usage help. Code 0 here means only that initialize itself finished.
            syntaxException = e;
            syntax = syntaxException.getSyntax();
            getStatus().setCode(0);
        }

        // Set status command
        if (getStatus().getCode() != 0) {
            setStatusCommand();
        }
    }

    // Called by subclass construction methods to execute command
    public void execute() {

        // Any exception is printed and reported in the status
        CLIReturnStatus status = getStatus();
        // An initialize that found no parser leaves no syntax; its status (code 1, no_parser) stands.
        if (syntax == null && syntaxException == null) {
            return;
        }
        // Codes set here are 1 for an unresolved method or an exception, 2 for bad usage, 4 when
        // authorization fails and 6 when no license is valid. Otherwise the status code is the
        // handler's own return code.
        try {

            // Handler method need only report return code
            if (syntaxException == null) {
                Vector licensesNeeded = new Vector();
                if (isLicenseValid(licensesNeeded)) {
                    if (isUserAuthorized()) {
                        if (method != null) {
                            Object[] margs = { parameters, syntax, this, clientLocale };
                            setStatusCommand();
                            // The handler's return value becomes the status code. An exception
                            // thrown inside the handler arrives wrapped by invoke and is reported
                            // by the catch below as code 1.
                            status.setCode(((Integer)method.invoke(object, margs)).intValue());
                        } else {
                            status.setCode(1);
                            status.setText(res.getString("null_method"));
                            setStatusCommand();
                        }
                    } else {
                        // The status text carries the user name that was refused.
                        status.setCode(4);
                        setStatusCommand();
                        status.setText(getUser());
                    }
                } else {
                    status.setCode(6);
                    setStatusCommand();
                    // Builds one indented line per missing license, e.g. "\n  A\n  B" for two
                    // names.
                    String gottaHaveThese = "";
                    if (!licensesNeeded.isEmpty()) {
                        for (int i = 0; i < licensesNeeded.size(); i++) {
                            gottaHaveThese = new StringBuffer(gottaHaveThese)
                                .append("\n  ")
                                .append((String)licensesNeeded.elementAt(i))
                                .toString();
                        }
                    } else {
                        // The list is empty when no configured token maps to a known component id,
                        // or when the licensing engine interface is absent.
                        gottaHaveThese = res.getString("no_license");
                    }
                    status.setText(gottaHaveThese);
                }
            } else {

                // Report usage help for the syntax node where matching failed
                status.setCode(2);
                SyntaxNode errorNode = syntaxException.getSyntaxNode();
                if (errorNode != null) {
                    // The command reported here is the exception message rather than the matched
                    // keywords.
                    status.setCommand(syntaxException.getMessage());
                    status.setText(format("bad_command_usage", new Object[] { errorNode.getDescription(), syntax.getUsageHelp() }));
                } else {
                    status.setText(res.getString("no_guess"));
                    setStatusCommand();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status.setCode(1);
            setStatusCommand();
            status.setText(format("exception_occurred", new Object[] { e.toString() }));
        }
    }

    // Initialize which licenses are supported by this handler
    protected void initializeLicenseData() {
        // Only need to do this once, first time handler is invoked
        if (getLicenseTypes().isEmpty()) {
            // This runs only while the table is empty. Ids and syntax tokens pair up by position,
            // so ids "A,B" with tokens "x,y" give x→A and y→B. If the counts differ nothing is
            // stored, and the check repeats on the next call.
            String componentIdTokens = res.getString("^license_ID_tokens");
            String syntaxTokens = res.getString("^license_syntax_tokens");
            StringTokenizer ids = new StringTokenizer(componentIdTokens, LICENSE_SEPARATOR);
            StringTokenizer syntaxes = new StringTokenizer(syntaxTokens, LICENSE_SEPARATOR);
            if (ids.countTokens() == syntaxes.countTokens()) {
                String nextId;
                String nextSyntax;
                while (ids.hasMoreTokens() && syntaxes.hasMoreTokens()) {
                    nextId = ids.nextToken().trim();
                    nextSyntax = syntaxes.nextToken().trim();
                    getLicenseTypes().put(nextSyntax, nextId);
                }
            }
        }
    }

    // Check that one of the licenses the matched syntax requires is valid;
    // names of licenses found missing are added to requiredLicenses
    protected boolean isLicenseValid(Vector requiredLicenses) {

        // Skip license validation if handler is running in a "Host Agent" instance
        PropertyDB context = syntax.getContext();
        // No context, or an empty licenses attribute, means the syntax needs no license.
        boolean isValid = context == null;
        if (!isValid) {
            String configuredLicenses = context.getString(null, "licenses");
            isValid = configuredLicenses == null || configuredLicenses.length() == 0;
            if (!isValid) {
                isValid = isHostAgent();
                if (!isValid) {
                    // If the licensing engine is not available, isValid stays false and no
                    // licenses are listed.
                    LocalLicensingServerIF licenseServer = (LocalLicensingServerIF)getComponentMgr().getInterface("LicensingEngine");
                    if (licenseServer != null) {
                        String nextToken = null;
                        String componentId = null;
                        // Any one token whose component reports a compliance level above 0 is
                        // enough. Tokens with no entry in the license table are skipped and are
                        // not listed as required.
                        StringTokenizer eachLicense = new StringTokenizer(configuredLicenses, LICENSE_SEPARATOR);
                        while (eachLicense.hasMoreTokens()) {
                            nextToken = eachLicense.nextToken().trim();
                            componentId = (String)getLicenseTypes().get(nextToken);
                            if (componentId != null) {
                                float complianceLevel = licenseServer.getComplianceLevel(componentId);
                                isValid = complianceLevel > 0;
                                if (isValid) {
                                    break;
                                }
                                // The token doubles as the resource key for its display name. A
                                // missing key throws MissingResourceException, which execute
                                // reports as code 1.
                                requiredLicenses.addElement(res.getString(nextToken));
                            }
                        }
                    }
                }
            }
        }
        return isValid;
    }

    // Verify user has sufficient permission for the above command/handler -- Management Server/Host Agent
    protected boolean isUserAuthorized() {
        PropertyDB context = syntax.getContext();
        // As with licenses, no context or an empty permissions attribute allows the command.
        boolean isOK = context == null;
        if (!isOK) {
            String configuredPermissions = context.getString(null, "permissions");
            isOK = configuredPermissions == null || configuredPermissions.length() == 0;
            if (!isOK) {
                Hashtable permissionSets = new Hashtable();
                long bitmask = 0;
                String category = "GENERAL_PERMISSION_MAP";

                // Parse permission entry to obtain components
                translatePermissions(configuredPermissions, permissionSets);

                // Assumes first value is the correct one
                if (!permissionSets.isEmpty()) {
                    // translatePermissions always stores exactly one entry, so the first key is
                    // the only key.
                    Enumeration permissionKeys = permissionSets.keys();
                    category = (String)permissionKeys.nextElement();
                    bitmask = ((Long)permissionSets.get(category)).longValue();
                }
                // A bitmask of 0 leaves isOK false, so a permissions attribute that yields no bits
                // refuses the command. isOK also stays false when running in neither service, when
                // the AA interface is absent, or when the check throws.
                if (bitmask != 0) {
                    if (isManagementServer()) {
                        Object aaInterface = getComponentMgr().getInterface(AASERVERCOMPONENT_NAME);
                        if (aaInterface != null) {
                            AAServerLocalInterface aaServer = (AAServerLocalInterface)aaInterface;
                            try {
                                isOK = aaServer.checkPermission(getUser(), getPassword(), category, bitmask);
                            } catch (InvalidPrincipalTokenException ipte) {
                            } catch (InvalidCredentialsException ice) {
                            }
                        }
                    } else if (isHostAgent()) {
                        Object aaInterface = getComponentMgr().getInterface(AAHOSTCOMPONENT_NAME);
                        if (aaInterface != null) {
                            AAHostAgentInterface aaHost = (AAHostAgentInterface)aaInterface;
                            try {
                                isOK = aaHost.checkPermission(getUser(), getPassword(), category, bitmask);
                            } catch (RemoteException re) {
                            }
                        }
                    }
                }
            }
        }
        return isOK;
    }

    public void setStatusCommand() {
        // Prefers the syntax's leading keywords. If those are empty, a command already set is
        // kept. Otherwise it falls back to the first argument and finally to the no_command text.
        if (syntax != null) {
            StringBuffer commandName = new StringBuffer(80);
            syntax.getUsageLeadingKeywords(commandName);
            String commandKeywords = commandName.toString().trim();
            if (commandKeywords.length() > 0) {
                getStatus().setCommand(commandKeywords);
            }
        }
        if (getStatus().getCommand() == null) {
            if (getArgs().length != 0) {
                getStatus().setCommand(getArgs()[0]);
            } else {
                getStatus().setCommand(res.getString("no_command"));
            }
        }
    }

    public void translatePermissions(String permissions, Hashtable returnPermissions) {

        // Default values
        long bitmask = 0;
        String category = "GENERAL_PERMISSION_MAP";
        // Accepts "bitmask" or "category:bitmask". Three or more parts leave bitmask 0 under
        // GENERAL_PERMISSION_MAP.
        StringTokenizer categoryAndBitmask = new StringTokenizer(permissions, PERMISSIONS_SEPARATOR);

        // Expected form is "[category:]bitmask"
        if (categoryAndBitmask.countTokens() <= 2) {
            String bitmaskText = null;
            if (categoryAndBitmask.countTokens() == 2) {
                category = categoryAndBitmask.nextToken().trim();
            }
            // After the category is read only one token remains, so this branch also handles the
            // two-part form.
            if (categoryAndBitmask.countTokens() == 1) {
                bitmaskText = categoryAndBitmask.nextToken().trim();
                // Keyword names apply only to GENERAL_PERMISSION_MAP, matched case-insensitively:
                // read-only gives 0x01, write-only 0x02 and read-write 0x03.
                if (category.equalsIgnoreCase("GENERAL_PERMISSION_MAP")) {
                    if (bitmaskText.equalsIgnoreCase(res.getString("^permission_syntax_readonly"))) {
                        bitmask = 0x01;
                    } else if (bitmaskText.equalsIgnoreCase(res.getString("^permission_syntax_writeonly"))) {
                        bitmask = 0x02;
                    } else if (bitmaskText.equalsIgnoreCase(res.getString("^permission_syntax_readwrite"))) {
                        bitmask = 0x03;
                    }
                }
            }
            // Anything else is parsed as hexadecimal, so "CAT:1f" gives category "CAT" and bitmask
            // 31. Text that is not hex, or no token at all (bitmaskText null), ends as 0 through
            // NumberFormatException.
            if (bitmask == 0) {
                try {
                    bitmask = Long.parseLong(bitmaskText, 16);
                } catch (NumberFormatException nfe) {
                }
            }
        }
        returnPermissions.put(category, new Long(bitmask));
    }

    /**
     * Static, so it can be invoked with a null target as a class-backed action. Its parameters
     * follow HANDLER_TYPES.
     */
    public static int test(Parameters parameters,
                           Syntax syntax,
                           CLISyntaxParserHandler handler,
                           Locale locale)
        throws RemoteException {
        RemoteOutputStreamIF output = handler.getClient().getOutputStream();

        output.println("Entering CLISyntaxParserHandler.test() method");
        output.println("Parameters for syntax node '" + syntax.getName() + "' are:");
        for (Enumeration names = parameters.names(); names.hasMoreElements();) {
            String name = (String)names.nextElement();
            output.println("  " + name + " = " + parameters.get(name));
        }
        output.println("Exiting CLISyntaxParserHandler.test() method");
        return 0;
    }

    private void dumpSyntaxesToLogFile(SyntaxParser parser) {
        LocalLoggerService lls = LocalLoggerService.getLocalLoggerService(getComponentMgr());
        Tracer tracer = lls.getTracer("syntaxInfo", "CoreServices.SyntaxParser", "SyntaxParserTracer");
        parser.dumpToTraceFile(tracer);
    }

    private String getJarName(String className) {
        // For "com.x.Foo" this returns "x", the next-to-last dot-separated part. For a name
        // without dots it returns null.
        StringTokenizer st = new StringTokenizer(className, ".");
        int numberTokens = st.countTokens();
        String token = null;
        for (int i = 0; i < numberTokens - 1; i++) {
            token = st.nextToken();
        }
        return token;
    }

    private void printErrorMessage(String action, String className, String methodName) {
        System.out.println("While running the clui command, an error occurred.");
        System.out.println("Resolution of actionName = " + className + ":" + methodName + " failed");
        System.out.println("Make sure jar file is in correct directory.");
        System.out.println("Make sure the class is in the jar file.");
        System.out.println("Make sure the method has correct parameter types:");
        for (int i = 0; i < HANDLER_TYPES.length; i++) {
            System.out.println(HANDLER_TYPES[i].getName());
        }
    }

    private String format(String resourceName, Object[] objects) {
        // The resource text uses MessageFormat placeholders such as {0} for the array elements.
        return MessageFormat.format(res.getString(resourceName), objects);
    }

    /**
     * Instance-method counterpart of test(). It is reachable only as a registered object under the
     * name "test".
     */
    static class RegistrationTest {
        public RegistrationTest() {
            CLISyntaxParserHandler.addHandlerObject("test", this);
        }
        public int test(Parameters parameters,
                        Syntax syntax,
                        CLISyntaxParserHandler handler,
                        Locale locale)
            throws RemoteException {
            RemoteOutputStreamIF output = handler.getClient().getOutputStream();

            output.println("Entering object 'RegistrationTest' test() method");
            output.println("Parameters for syntax node '" + syntax.getName() + "' are:");
            for (Enumeration names = parameters.names(); names.hasMoreElements();) {
                String name = (String)names.nextElement();
                output.println("  " + name + " = " + parameters.get(name));
            }
            output.println("Exiting object 'RegistrationTest' test() method");
            return 0;
        }
    }
}
