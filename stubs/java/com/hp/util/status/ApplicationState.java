// Replacement for the status library's state of an application object, known by its tag.
package com.hp.util.status;

public class ApplicationState {
    private final String tag;

    public ApplicationState(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
