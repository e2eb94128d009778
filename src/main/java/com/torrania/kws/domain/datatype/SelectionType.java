/*
 * Tells whether a selection takes a single item or multiple items.
 */
package com.torrania.kws.domain.datatype;

public enum SelectionType {
    Single,
    Multiple
}
