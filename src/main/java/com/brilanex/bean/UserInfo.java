/*
 * Carries only the account text that AppUtils reads from preferences.
 */
package com.brilanex.bean;

public class UserInfo {
    public String account;
}
