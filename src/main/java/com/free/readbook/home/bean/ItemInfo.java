package com.free.readbook.home.bean;

/**
 * Empty class; CommonTabFragment uses the ItemInfo from com.evretec.common.bean instead.
 */
public class ItemInfo {

}
