/*
 * Declares an empty class with no fields or methods.
 */
package app.torsator;

public class AdStateTracker {
}
