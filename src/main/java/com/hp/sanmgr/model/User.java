/*
 * A stored user known by name; getUserByName fetches the first match through Find.first.
 */
package com.hp.sanmgr.model;

import com.hp.clay.StorableObject;

public class User extends StorableObject {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public static User getUserByName(String name) {
        return Find.first(User.class, User::getName, name);
    }
}
