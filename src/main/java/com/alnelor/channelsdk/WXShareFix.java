/*
 * Declares an empty public class with no fields or methods.
 */
package com.alnelor.channelsdk;

public class WXShareFix {

}
