/*
 * Turns a node type name into the list of matching nodes in an application's tree. The token
 * parser first finds a ManagedApplication among the parameters already parsed. It then walks each
 * of that application's root nodes and all their descendants, collecting those whose type equals
 * the token ignoring case. The parser is its own Constraints object and accepts any value, so the
 * application parameter must already be in soFar for anything to be found.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.ApplicationNode;
import com.hp.sanmgr.model.ApplicationRootNode;
import com.hp.sanmgr.model.ManagedApplication;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

public class ApplicationFocusParser extends AbstractParameterParser implements Constraints {

	public ApplicationFocusParser(Locale locale) {
		super(locale);
	}

	public String getTypeToken() {
		return "applicationFocusParser";
	}

	public Constraints parse(PropertyDB db, Translator tr) {
		return this;
	}

	public Object parse(String token, Constraints constraints, Parameters soFar) {
		Object application = null;
		StorableList focus = null;
		ManagedApplication ma = null;

		// Names are scanned in enumeration order, and the first ManagedApplication seen wins. For
		// an indexed parameter only element 0 is checked.
		Enumeration parameters = soFar.names();
		while (parameters.hasMoreElements()) {
			String key = (String) parameters.nextElement();
			if (!soFar.isIndexed(key))
				application = soFar.get(key);
			else
				application = soFar.get(key, 0);

			if (application instanceof ManagedApplication) {
				ma = (ManagedApplication) application;
				break;
			}
		}

		// Without an application the result stays null. With one it is a list, which is empty when
		// no node type matches.
		if (ma != null) {
			focus = new StorableList();
			Iterator ri = ma.loadRootNodes().iterator();
			while (ri.hasNext()) {
				ApplicationRootNode arn = (ApplicationRootNode) ri.next();
				if (arn.getType().equalsIgnoreCase(token))
					focus.add(arn);
				StorableList list = new StorableList();
				// Matching descendants are added right after their root, in depth-first order. For
				// roots A and B the list is A, A's matches, B, then B's matches.
				getFocusInChildren(arn, list, token);
				if (list != null) {
					Iterator li = list.iterator();
					while (li.hasNext()) {
						ApplicationNode an = (ApplicationNode) li.next();
						focus.add(an);
					}
				}
			}

		}

		return focus;
	}

	private void getFocusInChildren(ApplicationNode parent, StorableList list, String token) {
		if (parent.hasChildren()) {
			Iterator ki = parent.getChildren().iterator();
			while (ki.hasNext()) {
				ApplicationNode node = (ApplicationNode) ki.next();
				// A child with a null type is skipped together with its whole subtree, because the
				// recursive call sits inside this check.
				if (node.getType() != null) {
					if (node.getType().equalsIgnoreCase(token))
						list.add(node);
					getFocusInChildren(node, list, token);
				}
			}
		}
	}

	public boolean isValid(Object o) {
		return true;
	}

}
