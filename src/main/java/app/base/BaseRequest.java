/*
 * Abstract base type that adds nothing to BaseTask, giving request classes a shared supertype.
 */
package app.base;

import common.BaseTask;

public abstract class BaseRequest extends BaseTask {

}
