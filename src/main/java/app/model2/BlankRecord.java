/*
 * Declares no fields or methods beyond the implicit default constructor.
 */
package app.model2;

public final class BlankRecord {

}
