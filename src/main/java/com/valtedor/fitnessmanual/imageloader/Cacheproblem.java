/*
 * Declares an empty public class with no fields or methods.
 */
package com.valtedor.fitnessmanual.imageloader;

public class Cacheproblem {
}
