// Stand-in for the MiQuWan channel SDK: a signed-in user.
package com.mqaw.sdk.entity;

public class UserInfo {

    public String userId;
    public String userName;
    public String token;
}
