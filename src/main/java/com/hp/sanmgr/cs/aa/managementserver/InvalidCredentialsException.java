package com.hp.sanmgr.cs.aa.managementserver;

/** The user's password does not match. */
public class InvalidCredentialsException extends Exception {
}
