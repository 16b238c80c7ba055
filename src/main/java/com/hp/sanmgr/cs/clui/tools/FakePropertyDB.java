/*
 * Property database subclass with an empty constructor, passed to the fake component manager.
 */
package com.hp.sanmgr.cs.clui.tools;

import com.hp.jcore.util.PropertyDB;

//----- Package Private Classes ------------------------------------------------
class FakePropertyDB extends PropertyDB {
    public FakePropertyDB() {
    }
}
