package com.hp.sanmgr.cs.aa.managementserver;

/** The user is not known. */
public class InvalidPrincipalTokenException extends Exception {
}
