package com.drarotor.common.util.security.exception;

import org.apache.shiro.authc.AuthenticationException;

/**
 * Exception that accounts for a null password parameter.
 *
 */
public class MissingPasswordException extends AuthenticationException {
}
