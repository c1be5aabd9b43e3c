/*
 * Adapts a typed Boolean callback to Kotlin's untyped one-argument function by unboxing each
 * value, forwarding it and returning Unit.
 */
package app.project;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BackupCompletionCallback extends Lambda implements Function1 {
  public final Function1<? super Boolean, Unit> callback;

  @Override
  public Object invoke(Object obj) {
    // A null argument fails here, at unboxing.
    this.callback.invoke(((Boolean) obj).booleanValue());
    return Unit.INSTANCE;
  }

  public BackupCompletionCallback(Function1<? super Boolean, Unit> callback) {
    super(1);
    this.callback = callback;
  }
}
