package com.valnonor.sdk.domain;

/**
 * The game role last reported by the game, as the customer-service page copies it.
 */
public class RoleData {
    public String gid;
    public String serverid;
    public String servername;
    public String roleid;
    public String roleName;
    public String roleLevel;
    public String username;
    /**
     * trname holds the same username as username.
     */
    public String trname;
}
