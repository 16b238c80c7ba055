package com.hp.sanmgr.cs.aa.managementserver;

/**
 * The management server's authorization service, as the CLI asks it whether a user holds a
 * permission.
 */
public interface AAServerLocalInterface {
    boolean checkPermission(String user, String password, String category, long bitmask)
        throws InvalidPrincipalTokenException, InvalidCredentialsException;
}
