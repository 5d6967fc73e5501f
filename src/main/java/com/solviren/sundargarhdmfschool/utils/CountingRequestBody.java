/*
 * Declares an empty public class with no fields or methods.
 */
package com.solviren.sundargarhdmfschool.utils;

public class CountingRequestBody {
}
