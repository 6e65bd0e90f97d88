/*
 * Declares a class with no fields or methods of its own.
 */
package com.evretec.common.bean;

public class RegiestBean {

}
