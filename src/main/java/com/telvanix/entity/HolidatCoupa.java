/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.telvanix.entity;

public class HolidatCoupa {
}
