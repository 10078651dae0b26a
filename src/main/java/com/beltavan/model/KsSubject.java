/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.beltavan.model;

public class KsSubject {
}
