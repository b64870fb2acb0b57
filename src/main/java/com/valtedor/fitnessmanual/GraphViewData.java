/*
 * Declares an empty class with no fields or methods.
 */
package com.valtedor.fitnessmanual;

public class GraphViewData {
}
