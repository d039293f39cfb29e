package com.drarotor.common.util.security.exception;

import org.apache.shiro.authc.DisabledAccountException;

/**
 * Exception thrown when user account account is suspended.
 * 
 */
public final class UserAccountSuspendedException extends DisabledAccountException {

}
