/*
 * Empty class: it declares no fields, methods or constructors.
 */
package com.beltavan.model;

public class MenuOpt {
}
