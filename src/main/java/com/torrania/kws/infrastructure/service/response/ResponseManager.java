/*
 * Declares the type only, with no fields or methods.
 */
package com.torrania.kws.infrastructure.service.response;

public class ResponseManager {
}
