/*
 * Declares an empty class with no fields or methods.
 */
package io.dcloud.H599F89E0;

public class Test {

}
