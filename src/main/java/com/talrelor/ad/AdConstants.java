/*
 * Declares an empty final class in this package with no members.
 */
package com.talrelor.ad;

public final class AdConstants {
}
