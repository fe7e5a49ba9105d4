package com.lorvetia.datacenter;

/**
 * The register reply carries the same fields as the login reply, so it is parsed the same way.
 */
public class UserRegisterResult extends UserLoginResult implements IUserRegisterResult {

}
