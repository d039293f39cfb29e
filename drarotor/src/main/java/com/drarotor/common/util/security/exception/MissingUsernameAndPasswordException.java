package com.drarotor.common.util.security.exception;

import org.apache.shiro.authc.AuthenticationException;

/**
 * Exception that accounts for a null username and password parameter.
 *
 */
public class MissingUsernameAndPasswordException extends AuthenticationException {
}
