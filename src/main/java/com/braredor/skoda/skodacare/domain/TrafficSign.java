/*
 * Declares an empty class with no fields or methods.
 */
package com.braredor.skoda.skodacare.domain;

public class TrafficSign {
}
