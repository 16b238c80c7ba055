package com.hp.sanmgr.cs.util.syntax;

import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.logger.Tracer;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.StringSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Loads the syntax files of a directory and matches command lines against their syntaxes.
 *
 * Syntax file format. A file "ns.stx" holds the nodes of parameter namespace "ns": node "path"
 * is parameter "ns.path". Lines are "key = value" ("\n" in a value is a newline, a line ending in
 * "\" goes on in the next line); "#" starts a comment line. Lines before the first block are file
 * attributes: "bundle" (the file's resource bundle), "parser" (a parser class, known by its type
 * token; repeatable) and any syntax attribute, which every syntax of the file inherits. A block
 * starts with "node path" or "syntax name"; its lines are its attributes.
 * - A node has "type" (string, long, boolean, date, rest, or a parser's type token) or, for a
 *   group, "usage"; also "description", "label" (the name shown in usages) and the attributes
 *   its parser reads. A child "group.x" of a group is written "node group.x".
 * - A syntax has "usage", "action" ("pkg.Class:method" or "object name:method"), "purpose",
 *   "help", "helpFormatted", "helpKeywords" (comma list, "|" for aliases), "licenses",
 *   "permissions", "needsInputStream", "auxiliary" and "man.detail", "man.examples",
 *   "man.warnings", "man.seeAlso".
 * A usage is a sequence of keywords ("show|list" for aliases, matched ignoring case), node
 * references ("<x>": a child of the group or a node of this file; "<ns.x>": a node of file ns)
 * and optional parts in "[ ]". A present group gets the value Boolean.TRUE. Values "%key" are
 * texts of the file's bundle, else of the default bundle. Files with the encrypted extension are
 * passed by.
 */
public class SyntaxParser {
    private final String syntaxDir;
    private final String syntaxExt;
    private final String encryptedExt;
    private final String defaultBundleName;
    private final Locale locale;
    private final Hashtable files = new Hashtable();
    private final Hashtable typeParsers = new Hashtable();
    private final Vector syntaxes = new Vector();

    public SyntaxParser(String syntaxDir, String syntaxExt, String encryptedExt, String jarBaseDir,
                        String defaultBundle, Locale locale, ComponentMgr componentMgr) {
        this.syntaxDir = syntaxDir;
        this.syntaxExt = syntaxExt;
        this.encryptedExt = encryptedExt;
        this.defaultBundleName = defaultBundle;
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    public void load() throws Exception {
        String[] names = new File(syntaxDir).list();
        if (names == null) {
            throw new IllegalArgumentException("No syntax directory " + syntaxDir);
        }
        Arrays.sort(names);
        ResourceBundle defaultBundle = SyntaxFile.getBundle(defaultBundleName, locale);
        for (int i = 0; i < BuiltInParser.TYPES.length; i++) {
            typeParsers.put(BuiltInParser.TYPES[i], new BuiltInParser(BuiltInParser.TYPES[i], locale));
        }
        Vector loaded = new Vector();
        for (int i = 0; i < names.length; i++) {
            if (encryptedExt != null && names[i].endsWith(encryptedExt)) {
                System.err.println("Syntax file " + names[i] + " is encrypted and was passed by.");
            } else if (names[i].endsWith(syntaxExt)) {
                SyntaxFile file = read(new File(syntaxDir, names[i]),
                                       names[i].substring(0, names[i].length() - syntaxExt.length()));
                file.defaultBundle = defaultBundle;
                files.put(file.namespace, file);
                loaded.addElement(file);
            }
        }
        for (int i = 0; i < loaded.size(); i++) {
            SyntaxFile file = (SyntaxFile)loaded.elementAt(i);
            for (int j = 0; j < file.parserClasses.size(); j++) {
                AbstractParameterParser parser = (AbstractParameterParser)Class.forName((String)file.parserClasses.elementAt(j))
                    .getConstructor(new Class[] { Locale.class }).newInstance(new Object[] { locale });
                typeParsers.put(parser.getTypeToken(), parser);
            }
        }
        for (int i = 0; i < loaded.size(); i++) {
            resolve((SyntaxFile)loaded.elementAt(i));
        }
    }

    private SyntaxFile read(File path, String namespace) throws Exception {
        SyntaxFile file = new SyntaxFile(namespace);
        PropertyDB db = file.getDB();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            String line;
            int number = 0;
            while ((line = in.readLine()) != null) {
                number++;
                line = line.trim();
                while (line.endsWith("\\") && !line.endsWith("\\\\")) {
                    String next = in.readLine();
                    number++;
                    line = line.substring(0, line.length() - 1) + (next == null ? "" : next.trim());
                }
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                int equals = line.indexOf('=');
                if (equals < 0 && (line.startsWith("node ") || line.startsWith("syntax "))) {
                    String kind = line.substring(0, line.indexOf(' '));
                    String name = line.substring(kind.length()).trim();
                    db = kind.equals("node") ? new PropertyDB() : new PropertyDB(file.getDB());
                    file.blocks.addElement(new Object[] { kind, name, db });
                    if (kind.equals("node")) {
                        file.nodes.put(name, new SyntaxNode(namespace + "." + name, db, file));
                    }
                } else if (equals > 0) {
                    String key = line.substring(0, equals).trim();
                    String value = line.substring(equals + 1).trim().replace("\\n", "\n").replace("\\t", "\t");
                    if (key.equals("parser") && file.blocks.isEmpty()) {
                        file.parserClasses.addElement(value);
                    } else {
                        db.setString(null, key, value);
                    }
                } else {
                    throw new IllegalArgumentException(path + ":" + number + ": cannot read \"" + line + "\"");
                }
            }
        } finally {
            in.close();
        }
        file.bundle = SyntaxFile.getBundle(file.getDB().getString(null, "bundle"), locale);
        return file;
    }

    private void resolve(SyntaxFile file) {
        for (int i = 0; i < file.blocks.size(); i++) {
            Object[] block = (Object[])file.blocks.elementAt(i);
            String name = (String)block[1];
            PropertyDB db = (PropertyDB)block[2];
            String where = file.namespace + syntaxExt + ": " + block[0] + " " + name;
            String usage = db.getString(null, "usage");
            if (block[0].equals("syntax")) {
                Syntax syntax = new Syntax(name, db, file);
                if (usage == null || db.getString(null, "action") == null) {
                    throw new IllegalArgumentException(where + " needs a usage and an action");
                }
                syntax.usage = parseUsage(usage, file, null, where);
                syntaxes.addElement(syntax);
                continue;
            }
            SyntaxNode node = (SyntaxNode)file.nodes.get(name);
            if (usage != null) {
                node.usage = parseUsage(usage, file, name, where);
            } else {
                String type = db.getString(null, "type");
                node.parser = (AbstractParameterParser)typeParsers.get(type == null ? "" : type);
                if (node.parser == null) {
                    throw new IllegalArgumentException(where + " has no known type: " + type);
                }
                node.rest = type.equals("rest");
                node.constraints = node.parser.parse(db, file);
            }
        }
    }

    private Vector parseUsage(String usage, SyntaxFile file, String group, String where) {
        Vector tokens = new Vector();
        StringTokenizer words = new StringTokenizer(usage, " \t[]", true);
        while (words.hasMoreTokens()) {
            String token = words.nextToken();
            if (token.trim().length() > 0) {
                tokens.addElement(token);
            }
        }
        int[] position = { 0 };
        Vector elements = parseElements(tokens, position, file, group, where);
        if (position[0] < tokens.size()) {
            throw new IllegalArgumentException(where + ": unbalanced ] in usage");
        }
        return elements;
    }

    private Vector parseElements(Vector tokens, int[] position, SyntaxFile file, String group, String where) {
        Vector elements = new Vector();
        while (position[0] < tokens.size()) {
            String token = (String)tokens.elementAt(position[0]++);
            if (token.equals("]")) {
                position[0]--;
                break;
            } else if (token.equals("[")) {
                elements.addElement(parseElements(tokens, position, file, group, where));
                if (position[0]++ >= tokens.size()) {
                    throw new IllegalArgumentException(where + ": unbalanced [ in usage");
                }
            } else if (token.startsWith("<") && token.endsWith(">")) {
                elements.addElement(findNode(token.substring(1, token.length() - 1), file, group, where));
            } else {
                elements.addElement(token);
            }
        }
        return elements;
    }

    private SyntaxNode findNode(String reference, SyntaxFile file, String group, String where) {
        SyntaxNode node = group == null ? null : (SyntaxNode)file.nodes.get(group + "." + reference);
        int dot = reference.indexOf('.');
        if (node == null && dot > 0 && files.containsKey(reference.substring(0, dot))) {
            node = (SyntaxNode)((SyntaxFile)files.get(reference.substring(0, dot))).nodes.get(reference.substring(dot + 1));
        }
        if (node == null) {
            node = (SyntaxNode)file.nodes.get(reference);
        }
        if (node == null) {
            throw new IllegalArgumentException(where + ": no node " + reference);
        }
        return node;
    }

    /**
     * Returns the syntax that matches args and puts its parameters into parameters. Of several
     * matches the one with the most keywords wins. With no match, a BadUsageException carries the
     * closest syntax: one whose leading keywords all matched, with the node where matching
     * failed, or else the one with most leading keywords matched, or none.
     */
    public Syntax getMatchingSyntax(String[] args, Parameters parameters, Locale locale) throws BadUsageException {
        Syntax best = null;
        Parameters bestParameters = null;
        int bestKeywords = -1;
        Attempt closest = null;
        for (int i = 0; i < syntaxes.size(); i++) {
            Syntax syntax = (Syntax)syntaxes.elementAt(i);
            Attempt attempt = new Attempt(syntax, args);
            Vector leading = syntax.getLeadingKeywords();
            while (attempt.leading < leading.size() && attempt.leading < args.length
                   && new StringSet((String)leading.elementAt(attempt.leading), "|").containsIgnoreCase(args[attempt.leading])) {
                attempt.leading++;
            }
            if (attempt.leading == leading.size()) {
                Parameters soFar = new Parameters();
                if (matchSequence(syntax.usage, 0, args, 0, soFar, attempt, attempt)) {
                    if (attempt.keywords > bestKeywords) {
                        best = syntax;
                        bestParameters = soFar;
                        bestKeywords = attempt.keywords;
                    }
                    continue;
                }
            }
            if (closest == null || attempt.isCloserThan(closest, leading.size())) {
                closest = attempt;
            }
        }
        if (best != null) {
            parameters.addAll(bestParameters);
            return best;
        }
        StringBuffer command = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            command.append(i > 0 ? " " : "").append(args[i]);
        }
        if (closest == null || closest.leading == 0) {
            throw new BadUsageException(command.toString(), null, null);
        }
        boolean allLeading = closest.leading == closest.syntax.getLeadingKeywords().size();
        throw new BadUsageException(command.toString(), closest.syntax, allLeading ? closest.failedNode : null);
    }

    /** What is to be matched after a part of a usage, from a position of the command line. */
    private interface Continuation {
        boolean match(int position);
    }

    /** One syntax's try at a command line: how far it got, and where it failed. */
    private static class Attempt implements Continuation {
        final Syntax syntax;
        final String[] args;
        int leading;
        int keywords;
        int furthest = -1;
        SyntaxNode failedNode;

        Attempt(Syntax syntax, String[] args) {
            this.syntax = syntax;
            this.args = args;
        }

        void fail(int position, SyntaxNode node) {
            if (position > furthest) {
                furthest = position;
                failedNode = node;
            }
        }

        public boolean match(int position) {
            if (position == args.length) {
                return true;
            }
            fail(position, syntax);
            return false;
        }

        boolean isCloserThan(Attempt other, int leadingCount) {
            boolean all = leading == leadingCount && leadingCount > 0;
            boolean otherAll = other.leading == other.syntax.getLeadingKeywords().size() && other.leading > 0;
            if (all != otherAll) {
                return all;
            }
            return leading > other.leading || (leading == other.leading && furthest > other.furthest);
        }
    }

    private boolean matchSequence(final Vector elements, final int index, final String[] args, int position,
                                  final Parameters soFar, final Attempt attempt, final Continuation next) {
        if (index == elements.size()) {
            return next.match(position);
        }
        Object element = elements.elementAt(index);
        Continuation rest = new Continuation() {
            public boolean match(int at) {
                return matchSequence(elements, index + 1, args, at, soFar, attempt, next);
            }
        };
        int mark = soFar.size();
        if (element instanceof Vector) {
            if (matchSequence((Vector)element, 0, args, position, soFar, attempt, rest)) {
                return true;
            }
            soFar.truncate(mark);
            return rest.match(position);
        }
        if (element instanceof String) {
            if (position < args.length && new StringSet((String)element, "|").containsIgnoreCase(args[position])) {
                attempt.keywords++;
                if (rest.match(position + 1)) {
                    return true;
                }
                attempt.keywords--;
            } else {
                attempt.fail(position, attempt.syntax);
            }
            return false;
        }
        SyntaxNode node = (SyntaxNode)element;
        if (node.usage != null) {
            soFar.add(node.name, Boolean.TRUE, true);
            if (matchSequence(node.usage, 0, args, position, soFar, attempt, rest)) {
                return true;
            }
            soFar.truncate(mark);
            return false;
        }
        Object value = null;
        int after = position + 1;
        if (position < args.length && node.rest) {
            StringBuffer words = new StringBuffer(args[position]);
            for (after = position + 1; after < args.length; after++) {
                words.append(' ').append(args[after]);
            }
            value = node.parse(words.toString(), soFar);
        } else if (position < args.length) {
            value = node.parse(args[position], soFar);
        }
        if (value == null) {
            attempt.fail(position, node);
            return false;
        }
        soFar.add(node.name, value, true);
        if (rest.match(after)) {
            return true;
        }
        soFar.truncate(mark);
        return false;
    }

    public Vector getSyntaxes() {
        return syntaxes;
    }

    /** The syntaxes with keyword among their help keywords, or null when there are none. */
    public Vector getCommandList(String keyword) {
        Vector list = new Vector();
        for (int i = 0; i < syntaxes.size(); i++) {
            Vector keywords = getHelpKeywords((Syntax)syntaxes.elementAt(i));
            for (int j = 0; j < keywords.size(); j++) {
                if (new StringSet((String)keywords.elementAt(j), "|").containsIgnoreCase(keyword.trim())) {
                    list.addElement(syntaxes.elementAt(i));
                    break;
                }
            }
        }
        return list.isEmpty() ? null : list;
    }

    /** Every help keyword of the syntaxes, each once. */
    public Enumeration getBucketList() {
        TreeSet buckets = new TreeSet();
        for (int i = 0; i < syntaxes.size(); i++) {
            buckets.addAll(getHelpKeywords((Syntax)syntaxes.elementAt(i)));
        }
        return new Vector(buckets).elements();
    }

    private static Vector getHelpKeywords(Syntax syntax) {
        Vector keywords = new Vector();
        String list = syntax.file.translate(syntax.getDB().getString(null, "helpKeywords"));
        if (list != null) {
            for (StringTokenizer items = new StringTokenizer(list, ","); items.hasMoreTokens();) {
                String keyword = syntax.file.translate(items.nextToken().trim());
                if (keyword.length() > 0) {
                    keywords.addElement(keyword);
                }
            }
        }
        return keywords;
    }

    public void dumpToTraceFile(Tracer tracer) {
        for (int i = 0; i < syntaxes.size(); i++) {
            Syntax syntax = (Syntax)syntaxes.elementAt(i);
            tracer.trace(syntax.getName() + ": " + syntax.getUsageHelp(false) + " -> " + syntax.getActionName());
        }
    }
}
