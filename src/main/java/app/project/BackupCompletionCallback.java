package app.project;

import core.NoValue;
import functions.UnaryFunction;
import lambdas.FunctionBase;

/**
 * Adapts the Object-typed monitor callback to the Boolean listener, unboxing the result.
 */
public final class BackupCompletionCallback extends FunctionBase implements UnaryFunction {
  public final UnaryFunction<Boolean, NoValue> callback;

  @Override
  public Object call(Object obj) {
    // A null result would throw NullPointerException while unboxing.
    this.callback.call(((Boolean) obj).booleanValue());
    return NoValue.INSTANCE;
  }

  public BackupCompletionCallback(UnaryFunction<? super Boolean, NoValue> callback) {
    super(1);
    this.callback = (UnaryFunction<Boolean, NoValue>) callback;
  }
}
