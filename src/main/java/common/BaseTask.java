package common;

/**
 * Common base of the tree's request types (app.base.BaseRequest); it declares nothing itself.
 */
public abstract class BaseTask {
}
