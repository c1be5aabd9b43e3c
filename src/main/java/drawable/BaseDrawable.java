package drawable;

/**
 * Base of TintedDrawable; it declares nothing of its own.
 */
public class BaseDrawable {
}
