/*
 * Holds one int constant that the compiler copies into each class that uses it.
 */
package app.resources;

public final class DimenIds
{
    public static final int resourceId = 2131165280;
}
