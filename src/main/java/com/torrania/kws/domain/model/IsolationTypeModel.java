/*
 * A serializable type with no fields or methods of its own.
 */
package com.torrania.kws.domain.model;

import java.io.Serializable;

public class IsolationTypeModel implements Serializable {
}
