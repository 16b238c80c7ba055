package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

import java.util.Iterator;

/**
 * A group of stored objects. Membership changes are kept once the group is stored.
 */
public class AttributedGroup extends StorableObject {
    private StorableList members = new StorableList();

    /** the members; a member removed later stays in a list already returned */
    public StorableList getMembers() { return members; }

    /** the members that are instances of the named class */
    public StorableList getMembers(String className) {
        StorableList list = new StorableList();
        try {
            Class c = Class.forName(className);
            for (Iterator i = members.iterator(); i.hasNext(); ) {
                Object o = i.next();
                if (c.isInstance(o)) {
                    list.add(o);
                }
            }
        } catch (ClassNotFoundException e) {
        }
        return list;
    }

    public boolean hasMember(StorableObject o) {
        return members.contains(o);
    }

    public void addMember(StorableObject o) {
        if (!members.contains(o)) {
            members.add(o);
        }
    }

    public void removeMember(StorableObject o) {
        // a new list, so that callers walking the members may remove them
        StorableList list = new StorableList();
        list.addAll(members);
        list.remove(o);
        members = list;
    }

    /** the stored groups that hold o */
    public static StorableList getGroups(StorableObject o) {
        return Find.all(AttributedGroup.class, g -> g.hasMember(o));
    }
}
