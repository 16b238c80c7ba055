package com.hp.sanmgr.cs.util.syntax;

import java.util.StringTokenizer;

/**
 * Lays out help texts in columns of plain text.
 */
public class ColumnarTextFormat {

    /**
     * Wraps each line of text at maxLineLength, every output line indented by indent spaces; no
     * trailing newline.
     */
    public static String alignBlock(String text, int indent, int maxLineLength) {
        return wrap(text, spaces(indent), spaces(indent), maxLineLength);
    }

    /**
     * Lays out lines of the form "left<TAB>right": the left column at indent, the right one at
     * column (at least gap spaces after the left text, else on the next line), wrapped at
     * maxLineLength. A line without a tab is wrapped at indent.
     */
    public static String alignTwoColumns(String text, int indent, int gap, int column, int maxLineLength) {
        StringBuffer result = new StringBuffer();
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                result.append('\n');
            }
            int tab = lines[i].indexOf('\t');
            if (tab < 0) {
                result.append(alignBlock(lines[i], indent, maxLineLength));
                continue;
            }
            String left = spaces(indent) + lines[i].substring(0, tab).trim();
            String first = left.length() + gap <= column
                ? left + spaces(column - left.length())
                : left + '\n' + spaces(column);
            result.append(wrap(lines[i].substring(tab + 1), first, spaces(column), maxLineLength));
        }
        return result.toString();
    }

    private static String wrap(String text, String firstPrefix, String prefix, int maxLineLength) {
        StringBuffer result = new StringBuffer();
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            StringBuffer line = new StringBuffer(i == 0 ? firstPrefix : prefix);
            int start = line.length() - line.toString().lastIndexOf('\n') - 1;
            boolean empty = true;
            for (StringTokenizer words = new StringTokenizer(lines[i]); words.hasMoreTokens();) {
                String word = words.nextToken();
                if (!empty && start + 1 + word.length() > maxLineLength) {
                    result.append(line).append('\n');
                    line = new StringBuffer(prefix);
                    start = prefix.length();
                    empty = true;
                }
                if (!empty) {
                    line.append(' ');
                    start++;
                }
                line.append(word);
                start += word.length();
                empty = false;
            }
            result.append(line);
            if (i < lines.length - 1) {
                result.append('\n');
            }
        }
        return result.toString();
    }

    private static String spaces(int count) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < count; i++) {
            result.append(' ');
        }
        return result.toString();
    }
}
