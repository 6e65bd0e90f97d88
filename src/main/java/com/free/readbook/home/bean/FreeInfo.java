/*
 * Declares FreeInfo, a public class with no fields, constructors or methods of its own.
 */
package com.free.readbook.home.bean;

public class FreeInfo {

}
