package com.drarotor.common.util.security.exception;

import org.apache.shiro.authc.AuthenticationException;

/**
 * Exception that accounts for a null username parameter.
 *
 */
public class MissingUsernameException extends AuthenticationException {
}
