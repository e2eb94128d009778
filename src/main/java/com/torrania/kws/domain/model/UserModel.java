/*
 * Holds the mobile token given at construction; it is serializable and has no setter.
 */
package com.torrania.kws.domain.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    protected String mobileToken;

    public UserModel(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public String getMobileToken() {
        return mobileToken;
    }
}
