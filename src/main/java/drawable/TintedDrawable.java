/*
 * Declares a BaseDrawable subclass that adds no members of its own.
 */
package drawable;

public class TintedDrawable extends BaseDrawable {
}
