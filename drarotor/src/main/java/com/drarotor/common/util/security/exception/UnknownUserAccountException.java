package com.drarotor.common.util.security.exception;

import org.apache.shiro.authc.AccountException;

/**
 * Exception by a user account or user name is unknown.
 *
 */
public final class UnknownUserAccountException extends AccountException {

}
