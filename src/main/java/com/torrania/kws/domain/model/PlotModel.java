/*
 * A serializable type with no members of its own.
 */
package com.torrania.kws.domain.model;

import java.io.Serializable;

public class PlotModel implements Serializable {
}
