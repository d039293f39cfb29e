/*
 * Serializable type that exposes an identifier of type PK.
 */
package com.drarotor.domain;

import java.io.Serializable;

public interface Identifiable<PK> extends Serializable {

    public PK getId();
}
