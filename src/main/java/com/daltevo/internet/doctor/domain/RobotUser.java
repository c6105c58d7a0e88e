/*
 * EaseUser whose username is lower-cased before it reaches the base constructor.
 */
package com.daltevo.internet.doctor.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
