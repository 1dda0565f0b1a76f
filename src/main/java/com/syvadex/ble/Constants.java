/*
 * Declares an empty final class with no members.
 */
package com.syvadex.ble;

public final class Constants {

}
