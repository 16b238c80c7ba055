/*
 * Picks one application node out of a focus list by an instance path. The token parser takes the
 * first StorableList among earlier parameters, which is the type ApplicationFocusParser returns,
 * and splits the token on commas with parseInstance. It returns the first list node whose name
 * matches the path. For a multi-part path, the node's ancestors' names must match the earlier
 * parts as well. getInstanceNode does this ancestor check from the last part back to the first.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.ApplicationNode;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

public class ApplicationInstanceParser extends AbstractParameterParser implements Constraints {

	public ApplicationInstanceParser(Locale locale) {
		super(locale);
	}

	public String getTypeToken() {
		return "applicationInstanceParser";
	}

	public Constraints parse(PropertyDB db, Translator tr) {
		return this;
	}

	public Object parse(String token, Constraints constraints, Parameters soFar) {
		Object focus = null;
		Object instance = null;

		Enumeration parameters = soFar.names();
		while (parameters.hasMoreElements()) {
			String key = (String) parameters.nextElement();
			if (!soFar.isIndexed(key))
				focus = soFar.get(key);
			else
				focus = soFar.get(key, 0);

			// For indexed parameters only element 0 is checked. After the loop, focus may hold a
			// value that is not a list, which the next check rejects.
			if (focus instanceof StorableList) {
				break;
			}
		}

		if (focus != null && focus instanceof StorableList) {
			ArrayList instanceList = parseInstance(token);
			int instanceLength = instanceList.size();
			StorableList focusList = (StorableList) focus;
			Iterator iter = focusList.iterator();
			while (iter.hasNext()) {
				ApplicationNode nextNode = (ApplicationNode) iter.next();
				// A one-part path compares the node name ignoring case. Longer paths go through
				// getInstanceNode, whose comparisons are case-sensitive. An empty token gives zero
				// parts and so returns null.
				if (instanceLength >1) {
					instance = getInstanceNode(nextNode, instanceList, instanceLength - 1);
					if(instance != null)
						return instance;
				} else if (instanceLength == 1) {
					String instStr = (String) instanceList.get(0);
					if (nextNode.getName().equalsIgnoreCase(instStr))
						return nextNode;
				}

			}
		}
		return instance;
	}

	/**
	 * count is the index of the path part that the node itself must match. Each step up moves to
	 * the parent and to the part before it. With parts [pool, vol] and count 1, a node named vol
	 * whose parent is named pool is returned; anything else gives null.
	 */
	public ApplicationNode getInstanceNode(Object candidate, ArrayList instanceList, int count) {
		ApplicationNode node = null;
		if (candidate != null)
			node = (ApplicationNode) candidate;

		if (node.getName().equals(instanceList.get(count))) {
			ApplicationNode tmpNode = node;
			ApplicationNode parent = null;
			while (count > 0) {
				parent = tmpNode.getParent();
				if (!parent.getName().equals(instanceList.get(count - 1)))
					return null;
				tmpNode = parent;
				count--;
			}
			return node;
		} else
			return null;
	}

	public ArrayList parseInstance(String instance) {
		if (instance == null)
			return null;
		// StringTokenizer drops empty pieces, so "pool,,vol" yields the same two parts as
		// "pool,vol".
		StringTokenizer st = new StringTokenizer(instance, ",");
		ArrayList tokenList = new ArrayList(st.countTokens());
		while (st.hasMoreTokens()) {
			tokenList.add(st.nextToken());
		}
		return tokenList;
	}

	public boolean isValid(Object o) {
		return true;
	}

}
