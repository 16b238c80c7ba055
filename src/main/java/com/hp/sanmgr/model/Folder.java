package com.hp.sanmgr.model;

/**
 * A named folder of a type, under a parent folder; each class of filed objects has a root folder.
 */
public class Folder extends AttributedGroup {
    /** the type of organization (customer) folders */
    static final long ORGANIZATION = 16777218L;

    private String name;
    private long type;
    private Folder parent;
    private boolean deleteFlag;
    private boolean modifyFlag;
    private boolean moveFlag;
    private boolean renameFlag;
    private boolean haveSubfoldersFlag;
    private boolean haveResourcesFlag;

    public Folder() {
    }

    /** a folder of its parent's type */
    public Folder(String name, Folder parent) {
        this.name = name;
        this.parent = parent;
        type = parent == null ? 0 : parent.getType();
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getType() { return type; }
    public void setType(long type) { this.type = type; }
    public Folder getParent() { return parent; }
    public void setParent(Folder parent) { this.parent = parent; }
    public void setDeleteFlag(boolean deleteFlag) { this.deleteFlag = deleteFlag; }
    public void setModifyFlag(boolean modifyFlag) { this.modifyFlag = modifyFlag; }
    public void setMoveFlag(boolean moveFlag) { this.moveFlag = moveFlag; }
    public void setRenameFlag(boolean renameFlag) { this.renameFlag = renameFlag; }
    public void setHaveSubfoldersFlag(boolean haveSubfoldersFlag) { this.haveSubfoldersFlag = haveSubfoldersFlag; }
    public void setHaveResourcesFlag(boolean haveResourcesFlag) { this.haveResourcesFlag = haveResourcesFlag; }

    /** the root folder of the class (named by it), made and stored on first use */
    public static Folder getCoreRootFolder(Class c) {
        Folder root = Find.first(Folder.class, f -> f.getParent() == null && c.getName().equals(f.getName()));
        if (root == null) {
            root = new Folder(c.getName(), null);
            root.setType(c == Customer.class ? ORGANIZATION : 0);
            root.store();
        }
        return root;
    }

    public static Folder getFolderByFolderNameAndFolderType(String name, long type) {
        return Find.first(Folder.class, f -> f.getType() == type && name.equals(f.getName()));
    }
}
