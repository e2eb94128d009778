/*
 * A catalogue row read by NamedModel's fromCursor, with nothing added.
 */
package com.torrania.kws.domain.model;

public class PhenologyStateModel extends NamedModel {
}
